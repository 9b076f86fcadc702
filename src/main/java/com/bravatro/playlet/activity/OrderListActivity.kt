/*
 * Shows a list of OrderBean rows in a RecyclerView inside a SmartRefreshLayout that supports only
 * pull-down refresh. getOrderList builds the rows, and initData loads them once. Each pull-down
 * refresh waits one second on the main-thread handler, reloads the list and then ends the refresh.
 * initObservers registers the listener on the refreshLayout that initView looked up, so initView
 * must run before it. The activity is also a main-thread coroutine scope that is cancelled in
 * onDestroy.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.drama.adapter.OrderAdapter
import app.activity.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.OrderBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class OrderListActivity : BaseActivity(), CoroutineScope by MainScope() {
    override fun getLayoutId() = R.layout.activity_order_list
    lateinit var order_list: RecyclerView
    lateinit var adapter: OrderAdapter
    /**
     * Created on the main thread, so posted runnables run there and can touch the views.
     */
    val handler = Handler()
    lateinit var refreshLayout: SmartRefreshLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = true
        toolbarStyle = 0
        setTitle(resources.getString(R.string.order_list))
        backgroundColorRes = R.color.theme_color
        textColorRes = R.color.white
        iconTintRes = R.color.white
        showBack = true
        showLine = false
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        refreshLayout = findView(R.id.refreshLayout) as SmartRefreshLayout
        // Disabling load-more means only the pull-down refresh callback can fire.
        refreshLayout.setEnableLoadMore(false)
        order_list = findView(R.id.order_list) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this)
        order_list.layoutManager = linearLayoutManager
        (order_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = OrderAdapter(this)
        order_list.adapter = adapter

    }

    override fun initData() {
        adapter.setData(getOrderList())
    }

    override fun initObservers() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Reload the list after a short delay, then end the refresh
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        adapter.setData(getOrderList())
                        // Without finishRefresh, the refresh header stays in its refreshing state.
                        refreshlayout.finishRefresh()
                    }
                }, 1000)
            }

        })
    }

    /**
     * The return type allows null, but this always returns a new list of ten rows.
     */
    fun getOrderList(): MutableList<OrderBean>? {
        val mList = mutableListOf<OrderBean>()
        for (i in 1..10) {
            // Odd i gives the "0.1" row with 0, 0, and even i gives the "1.0" row with 1, 1. The
            // list therefore alternates starting at i = 1 with "0.1", five rows of each kind.
            if ( i%2 == 0){
                mList.add(OrderBean("", "aaa", "aaa", "aaa", "aaa", "aaa", "1.0", 1, 1))
            }else{
                mList.add(OrderBean("", "aaa", "aaa", "aaa", "aaa", "aaa", "0.1", 0, 0))
            }
        }
        return mList
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines that were started in this activity's scope.
        cancel()
    }

}
