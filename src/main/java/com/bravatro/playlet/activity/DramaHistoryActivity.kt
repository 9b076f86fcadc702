/*
 * Shows the user's watch history as a list that grows only by pulling up to load more. Each load
 * first fetches a page of history records from the server on the IO dispatcher, then asks the
 * drama SDK for the matching dramas in fillDramaInfo, and only records the SDK returns are
 * appended to the adapter. page holds the cursor for the next request and moves only after the SDK
 * answers. Each path that issues a server request ends by stopping the load-more indicator, and
 * the coroutine scope is cancelled in onDestroy.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.activity.BaseActivity
import app.drama.adapter.HistoryAdapter
import app.util.NetworkUtil
import app.util.EventTracker
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.DramaHistoryListBean
import com.bravatro.playlet.network.NetworkService
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DramaHistoryActivity : BaseActivity(), CoroutineScope {
    private val tag = "DramaHistoryActivity"
    /**
     * Sent as the first field of CommonList. It starts at 0 and then holds the id of the last
     * record of the latest served page, so it is a record id rather than a page count.
     */
    var page=0
    lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var historyListView: RecyclerView
    private lateinit var adapter:HistoryAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_drama_history
    }

    /**
     * The number of records asked for per request. A page of 20 records leads to one SDK request
     * for 20 ids.
     */
    var pageSize=20
    private val handler= Handler()

    // Attaches the matching SDK drama to each history record before showing it.
    private fun fillDramaInfo(histories:List<DramaHistoryListBean>){
        // Without an initialised SDK no record can be matched, so nothing is appended and only the
        // indicator is stopped.
        if(DPSdk.isInitSuccess()){
            val dramaIds= arrayListOf<Long>()
            for(item in histories){
                dramaIds.add(item.playlet_id.toLong())
            }
            DPSdk.factory().requestDrama(dramaIds,object :IDPWidgetFactory.DramaCallback{
                override fun onError(code: Int, msg: String?) {
                    Log.d(tag, "request failed, code = $code, msg = $msg")
                    // Only the indicator stops. Because page is unchanged, the next pull sends the
                    // same request again.
                    refreshLayout.finishLoadMore()
                }

                override fun onSuccess( dramas: MutableList<out DPDrama>?, map: MutableMap<String, Any>?) {
                    Log.d(tag, "request success, drama size = ${dramas?.size}")
                    if(dramas!=null){
                        // The id of the last loaded record is the cursor for the next page. It moves
                        // only here, so a page the SDK could not serve is asked for again.
                        page=histories.last().id
                        // The nested search costs up to histories × dramas comparisons (20 × 20 =
                        // 400 for a full page), and break keeps the first drama with a matching
                        // id.
                        for(history in histories){
                            for(dpDrama in dramas){
                                if(history.playlet_id.toLong()==dpDrama.id){
                                    history.historyDrama=dpDrama
                                    break
                                }
                            }
                        }
                        // Records the SDK did not return are left out. A null dramas list appends
                        // nothing.
                        adapter.appendHistories(histories.filter { it.historyDrama != null })
                    }
                    refreshLayout.finishLoadMore()
                }

            })
        } else {
            refreshLayout.finishLoadMore()
        }
    }
    private fun requestDramaHistoryFromServer(){
        if(NetworkUtil.isNetworkAvailable(this)){
            // The coroutine runs on the main thread so that the later view calls are allowed. Only
            // the network call moves to IO.
            launch(Dispatchers.Main) {
                try {
                    val response=withContext(Dispatchers.IO){
                        NetworkService.requestService.dramaHistoryList( CommonRequestBean.CommonList(page, pageSize))
                    }
                    // A code of 0 means success. A null response or any other code just stops the
                    // indicator.
                    if(response!=null && response.code==0){
                        val data =response.data
                        // An empty page means the history is exhausted. The toast says there are
                        // no more records, and the return skips the SDK lookup.
                        if(data.size==0){
                            EventTracker.getInstance().showToast("已没有更多历史记录")
                            refreshLayout.finishLoadMore()
                            return@launch
                        }
                        // The indicator is stopped inside fillDramaInfo once the SDK answers.
                        fillDramaInfo(data)

                    }else{
                        refreshLayout.finishLoadMore()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    refreshLayout.finishLoadMore()
                }
            }
        }
    }



    /**
     * MainScope supplies the context for launch, so cancelling it in onDestroy stops requests
     * still in flight.
     */
    private val scope=MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    override fun initView() {
        refreshLayout=findView(R.id.swipeLayout)
        historyListView=findView(R.id.rv)
        // Pull-to-refresh is off, so the list is never reloaded from the start.
        refreshLayout.setEnableRefresh(false)
        historyListView.layoutManager = LinearLayoutManager(this)
        (historyListView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations= false
        adapter= HistoryAdapter(this)
        historyListView.adapter=adapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These screen settings are assigned before super.onCreate, so they are in place when the
        // base class's onCreate runs.
        useInflatedLayout = true
        toolbarStyle = 0
        setTitle(resources.getString(R.string.history_drama))
        backgroundColorRes = R.color.white
        iconTintRes = R.color.black
        textColorRes = R.color.title_text
        showBack = true
        showLine = false
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun initObservers() {
        // The first page is requested here with page still 0.
        requestDramaHistoryFromServer()
    }

    override fun initData() {
        refreshLayout.setOnLoadMoreListener(object :OnLoadMoreListener{
            // Each pull-up sends the current cursor and pageSize.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
               requestDramaHistoryFromServer()
            }
        })
    }

}
