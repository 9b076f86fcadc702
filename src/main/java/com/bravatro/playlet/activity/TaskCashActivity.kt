/*
 * Shows withdrawal amounts in two three-column grids and sends a withdrawal request for the chosen
 * amount. initObservers fetches the list on the IO dispatcher and puts all of it into the upper
 * grid. Tapping an enabled amount splits the list at the end of that item's grid row, so the
 * condition text sits between the two grids. The choice is kept in selectedId and chooseListBean,
 * which requestCash reads and then replaces with the first available amount from the server's new
 * list. Every request runs in one main-thread scope that onDestroy cancels.
 */
package com.bravatro.playlet.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.dialog.UserInfoDialog
import app.drama.adapter.CashAmountAdapter
import app.util.EventTracker
import app.util.NetworkUtil
import butterknife.BindView
import butterknife.ButterKnife
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.ToTaskCash
import com.bravatro.playlet.bean.ToTaskCashMainInfo
import com.bravatro.playlet.network.NetworkService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own CoroutineScope backed by scope, so every launch here shares one job that
 * cancel() ends.
 */
class TaskCashActivity : BaseActivity(), CoroutineScope, View.OnClickListener{
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext;
    private val tag = "TaskCashActivity"

    @BindView(R.id.mLayoutCondition)
    lateinit var mLayoutCondition: LinearLayout

    @BindView(R.id.m_btn_cash)
    lateinit var m_btn_cash: TextView

    @BindView(R.id.mTxtCashCondition)
    lateinit var mTxtCashCondition: TextView

    @BindView(R.id.mRecyclerFristLine)
    lateinit var mRecyclerFristLine: RecyclerView

    @BindView(R.id.mRecyclerSecondLine)
    lateinit var mRecyclerSecondLine: RecyclerView
    private var selectedIndex = 0


    private lateinit var upGridLayoutManager: GridLayoutManager
    private lateinit var downGridLayoutManager: GridLayoutManager
    private lateinit var upAdapter: CashAmountAdapter
    private lateinit var downAdapter: CashAmountAdapter

    /**
     * Full list in server order; each adapter shows one part of it, and selectAmount uses
     * positions in this list, not positions inside an adapter.
     */
    var cashList: List<ToTaskCashMainInfo.ListBean> = mutableListOf()

    /**
     * -1 means no amount is chosen, and requestCash will not send while it is negative.
     */
    private var selectedId: Int = -1

    /**
     * Item that is currently checked; requestCash reads its money for the success dialog.
     */
    private lateinit var chooseListBean: ToTaskCashMainInfo.ListBean

    override fun initView() {
        ButterKnife.bind(this)
        upGridLayoutManager =
            GridLayoutManager(this@TaskCashActivity, 3)
        mRecyclerFristLine.layoutManager = upGridLayoutManager
        mRecyclerFristLine.setHasFixedSize(true)
        upAdapter = CashAmountAdapter(this@TaskCashActivity)
        mRecyclerFristLine.adapter = upAdapter

        downGridLayoutManager =
            GridLayoutManager(this@TaskCashActivity, 3)
        mRecyclerSecondLine.layoutManager = downGridLayoutManager
        mRecyclerSecondLine.setHasFixedSize(true)
        downAdapter = CashAmountAdapter(this@TaskCashActivity)
        mRecyclerSecondLine.adapter = downAdapter
        // The condition panel stays hidden until an enabled amount is tapped.
        mLayoutCondition.visibility=View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = true
        toolbarStyle = 0
        setTitle("提现")
        backgroundColorRes = R.color.white
        iconTintRes = R.color.task_cash_icon_tint
        textColorRes = R.color.color_title_text
        showBack = true
        showLine = false
        // The display fields are set before super.onCreate, and the title view is only changed
        // afterwards; the ?. calls skip it when it is null.
        super.onCreate(savedInstanceState)
        titleView?.text = "提现记录"
        titleView?.visibility = View.VISIBLE

        setOnTitleClickListener(object : TitleClickListener {
            override fun onTitleClick(view: TextView) {
                val intent = Intent(
                    this@TaskCashActivity,
                    TaskCashRecordActivity::class.java
                )
                intent.putExtra("TO_CASH_TYPE", 1)
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops pending requests, so their handlers do not update views after
        // the activity is destroyed.
        cancel()
    }

    override fun initObservers() {
        loadCashList()
    }

    fun loadCashList() {
        if (NetworkUtil.isNetworkAvailable(this@TaskCashActivity)) {
            launch(context = Dispatchers.Main) {
                try {
                    // The call runs on IO and the result comes back on Main, where the adapters
                    // and views are updated.
                    val data = withContext(Dispatchers.IO) {
                        NetworkService.requestService
                            .taskWithdrawInfo()
                    }
                    if (data != null && data.code == 0) {
                        val cashTo = data.data as ToTaskCashMainInfo
                        cashList = cashTo.list
                        // Every amount starts in the upper grid, and the lower grid stays empty
                        // until selectAmount splits the list. When there is no network or the code
                        // is not 0, nothing changes and no message is shown.
                        upAdapter.setAmounts(cashTo.list)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun initData() {
        m_btn_cash.setOnClickListener(this)
        upAdapter.setListener(object : CashAmountAdapter.OnAmountSelectedListener {
            override fun onAmountSelected(
                amount: ToTaskCashMainInfo.ListBean, index: Int
            ) {
                selectAmount(amount, index, index)
            }
        })
        downAdapter.setListener(object : CashAmountAdapter.OnAmountSelectedListener {
            override fun onAmountSelected(
                amount: ToTaskCashMainInfo.ListBean, index: Int
            ) {
                // Items in the lower grid come after all the upper-grid items in cashList, so the
                // upper grid's size is added to get the full-list position. For example, with 6
                // items above, a tap on lower index 1 gives 7.
                selectAmount(amount, upAdapter.amounts.size + index, index)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.task_cash_activity
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        // A null view or any other id is ignored.
        if (viewId != null && viewId == R.id.m_btn_cash) {
            requestCash()
        }
    }

    fun selectAmount(amount: ToTaskCashMainInfo.ListBean, index: Int, subIndex: Int){
        // Items with status 0 ignore taps. Any other status shows its message and splits the
        // grids, but only status 1 changes the checked item and selectedId.
        if (amount.status == 0) {
            return
        }
        mLayoutCondition.visibility = View.VISIBLE
        mTxtCashCondition.text = amount.message
        val upList = mutableListOf<ToTaskCashMainInfo.ListBean>()
        val downList = mutableListOf<ToTaskCashMainInfo.ListBean>()
        val margin = 3 - 1
        // last index of the grid row holding the selected item
        val line = margin - index % 3 + index
        cashList.forEachIndexed { countIndex, e ->
            if (countIndex > line) {
                downList.add(e)
            } else {
                upList.add(e)
            }

            if (amount.status == 1) {
                // Every item is unchecked first, so only the tapped item ends up checked.
                e.check = false
                if (countIndex == index) {
                    e.check = true
                    chooseListBean = e
                }
            }
        }
        if (amount.status == 1) {
            selectedId = amount.id
        }
        upAdapter.setAmounts(upList)
        downAdapter.setAmounts(downList)
        selectedIndex = subIndex
    }

    fun requestCash() {
        // Without a status-1 selection the user gets a toast and no request is sent.
        if (selectedId < 0) {
            EventTracker.getInstance().showToast("请选择提现金额!")
            return
        }

        if (NetworkUtil.isNetworkAvailable(this@TaskCashActivity)) {
            launch(context = Dispatchers.Main) {
                try {
                    var selectListBean: ToTaskCashMainInfo.ListBean? = null
                    var selectAmountIndex = 0;
                    val data = withContext(Dispatchers.IO) {
                        NetworkService
                            .requestService
                            .taskWithdraw(CommonRequestBean.ID(selectedId))
                    }
                    if (data != null && data.code == 0) {
                        val cashData = data.data as ToTaskCash
                        //把状态重置
                        selectedId = -1
                        var isNotFind = true
                        var findIndex = -1
                        if (chooseListBean != null){
                            val activityMoney: String = chooseListBean.money
                            // The dialog gets the money string of the amount just withdrawn. It is
                            // read before chooseListBean.money is reassigned below, and
                            // reassigning that field does not change the string already passed.
                            val drawCashDialog = UserInfoDialog(
                                this@TaskCashActivity, activityMoney,
                            )
                            drawCashDialog.show()
                        }
                        val refreshedList = mutableListOf<ToTaskCashMainInfo.ListBean>()
                        // Builds new item objects from the server's list. The first item with
                        // status 1 becomes the new selection with check true, and every other item
                        // gets check false. If no item has status 1, selectedId stays -1 and the
                        // grids are not split again.
                        cashData.list.forEachIndexed { index, listBean ->
                            findIndex++
                            if (isNotFind) {
                                if (listBean.status == 1) {
                                    selectedId = listBean.id
                                    selectAmountIndex = findIndex;
                                    mTxtCashCondition.text = listBean.message;
                                    // Writes the new amount's money into the previously chosen
                                    // object.
                                    chooseListBean.money=listBean.money
                                    val newItem = ToTaskCashMainInfo.ListBean(
                                        listBean.id,
                                        listBean.status,
                                        listBean.money,
                                        listBean.tag,
                                        listBean.message,
                                        true
                                    )
                                    selectListBean = newItem
                                    refreshedList.add(newItem)
                                    isNotFind = false
                                } else {
                                    val newItem = ToTaskCashMainInfo.ListBean(
                                        listBean.id,
                                        listBean.status,
                                        listBean.money,
                                        listBean.tag,
                                        listBean.message,
                                        false
                                    )
                                    refreshedList.add(newItem)
                                }
                            } else {
                                val newItem = ToTaskCashMainInfo.ListBean(
                                    listBean.id,
                                    listBean.status,
                                    listBean.money,
                                    listBean.tag,
                                    listBean.message,
                                    false
                                )
                                refreshedList.add(newItem)
                            }
                        }
                        // selectAmount splits cashList, so cashList must be replaced before the
                        // call below.
                        cashList = refreshedList;
                        if (selectListBean != null) {
                            // Splits the grids around the new selection and points chooseListBean
                            // at the new item. The same full-list index is passed as both index
                            // and sub-index.
                            selectAmount(
                                selectListBean!!, selectAmountIndex, selectAmountIndex
                            )
                        }
                    } else {
                        // When the code is not 0, the server's message is shown.
                        EventTracker.getInstance().showToast(data!!.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
