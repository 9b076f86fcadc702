/*
 * Shows the withdrawal screen: on start it fetches the balance and a list of cash-out options from
 * the network, shows them in a three-column grid and preselects the first. The user picks an
 * option in the adapter, which updates the selected option, and the withdraw button sends that
 * option's id to the server. A successful response replaces the balance, the option list and the
 * stored wallet info, and records the withdrawn amount in shared preferences. Both requests run on
 * the activity's own main-thread scope with network calls switched to IO, and are skipped entirely
 * when no network is available.
 */
package com.bravatro.playlet.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.config.AppStateViewModel
import app.drama.adapter.CashSelectAdapter
import app.dialog.UserInfoDialog
import app.util.EventTracker
import app.util.NetworkUtil
import app.util.PreferenceUtil
import butterknife.BindView
import butterknife.ButterKnife
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.ToCashMainInfoResponseBean
import com.bravatro.playlet.bean.ToCashResponseBean
import com.bravatro.playlet.bean.UserInfoLoginBean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

/**
 * The activity is its own CoroutineScope backed by a MainScope, so every launch here runs on the
 * main thread and is tied to the cancel in onDestroy.
 */
class ToCashActivity : BaseActivity(),CoroutineScope,View.OnClickListener {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val TAG = "ToCashActivity"

    private lateinit var adapter: CashSelectAdapter
    /**
     * Stays null until the first load succeeds; a withdraw request made before that sends id 0.
     */
    private var selectedBean : ToCashMainInfoResponseBean.ListBean? = null
    private lateinit var mGridLayoutManager : GridLayoutManager

    private lateinit var sp : SharedPreferences

    /**
     * Kept in step with the adapter's items so that adapter.selectedIndex can be used to read the
     * chosen option's money.
     */
    private var beanList: List<ToCashMainInfoResponseBean.ListBean> = ArrayList()

    @BindView(R.id.mRecyclerView) lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.cash_sum) lateinit var cash_sum :TextView
    @BindView(R.id.to_cash_record) lateinit var to_cash_record : TextView
    @BindView(R.id.to_cash_btn) lateinit var to_cash_btn: TextView


    @BindView(R.id.mLayoutTaskCash) lateinit var mLayoutTaskCash: View
    @BindView(R.id.m_btn_cash) lateinit var mBtnTaskCash: TextView


    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Preferences are fetched before super.onCreate, so they are available to anything that
        // runs during creation.
        sp = PreferenceUtil.getInstance().getSharedPreferences(applicationContext)
        /**是否使用布局来覆盖原有的标题栏***/
        useInflatedLayout = true
        /**标题栏配置******/
        toolbarStyle = 0
        //设置标题
        setTitle(resources.getString(R.string.app_name))
        //标题栏背景色
        backgroundColorRes = R.color.white
        //设置返回按钮tint
        iconTintRes = R.color.black_22
        //设置标题字体色
        textColorRes = R.color.black_2
        //是否显示左侧返回键
        showBack = true
        //是否显示下划线
        showLine = false
        // The toolbar fields above are all assigned before this call, so they are already set when
        // the base class's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope, so a request still waiting on IO does not resume and write to views
        // of a destroyed activity.
        cancel()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_to_cash
    }

    override fun initView() {
        ButterKnife.bind(this)

        mGridLayoutManager = GridLayoutManager(this, 3)
        mRecyclerView.layoutManager = mGridLayoutManager
        mRecyclerView.setHasFixedSize(true)
        adapter = CashSelectAdapter(this)
        mRecyclerView.adapter = adapter

    }

    override fun initObservers() {
        // Fires the initial load of balance and options.
        loadCashInfo()
    }

    override fun initData() {

        to_cash_record.setOnClickListener(this)
        to_cash_btn.setOnClickListener(this)
        mBtnTaskCash.setOnClickListener(this)

        // The adapter reports the tapped option here; requestCash reads this selection when
        // building its request.
        adapter.setListener(object : CashSelectAdapter.OnCashSelectedListener {
            override fun onItemSelected(bean: ToCashMainInfoResponseBean.ListBean) {
                selectedBean = bean
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.to_cash_record -> {
                val intent = Intent(this, ToCashRecordActivity::class.java)
                // The value 1 in TO_CASH_TYPE is passed to the record screen as is.
                intent.putExtra("TO_CASH_TYPE", 1)
                startActivity(intent)
            }
            R.id.to_cash_btn -> {
                requestCash()
            }
            R.id.m_btn_cash -> {
                val intent = Intent(this, TaskCashActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun requestCash() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            launch (Dispatchers.Main){
                try {
                    // Falls back to 0 when nothing has been selected yet.
                    var cashId = 0
                    if (selectedBean != null) {
                        cashId = selectedBean!!.id
                    }
                    val result = withContext(Dispatchers.IO) {
                        NetworkService.requestService.withdraw(
                            CommonRequestBean.ID(
                            cashId
                        ))
                    }
                    // Any other code shows the server message if one came back; a null result does
                    // nothing.
                    if (result?.code == 0) {
                        val data = result.data as ToCashResponseBean
                        cash_sum.text = data.money_str + "元"

                        data.list[0].isChecked = true
                        // Read from the old list before beanList is replaced below, so it is the
                        // amount just withdrawn: if index 2 of the old list had money 5, then 5 is
                        // stored and shown in the dialog even though the new list is displayed.
                        val money = beanList[adapter.selectedIndex].money
                        // After a withdrawal the first option of the new list is both checked and
                        // selected, as on the initial load.
                        selectedBean = data.list[0].run {
                            ToCashMainInfoResponseBean.ListBean(id, this.money, tag, message, isChecked)
                        }
                        val toCashList = mutableListOf<ToCashMainInfoResponseBean.ListBean>()
                        for (bean in data.list) {
                            // Each response item is copied into a ListBean so the adapter and
                            // beanList hold the same type as after loadCashInfo.
                            val item = ToCashMainInfoResponseBean.ListBean(bean.id,bean.money, bean.tag, bean.message, bean.isChecked)
                            toCashList.add(item)
                        }
                        adapter.setItems(toCashList)

                        beanList = toCashList
                        updateWalletInfo(UserInfoLoginBean.WalletInfoBean(data.money_coin, data.money_str))

                        val editor = sp.edit()
                        // Stored as "<millis> <money>", e.g. "1700 5", with the amount just withdrawn.
                        editor.putString("LAST_TO_CASH", System.currentTimeMillis().toString() + " " + money).apply()
                        // When is_evaluate is 1 the evaluate prompt is shown in place of the
                        // dialog with the withdrawn amount.
                        if (data.is_evaluate == 1) {
                            NetworkUtil.showEvaluate(this@ToCashActivity)
                        } else {
                            UserInfoDialog(this@ToCashActivity, money).show()
                        }
                    } else if (result?.msg != null) {
                        EventTracker.getInstance().showToast(result.msg)
                    }
                } catch (e: Exception) {
                    // Any exception in the block is printed and otherwise dropped, so the screen
                    // keeps whatever it last showed.
                    e.printStackTrace()
                }

            }
        }
    }

    private fun updateWalletInfo(info:UserInfoLoginBean.WalletInfoBean) {
        // This changes wallet_info on the current user object in place, and it does nothing when
        // no user is set.
        AppStateViewModel.userInfo.value?.wallet_info = UserInfoLoginBean.WalletInfoBean(info.money_coin, info.money_str)
        // Writes the same object back to value, so userInfo sees an assignment after the in-place
        // change.
        AppStateViewModel.userInfo.value = AppStateViewModel.userInfo.value
    }

    private fun loadCashInfo() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            launch (Dispatchers.Main){
                try {
                    val result = withContext(Dispatchers.IO) { NetworkService.requestService.withdrawInfo() }
                    // Unlike requestCash, a non-zero code here shows no message.
                    if (result?.code == 0) {
                        val data = result.data as ToCashMainInfoResponseBean
                        cash_sum.text = data.money_str + "元"

                        data.list[0].isChecked = true
                        selectedBean = data.list[0]
                        adapter.setItems(data.list)
                        beanList = data.list

                        // The task withdrawal section is shown only when the server sends
                        // is_task_withdraw equal to 1.
                        if (data.is_task_withdraw == 1) {
                            mLayoutTaskCash.visibility = View.VISIBLE
                        } else {
                            mLayoutTaskCash.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
