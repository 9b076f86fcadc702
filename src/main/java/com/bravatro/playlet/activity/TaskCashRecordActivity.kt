/*
 * Shows a list of withdrawal records for either task or invite cash, chosen by the TO_CASH_TYPE
 * intent extra. onCreate reads the type and sets the title and toolbar fields before calling
 * super.onCreate. initView wires the refresh layout and adapter, initObservers runs the first
 * load, and initData makes pull-to-refresh repeat it. Each load fetches on the IO dispatcher using
 * lastId and pageSize, then hands the list to the adapter on the main thread. Loads run in the
 * activity's MainScope, which onDestroy cancels.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.activity.BaseActivity
import app.util.EventTracker
import app.util.NetworkUtil
import app.drama.adapter.ToCashRecordAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.bean.ToCashListResponseBean
import kotlin.collections.last
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

class TaskCashRecordActivity : BaseActivity(), CoroutineScope by MainScope() {

    private val tag = "TaskCashRecordActivity"

    private lateinit var recyclerView:RecyclerView
    private lateinit var adapter: ToCashRecordAdapter
    private lateinit var refreshLayout:SmartRefreshLayout

    private var handler:Handler = Handler()

    /**
     * Sent as the first argument of CommonList; starts at 0 and becomes the id of the last record
     * of each non-empty page.
     */
    var lastId = 0
    var pageSize = 50
        private set
    /**
     * 2 selects the invite endpoint and title; any other value, including the default 1, selects
     * the task ones.
     */
    var cashType = 1
        private set
    override fun getLayoutId(): Int {
        return R.layout.activity_task_cash_record
    }

    override fun initView() {
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setEnableLoadMore(false)
        recyclerView = findViewById(R.id.recyclerview_task_cash_records)
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ToCashRecordAdapter(this)
        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        cashType = intent.getIntExtra("TO_CASH_TYPE",1)
        useInflatedLayout = true
        toolbarStyle = 0
        if (cashType == 1){
            setTitle(resources.getString(R.string.cash_record_title_task))
        }else{
            setTitle(resources.getString(R.string.cash_record_title_invite))
        }
        backgroundColorRes = R.color.white
        iconTintRes = R.color.black
        textColorRes = R.color.black
        showBack = true
        showLine = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any load still in flight.
        cancel()
    }

    override fun initObservers() {
        loadCashRecords()
    }

    override fun initData() {
        refreshLayout.setOnRefreshListener {
            loadCashRecords()
        }

    }


    private fun loadCashRecords(){
        if (NetworkUtil.isNetworkAvailable(this)){
            launch(Dispatchers.Main) {
                try {
                    val response: BaseResponse<ToCashListResponseBean>? = withContext(Dispatchers.IO) {
                        val request = CommonRequestBean.CommonList(lastId,pageSize)
                        if (cashType == 2){
                            NetworkService.requestService.inviteWithdrawList(request)
                        }else{
                            NetworkService.requestService.taskWithdrawList(request)
                        }
                    }
                    if (response != null && response.code == 0) {
                        val resData = response.data as ToCashListResponseBean
                        // An empty page shows a toast and returns early, leaving lastId and the
                        // adapter's data unchanged.
                        if (resData.list.size == 0) {
                            EventTracker.getInstance().showToast("无更多提现记录")
                            refreshLayout.finishRefresh()
                            return@launch
                        }
                        // Example: a page whose last record has id 120 makes the next refresh send
                        // CommonList(120, 50).
                        lastId = resData.list.last().id
                        adapter.setData(resData.list)
                    }else{
                        // A null or non-zero-code response hides the refresh layout only when the
                        // adapter has no items; records already shown stay visible.
                        if (adapter.itemCount == 0){
                            refreshLayout.visibility = View.GONE
                        }
                    }
                    refreshLayout.finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                    refreshLayout.finishRefresh()
                }
            }
        } else {
            // Without a network connection no request is made; only the refresh indicator is
            // finished.
            refreshLayout.finishRefresh()
        }
    }

    companion object
}
