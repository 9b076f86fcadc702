/*
 * Shows a paged list of withdrawal records, either the ordinary list or the invite list depending
 * on an intent extra read in onCreate. The first load runs from initObservers, and each
 * pull-to-refresh repeats it. Each load sends the last seen record id with a page size, appends
 * the returned rows to the adapter and advances that id, so a refresh fetches the next page
 * instead of reloading. Requests run in the activity's MainScope, which is cancelled in onDestroy.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.activity.BaseActivity
import app.drama.adapter.ToCashRecordAdapter
import app.util.EventTracker
import app.util.NetworkUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.bean.ToCashListResponseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

class ToCashRecordActivity : BaseActivity(),
    CoroutineScope by MainScope() {

    private val tag = ToCashRecordActivity::class.java.simpleName

    private lateinit var recordsList: RecyclerView

    private lateinit var adapter: ToCashRecordAdapter
    private lateinit var refreshLayout: SmartRefreshLayout
    private val handler = Handler()

    /**
     * A value of 2 selects the invite withdrawal list; any other value selects the ordinary list.
     * It defaults to 1 when the extra is absent.
     */
    var cashType = 1
        private set
    /**
     * Paging cursor: it starts at 0 and becomes the id of the last row of each non-empty page. It
     * is never reset, so refreshing continues from there.
     */
    var lastId = 0
    val pageSize = 50


    override fun initView() {
        refreshLayout = findView(R.id.smart_refresh_layout) as SmartRefreshLayout
        // Load-more is off, so new pages arrive only through pull-to-refresh.
        refreshLayout.setEnableLoadMore(false)
        recordsList = findView(R.id.to_cash_record_list) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        recordsList.setLayoutManager(layoutManager)
        (recordsList.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ToCashRecordAdapter(this)
        recordsList.setAdapter(adapter)
    }

    override fun initObservers() {
        getToCashListRecord()
    }

    override fun initData() {
        refreshLayout.setOnRefreshListener {
            getToCashListRecord()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the title and toolbar fields below can depend on it before
        // the base activity uses them.
        cashType = intent.getIntExtra("TO_CASH_TYPE", 1)
        useInflatedLayout = true
        toolbarStyle = 0
        if (cashType == 1) {
            setTitle(resources.getString(R.string.to_cash_record))
        } else {
            setTitle(resources.getString(R.string.invite_to_cash_record))
        }
        backgroundColorRes = R.color.white
        iconTintRes = R.color.main_text_color
        textColorRes = R.color.main_text_color
        showBack = true
        showLine = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops pending requests from touching views after the activity is
        // gone.
        cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_to_cash_record_layout
    }

    private fun getToCashListRecord() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            launch(Dispatchers.Main) {
                try {
                    // The request runs on the IO dispatcher, and the result is handled back on the
                    // main thread.
                    val responseData = withContext(Dispatchers.IO) {
                        val commonListBean = CommonRequestBean.CommonList(lastId, pageSize)
                        if (cashType == 2) {
                            NetworkService.requestService.inviteWithdrawList(
                                commonListBean
                            )
                        } else {
                            NetworkService.requestService.withdrawList(commonListBean)
                        }
                    }
                    if (responseData != null && responseData.code == 0) {
                        val listResponseBean = responseData.data as ToCashListResponseBean
                        // On an empty page a toast is shown and the spinner stops. lastId stays
                        // unchanged, so the next refresh repeats the same request.
                        if (listResponseBean.list.size == 0) {
                            EventTracker.getInstance().showToast("无更多提现记录")
                            refreshLayout.finishRefresh()
                            return@launch
                        }
                        // For example, if the page returns ids 10 to 59, lastId becomes 59 and the
                        // next call sends CommonList(59, 50).
                        lastId = listResponseBean.list.last().id
                        adapter.addData(listResponseBean.list)
                    } else if (adapter.itemCount == 0) {
                        refreshLayout.setVisibility(View.GONE)
                    }
                    refreshLayout.finishRefresh()
                } catch (e: Exception) {
                    e.printStackTrace()
                    refreshLayout.finishRefresh()
                }
            }
        } else {
            // When offline, no request is made and only the spinner is stopped.
            refreshLayout.finishRefresh()
        }
    }

    companion object
}
