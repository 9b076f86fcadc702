/*
 * Shows the invite-earnings balance and a three-column grid of withdrawal amounts, and sends a
 * withdrawal for the chosen amount. getToCashList fills inviteInfo, and updateViews turns it into
 * the balance text and the adapter's list, preselecting the first option. Item clicks replace
 * selectedBean, and the withdraw button hands it to toCash, which on success saves a record, shows
 * a dialog and redraws from the returned data. All requests run in MainScope, and onDestroy
 * cancels it.
 */
package com.bravatro.playlet.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.InviteInfoToCashInfoResponseBean
import com.bravatro.playlet.bean.InviteInfoToCashInfoResponseBean.ListBean
import app.activity.BaseActivity
import app.util.EventTracker
import app.util.NetworkUtil
import app.util.PreferenceUtil
import app.dialog.UserInfoDialog
import app.drama.adapter.InviteToCashAdapter
import com.bravatro.playlet.network.NetworkService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * @desc:  邀请提现页面
 */
class InviteToCashActivity :BaseActivity(), CoroutineScope, View.OnClickListener {
    private val tag = "InviteToCashActivity"

    /**
     * Backs coroutineContext, so each launch in this activity belongs to this scope, and
     * cancelling it in onDestroy stops pending requests.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @BindView(R.id.back)
    lateinit var back: ImageView

    @BindView(R.id.invite_to_cash_desc_content)
    lateinit var invite_to_cash_desc_content: TextView

    @BindView(R.id.invite_to_cash_sum)
    lateinit var invite_to_cash_sum: TextView

    @BindView(R.id.title_bar_layout)
    lateinit var title_bar_layout: RelativeLayout

    @BindView(R.id.mRecyclerView)
    lateinit var mRecyclerView: RecyclerView
    private lateinit var mGridLayoutManager: GridLayoutManager

    @BindView(R.id.to_cash_btn)
    lateinit var to_cash_btn: TextView

    @BindView(R.id.to_cash_record)
    lateinit var to_cash_record: TextView

    /**
     * Last data the server returned; updateViews draws nothing while it is null.
     */
    private var inviteInfo: InviteInfoToCashInfoResponseBean? = null
    /**
     * Amount option that toCash withdraws; it is null until the first successful load.
     */
    private var selectedBean:ListBean? = null
    private lateinit var adapter: InviteToCashAdapter

    private lateinit var sp: SharedPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        // The preferences are fetched before super.onCreate, so sp is ready before any base setup
        // runs.
        sp = PreferenceUtil.getInstance().getSharedPreferences(applicationContext)
        super.useInflatedLayout = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_to_cash
    }

    override fun initObservers() {
        getToCashList()
    }

    /**
     * desc: 获取当前邀请提现页面数据
     */
    private fun getToCashList() {
        // With no network, nothing is requested and no message is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            launch(Dispatchers.Main) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        NetworkService.requestService.walletInviteInfo()
                    }
                    // The hard cast throws if data is null or of another type, and the catch then
                    // shows the failure toast.
                    if (response != null && (response.code == 0)) {
                        inviteInfo = response.data as InviteInfoToCashInfoResponseBean
                        updateViews()
                        LogUtils.e(tag, "/v1/wallet/inviteInfo = ${GsonUtils.toJson(inviteInfo)}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A request cancelled by leaving the page is no failure to show.
                    if (isActive) EventTracker.getInstance().showToast(resources.getText(R.string.request_unknown_server_failure).toString())
                }
            }
        }
    }

    /**
     * desc: 请求邀请提现业务
     */
    private fun toCash() {
        // As with loading, with no network a tap does nothing and shows nothing.
        if (NetworkUtil.isNetworkAvailable(this)) {
            launch(Dispatchers.Main) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        // A tap before the list has loaded makes this throw. Nothing is sent, and
                        // the catch below shows the failure toast.
                        val id = selectedBean!!.id
                        NetworkService.requestService.inviteWithdraw(CommonRequestBean.InviteToCashID(id))
                    }
                    if (response != null && (response.code == 0)) {
                        // If data is null, inviteInfo becomes null: the dialog still confirms the
                        // withdrawal and the views stay as they were.
                        inviteInfo = response.data as? InviteInfoToCashInfoResponseBean
                        // Money is read here because updateViews below resets selectedBean to the
                        // new list's first option.
                        val money = selectedBean?.money
                        // The value is the epoch milliseconds, a space, then the amount. A null
                        // money is written as the text "null".
                        sp.edit().putString("LAST_TO_CASH", System.currentTimeMillis().toString() + " " + money).apply()

                        // selectedBean cannot be null here, since its id was already read for the
                        // request.
                        UserInfoDialog(this@InviteToCashActivity, selectedBean!!.money).show()

                        updateViews()
                    }else{
                        // A failure code shows the server's message if there is one. A null
                        // response shows nothing.
                        response?.msg?.let {
                            EventTracker.getInstance().showToast(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A request cancelled by leaving the page is no failure to show.
                    if (isActive) EventTracker.getInstance().showToast(resources.getText(R.string.request_unknown_server_failure).toString())
                }
            }
        }
    }

    /**
     * desc: 更新邀请提现视图
     */
    private fun updateViews() {
        if (inviteInfo != null) {
            // The balance is shown exactly as the server sent it.
            invite_to_cash_sum.text = inviteInfo?.money

            // A new layout manager and adapter are made on every call, so a refresh after a
            // withdrawal discards the previous selection.
            mGridLayoutManager = GridLayoutManager(this, 3)
            mRecyclerView.layoutManager = mGridLayoutManager
            mRecyclerView.setHasFixedSize(true)
            // Each redraw gets a new adapter, so the click listener below must be set again each
            // time.
            adapter = InviteToCashAdapter(this)
            mRecyclerView.adapter = adapter

            val data: MutableList<ListBean> = ArrayList()
            // The list must be non-null, or the !! throws. Inside either coroutine that exception
            // is caught and shown as the failure toast.
            for ((i, bean) in inviteInfo?.list?.withIndex()!!) {
                if (i == 0){
                    selectedBean = bean
                }
                // Each option is copied with a fourth argument that is true only at index 0. With
                // three options, only the first copy starts marked, and the grid shows one row of
                // three.
                val listBean = ListBean(
                    bean.id,
                    bean.money,
                    bean.tag,
                    i == 0
                )
                data.add(listBean)
            }

            adapter.setData(data)

            adapter.setOnItemClickListener(object : InviteToCashAdapter.OnItemClickListener {
                override fun onItemClick(bean: ListBean) {
                    // Only the variable changes here; any highlighting is left to the adapter.
                    selectedBean = bean
                }
            })
        }
    }

    override fun initView() {
        ButterKnife.bind(this)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The title bar is pushed down by the status bar height so it sits below the status bar.
        params.topMargin = EventTracker.getInstance().getStatusBarHeight(this)
        title_bar_layout.layoutParams = params
    }

    override fun initData() {
        back.setOnClickListener(this)
        to_cash_record.setOnClickListener(this)
        to_cash_btn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }

            R.id.to_cash_record -> {
                val intent = Intent(
                    this,
                    ToCashRecordActivity::class.java)
                // Tells the record screen which record type to show; that screen reads the
                // TO_CASH_TYPE key.
                intent.putExtra("TO_CASH_TYPE", 2)
                startActivity(intent)
            }

            R.id.to_cash_btn -> {
                // A tap while a withdrawal is still running starts a second request, because there
                // is no guard.
                toCash()
            }
        }
    }
}
