/*
 * Shows a vertical list of guide entries, each a ManualBean.ManualDetailBean, in a RecyclerView
 * backed by ManualAdapter, under a themed toolbar with a back button. onCreate fills in the
 * toolbar settings before handing off to the base class. initView builds the list and its adapter.
 * initData then fills that adapter, so it depends on initView having run first, or the lateinit
 * adapter throws. The activity is its own main-thread coroutine scope, which is cancelled in
 * onDestroy.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.drama.adapter.ManualAdapter
import app.activity.BaseActivity
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.ManualBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ManualDeatilActivity : BaseActivity(), CoroutineScope by MainScope() {
    override fun getLayoutId() = R.layout.activity_manual_detail
    lateinit var manual_list: RecyclerView
    lateinit var adapter: ManualAdapter
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        // These toolbar fields are set before super.onCreate so that they already hold their
        // values when the base class runs its setup.
        useInflatedLayout = true
        toolbarStyle = 0
        setTitle(resources.getString(R.string.apply_bills))
        backgroundColorRes = R.color.theme_color
        textColorRes = R.color.white
        iconTintRes = R.color.white
        showBack = true
        showLine = false
        super.onCreate(savedInstanceState)

    }

    override fun initView() {
        manual_list = findView(R.id.manual_list) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(this)
        manual_list.layoutManager = linearLayoutManager
        (manual_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = ManualAdapter(this)
        manual_list.adapter = adapter

    }

    override fun initData() {
        // Sample entries; even items carry a third step
        val manualGuideData = ArrayList<ManualBean.ManualDetailBean>()
        // The loop runs i = 1 to 6. Odd i (1, 3, 5) adds two-step entries and even i (2, 4, 6)
        // adds three-step ones, so the list alternates starting with a two-step row.
        for (i in 1..6) {
            if (i % 2 == 0) {
                manualGuideData.add(
                    ManualBean.ManualDetailBean(
                        "我是标题",
                        "步骤1步骤1步骤1步骤1步骤1",
                        1,
                        "步骤2步骤2步骤2步骤2步骤2步骤2",
                        1,
                        "步骤3步骤3步骤3步骤3步骤3步骤3步骤3",
                        1
                    )
                )
            } else {
                manualGuideData.add(
                    ManualBean.ManualDetailBean(
                        "我是标题",
                        "步骤1步骤1步骤1步骤1步骤1步骤1",
                        1,
                        "步骤2步骤2步骤2步骤2步骤2步骤2",
                        1,
                        "",
                        1
                    )
                )
            }
        }

        // Append to the existing items, or replace them when there are none
        val datas: MutableList<ManualBean.ManualDetailBean>? = adapter.items
        if (datas != null && datas.size > 0) {
            // Inserting at datas.size appends to the end, so each initData call adds six more rows
            // to the list the adapter already holds.
            datas.addAll(datas.size, manualGuideData)
        } else {
            // The adapter takes this list instance itself, so a later initData call appends into
            // this same list.
            adapter.items = manualGuideData
        }
        // Neither branch reports item-level changes, so the whole list is rebound here.
        adapter.notifyDataSetChanged()
    }

    override fun initObservers() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope job stops any coroutine still running in this activity's scope.
        cancel()
    }

}
