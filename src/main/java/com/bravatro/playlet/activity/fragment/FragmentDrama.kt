/*
 * Shows a three-column grid of short dramas fetched page by page from the DPSdk, topped by the
 * user's coin balance and a watch-history section. bindViews creates the grid manager and adapter,
 * which initListeners then reads to set span sizes, spacing, load-more and the user-info observer,
 * so bindViews must run first. initData loads the first page. Page 1 replaces the adapter's items
 * and then asks the server for watch history, whose ids are resolved through the SDK and passed to
 * adapter.updateHistory; later pages are appended. The shared pageIndex advances only after a
 * non-empty page, and coroutines run in a MainScope that onDestroy cancels.
 */
package com.bravatro.playlet.activity.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drama.adapter.DramaListAdapter
import app.config.AppStateViewModel
import app.ad.list.BaseFragment
import app.util.DensityUtil
import app.util.EventTracker
import app.util.LogUtil
import app.util.NetworkUtil
import app.util.PreferenceUtil
import app.util.TreasureBoxAnim
import butterknife.BindView
import butterknife.ButterKnife
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bravatro.playlet.R
import com.bravatro.playlet.activity.MainActivity
import com.bravatro.playlet.activity.ToCashActivity
import com.bravatro.playlet.bean.DramaHistoryBean
import com.bravatro.playlet.bean.MyDPDrama
import com.bravatro.playlet.bean.UserInfoLoginBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

class FragmentDrama : BaseFragment(), CoroutineScope {

    @BindView(R.id.fragment_drama_top_to_cash)
    lateinit var fragment_drama_top_to_cash: TextView

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.my_coin_count)
    lateinit var my_coin_count: TextView

    @BindView(R.id.my_coin_layout)
    lateinit var my_coin_layout: RelativeLayout

    @BindView(R.id.my_coin_to_cash_count)
    lateinit var my_coin_to_cash_count: TextView

    @BindView(R.id.my_view1)
    lateinit var my_view1: RelativeLayout

    @BindView(R.id.nodata_layout_rl)
    lateinit var nodata_layout_rl: RelativeLayout

    @BindView(R.id.refreshLayout)
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Bare launch calls in this class use this context through the CoroutineScope override below,
     * so they run on the main dispatcher and end when scope is cancelled.
     */
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val logTag = "FragmentMain"
    /**
     * The next page to ask the SDK for. A value of 1 means the list is replaced and history is
     * fetched, and any other value means rows are appended.
     */
    private var pageIndex = 1
    private lateinit var preferences: SharedPreferences
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var adapter: DramaListAdapter
    /**
     * Runs on the main looper. Only message what 1 is handled: it plays TreasureBoxAnim over the
     * to-cash button and needs the host activity to be a MainActivity. Other codes are ignored,
     * and getHandler lets other code post to it.
     */
    private val handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 ->
                    TreasureBoxAnim().show(
                        fragment_drama_top_to_cash,
                        activity as MainActivity
                    )
            }
        }
    }

    //从服务器请求观看历史, 再通过SDK获取对应短剧
    fun requestDramaHistoryFromServer() {
        // Without a network nothing is sent and there is no retry, so the history section stays as
        // it was.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // Runs in this fragment's scope, so scope.cancel() in onDestroy stops this request.
            launch(Dispatchers.Main) {
                try {
                    // The service call runs on the IO dispatcher, and its result comes back on the
                    // main thread so the adapter is updated there.
                    val response = withContext(Dispatchers.IO) {
                        NetworkService.requestService.dramaHistory()
                    }
                    // Only code 0 with a non-empty data list goes on to the SDK lookup, which is
                    // called inside this try, so anything it throws before its callback is caught
                    // below.
                    if (response != null && response.code == 0) {
                        val dramaHistoryList = response.data
                        if (!dramaHistoryList.isNullOrEmpty()) {
                            requestDramaHistoryFromDPSDK(dramaHistoryList)
                        }
                    }
                } catch (e: Exception) {
                    // Every exception is only printed here.
                    e.printStackTrace()
                }
            }
        }
    }

    //user coin info
    fun updateCoinDisplay(user: UserInfoLoginBean?) {
        // With no user, the coin count and the amount both go back to 0 and the to-cash button is
        // hidden; a user shows it again.
        if (user == null){
            my_coin_count.text = "0"
            my_coin_to_cash_count.text = " ≈ 0元"
            fragment_drama_top_to_cash.visibility = View.GONE
        }else{
            val coinInfo = user.wallet_info
            fragment_drama_top_to_cash.visibility = View.VISIBLE
            my_coin_count.text = coinInfo.money_coin.toString()
            // When money_str is null, the amount text keeps whatever it showed before.
            if (coinInfo.money_str != null)
                my_coin_to_cash_count.text = " ≈ ${coinInfo.money_str.toString()}元"
        }
    }

    override fun initData() {
        super.initData()
        LogUtil.d(logTag, "initData")
        loadDramas()
    }

    override fun initListeners() {
        //顶部领钱按钮
        fragment_drama_top_to_cash.setOnClickListener { navigateToCash() }
        // The grid has 3 spans. View types 1, 2, 3 and 5 fill a whole row, while type 4 and any
        // other type take one span, so three such items share a row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                when (adapter.getItemViewType(position)) {
                    1, 2, 3
                    ->                          // 表示单列，你也可以设置为2，表示两个占一格。
                        return 3
                    4 -> {}
                    5 -> return 3
                    else -> {}
                }
                // 默认为1格
                return 1
            }
        }
        mRecyclerView.addItemDecoration(ItemSpacingDecoration())
        // Pull-to-refresh is off, so a load-more at the bottom is the only way pages after the
        // first are fetched.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadDramas()
            }
        })

        // The fragment is the lifecycle owner, so the observer only receives values while the
        // fragment is active and gets the latest user each time it becomes active.
        AppStateViewModel.userInfo.observe(this, Observer{user ->
                if (user == null){
                    //如果没有登录, 也要更新一下, 要回到0元的初始化值啊
                    updateCoinDisplay(null)
                } else {
                    //每次用户信息改变时, 更新金币信息表示; user: UserInfoLoginBean?
                    updateCoinDisplay(user)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_drama
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        // The ButterKnife binding has to come before any bound view is touched below.
        ButterKnife.bind(this, view)
        //代码给RelativeLayout定义锚点的, 这里定义的top, 顶部距离
        val layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        // Places the coin header below the status bar plus 10dp. For example, a 72px status bar
        // and 10dp at density 3 (30px) give a topMargin of 102px.
        layoutParams.topMargin = EventTracker.getInstance()
            .getStatusBarHeight(activity) + DensityUtil.dp2px(
            activity,
            10.0f
        )
        layoutParams.leftMargin = DensityUtil.dp2px(activity, 10.0f)
        layoutParams.rightMargin = DensityUtil.dp2px(activity, 10.0f)
        layoutParams.bottomMargin = DensityUtil.dp2px(activity, 10.0f)
        my_coin_layout.layoutParams = layoutParams
        // The span count of 3 is the full width that the span lookup returns for header-type rows.
        gridLayoutManager = GridLayoutManager(activity, 3)
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.setHasFixedSize(true)
        adapter = DramaListAdapter(activity)
        mRecyclerView.adapter = adapter
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Each time the fragment is created, paging starts again from the first page.
        pageIndex = 1
        preferences =
            PreferenceUtil.getInstance().getSharedPreferences(activity)
    }

    //退出协程
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a history request that is still waiting on the server.
        scope.cancel()
    }

    fun getHandler(): Handler {
        return handler
    }

    open fun navigateToCash() {
        startActivity(Intent(context, ToCashActivity::class.java))
    }

    fun loadDramas() {
        if (DPSdk.isInitSuccess()) {
            val factory: IDPWidgetFactory = DPSdk.factory()
            // Asks for 20 dramas per page, and the callbacks below update the views.
            factory.requestAllDrama(pageIndex, 20, object : IDPWidgetFactory.DramaCallback {
                override fun onError(code: Int, msg: String?) {
                    EventTracker.getInstance().showToast("已没有更多短剧")
                    Log.d(logTag, "request failed, code = $code, msg = $msg")
                    refreshLayout.finishLoadMore()
                    // The no-data layout appears only when the list is still empty, for example
                    // when page 1 fails; otherwise it is hidden.
                    if (adapter.itemCount < 1)
                        nodata_layout_rl.visibility = View.VISIBLE
                    else
                        nodata_layout_rl.visibility = View.GONE
                }

                override fun onSuccess(
                    list: MutableList<out DPDrama>?,
                    map: Map<String, Any>?
                ) {
                    Log.d(logTag, "request success, drama size = " + list?.size)
                    refreshLayout.finishLoadMore()
                    // On an empty page pageIndex is not advanced, so the next load-more asks for
                    // the same page again.
                    if (list == null || list.size == 0) {
                        EventTracker.getInstance().showToast("已没有更多短剧")
                        return
                    }
                    //加到集合中
                    val dpDramaList = ArrayList<MyDPDrama>()
                    // The first page starts with a title row, replaces all items, and only then
                    // requests history, so every page-1 load also refreshes the history section.
                    if (pageIndex==1){
                        val dramaTitle = MyDPDrama("LIST_ITEM_TYPE_DRAMA_TITLE")
                        dpDramaList.add(dramaTitle)
                        for (drama in list) {
                            val dramaForList = MyDPDrama("LIST_ITEM_TYPE_DRAMA_CONTENT", drama)
                            dpDramaList.add(dramaForList)
                        }
                        adapter.setItems(dpDramaList)
                        //如果第一页, 则必须把观看历史加载出来
                        requestDramaHistoryFromServer()
                    }else{
                        for (drama in list) {
                            val dramaForList = MyDPDrama("LIST_ITEM_TYPE_DRAMA_CONTENT", drama)
                            dpDramaList.add(dramaForList)
                        }
                        adapter.addItems(dpDramaList)
                    }
                    // Both branches end up here. For example, after page 1 returns 20 dramas, the
                    // next load-more asks for page 2.
                    pageIndex++
                }
            })
        } else {
            EventTracker.getInstance().showToast("sdk还未初始化")
        }
    }

    /**
     * Resolves the server's history entries into SDK drama objects and sends the history section
     * to the adapter.
     */
    fun requestDramaHistoryFromDPSDK(
        //观看历史的数据列表
        historyList: List<DramaHistoryBean>
    ) {
        if (DPSdk.isInitSuccess()) {
            val idList: ArrayList<Long> = ArrayList<Long>()
            //把历史记录的长id集合数组拿到
            for (history in historyList)
                // The SDK looks up dramas by numeric id, so each playlet_id is converted to a Long
                // here.
                idList.add(history.playlet_id.toLong())
            LogUtil.d(logTag, "before requestDramaHistoryFormDPSDK idList size is ${idList.size}")
            DPSdk.factory().requestDrama(idList, object : IDPWidgetFactory.DramaCallback {
                // A failure is only logged, and the adapter's history section is left unchanged.
                override fun onError(code: Int, msg: String?) {
                    LogUtil.d(logTag, "requestDramaHistoryFormDPSDK request failed, code = $code, msg = $msg")
                }

                override fun onSuccess(
                    list: MutableList<out DPDrama>?,
                    map: Map<String, Any>?
                ) {
                    LogUtil.d(logTag, "requestDramaHistoryFormDPSDK success, drama size = " + list?.size)
                    if (list != null) {
                        //如果历史记录列表的DPDrama的id在，DPSDK返回的DPDrama列表中也存在，则把返回的这个DPDrama加到bean里面，
                        for (bean in historyList) {
                            for (drama in list) {
                                if (bean.playlet_id.toLong() == drama.id) {
                                    bean.historyDrama = drama
                                    break
                                }
                            }
                        }
                        //加到观看历史列表里面去, 历史标题头下面加
                        val dramaHistoryList: ArrayList<DramaHistoryBean> =
                            ArrayList(historyList.filter { it.historyDrama != null })
                        val dramaHistoryListFormDPDrama =
                            MyDPDrama("LIST_ITEM_TYPE_HISTORY_LIST", dramaHistoryList)
                        // The history section is a title row followed by a single row that holds
                        // the whole filtered list. Both rows are sent even when the filtered list
                        // is empty.
                        val dpDramaList = ArrayList<MyDPDrama>()
                        val dramaHistoryTitle = MyDPDrama("LIST_ITEM_TYPE_HISTORY_TITLE")
                        dpDramaList.add(dramaHistoryTitle)
                        dpDramaList.add(dramaHistoryListFormDPDrama)
                        //刷新
                        adapter.updateHistory(dpDramaList)
                    }
                }
            })
        }
    }

    /**
     * Adds 10 raw pixels (not dp) below and to the left of every item, whatever its view type.
     */
    class ItemSpacingDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            //底部间隙
            outRect.bottom = 10
            //左边间隙
            outRect.left = 10
        }
    }
}
