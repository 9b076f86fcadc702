/*
 * Shows a fixed list of apply records in a RecyclerView inside a SmartRefreshLayout that has
 * load-more turned off. initView wires the list and adapter, and initData fills the adapter from
 * loadRecords. A pull to refresh waits one second on a Handler, reloads the same list and ends the
 * refresh animation. onDestroy cancels the coroutine scope and removes pending Handler callbacks.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.drama.adapter.ToApplyRecordAdapter
import app.activity.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.ToApplyRecordBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class ToApplyRecordActivity : BaseActivity(), CoroutineScope {

    private lateinit var apply_bills_list: RecyclerView;

    private lateinit var adapter: ToApplyRecordAdapter;

    private val scope = MainScope()
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    private var handler: Handler = Handler()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        toolbarStyle = 0
        setTitle(resources.getString(R.string.apply_bills))
        backgroundColorRes = R.color.btn_pay_bg_color_dark
        iconTintRes = R.color.btn_pay_text_color
        textColorRes = R.color.btn_pay_text_color
        useInflatedLayout = true
        showBack = false
        super.onCreate(savedInstanceState)
        setStatusBarLight(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_to_apply_record
    }

    override fun initView() {
        refreshLayout = findView(R.id.refreshLayout) as SmartRefreshLayout
        refreshLayout.setEnableLoadMore(false)
        apply_bills_list = findView(R.id.apply_bills_list) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        apply_bills_list.layoutManager = layoutManager
        (apply_bills_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ToApplyRecordAdapter(this)
        apply_bills_list.adapter = adapter
    }

    override fun initData() {
        adapter.setItems(loadRecords());
    }

    override fun initObservers() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The delayed runnable runs on the main thread. It replaces the adapter items and
                // then calls finishRefresh; without that call the refresh header stays visible.
                handler.postDelayed(object: Runnable {
                    override fun run() {
                        adapter.setItems(loadRecords())
                        refreshlayout.finishRefresh()
                    }
                }, 1000) //延迟1000毫秒。
            }
        })
    }

    /**
     * Always returns ten records. Odd i gets "1.0"'s counterpart "0.1" and even i gets "1.0", so
     * the list alternates starting with "0.1", five of each.
     */
    private fun loadRecords(): List<ToApplyRecordBean> {
        val appList = ArrayList<ToApplyRecordBean>()
        for (i in 1..10) {
            val toApplyRecordBean: ToApplyRecordBean
            if (i%2 == 0)
                toApplyRecordBean = ToApplyRecordBean("aaa", "aaa", "aaa", "aaa", "1.0")
            else
                toApplyRecordBean = ToApplyRecordBean("aaa", "aaa", "aaa", "aaa", "0.1")
            appList.add(toApplyRecordBean)
        }
        return appList
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
        // Removes a refresh runnable that is still pending, so it cannot update the adapter after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
