/*
 * Renders the earn screen: a coin balance, a seven-day check-in strip and daily task rows, all
 * filled from server responses. fetchTaskInfo loads the task home on the IO dispatcher, then
 * bindTaskInfo on the main thread draws it and keeps the task beans that onClick reads later to
 * choose a toast, a tab switch, an ad or the double-reward dialog. checkInToday posts a check-in,
 * redraws the strip and writes the new wallet into the shared AppStateViewModel.userInfo, whose
 * observer refreshes the coin labels through updateCoinDisplay. The fragment forwards its own
 * lifecycle callbacks into a LifecycleRegistry, and the LiveData observers registered with `this`
 * follow that registry. The bound views are lateinit, so every render path needs bindViews to have
 * run first.
 */
package com.bravatro.playlet.activity.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import app.config.AppStateViewModel
import app.dialog.ConfirmDialog
import app.ad.list.BaseFragment
import app.util.EventTracker
import app.util.LogUtil
import app.util.NetworkUtil
import app.util.PreferenceUtil
import butterknife.BindView
import butterknife.ButterKnife
import com.blankj.utilcode.util.LogUtils
import com.bravatro.playlet.R
import com.bravatro.playlet.activity.InviteFriendsActivity
import com.bravatro.playlet.activity.MainActivity
import com.bravatro.playlet.activity.ToCashActivity
import com.bravatro.playlet.bean.DoubleADBean
import com.bravatro.playlet.bean.TaskHomeResponseBean
import com.bravatro.playlet.bean.TaskSignBean
import com.bravatro.playlet.bean.TodayCheckInResponseBean
import com.bravatro.playlet.bean.UserInfoLoginBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

/**
 * Acts as its own LifecycleOwner and as the single click listener for every button, switching on
 * the view id.
 */
class FragmentEarn : BaseFragment(), LifecycleOwner, View.OnClickListener {

    private val tag = "FragmentEarn"
    /**
     * Assigned in onCreate; as a lateinit field, reading it before then throws.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Owned by this fragment and driven only by the overridden callbacks below, so observers
     * registered with `this` become active at ON_START and are removed at ON_DESTROY.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Created lazily on the first reward and reused; later calls only replace its content.
     */
    private var rewardDialog: ConfirmDialog? = null
    /**
     * The last successful task-home response. It is null until the first fetch succeeds, and the
     * watch-ad branch of onClick tests for that.
     */
    private var taskInfo: TaskHomeResponseBean? = null
    /**
     * These four beans are set by bindTaskInfo for daily_task_type 2, 3, 4 and 5. A type missing
     * from the first response leaves its bean null, so a tap on that button does nothing. A later
     * response that omits a type keeps the old bean.
     */
    private var watchAdTask: TaskHomeResponseBean.DailyTaskInfoBean.ListBean? = null
    private var watchDramaTask: TaskHomeResponseBean.DailyTaskInfoBean.ListBean? = null
    private var unlockDramaTask: TaskHomeResponseBean.DailyTaskInfoBean.ListBean? = null
    private var openTreasureTask: TaskHomeResponseBean.DailyTaskInfoBean.ListBean? = null

    /**
     * ButterKnife fills these fields in bindViews. The day N views take entry N-1 of the list
     * built in renderCheckInDays.
     */
    @BindView(R.id.check_in_day_1_coin_count)
    lateinit var check_in_day_1_coin_count: TextView

    @BindView(R.id.check_in_day_1_layout)
    lateinit var check_in_day_1_layout: RelativeLayout

    @BindView(R.id.check_in_day_2_coin_count)
    lateinit var check_in_day_2_coin_count: TextView

    @BindView(R.id.check_in_day_2_layout)
    lateinit var check_in_day_2_layout: RelativeLayout

    @BindView(R.id.check_in_day_3_coin_count)
    lateinit var check_in_day_3_coin_count: TextView

    @BindView(R.id.check_in_day_3_layout)
    lateinit var check_in_day_3_layout: RelativeLayout

    @BindView(R.id.check_in_day_4_coin_count)
    lateinit var check_in_day_4_coin_count: TextView

    @BindView(R.id.check_in_day_4_layout)
    lateinit var check_in_day_4_layout: RelativeLayout

    @BindView(R.id.check_in_day_5_coin_count)
    lateinit var check_in_day_5_coin_count: TextView

    @BindView(R.id.check_in_day_5_layout)
    lateinit var check_in_day_5_layout: RelativeLayout

    @BindView(R.id.check_in_day_6_coin_count)
    lateinit var check_in_day_6_coin_count: TextView

    @BindView(R.id.check_in_day_6_layout)
    lateinit var check_in_day_6_layout: RelativeLayout

    @BindView(R.id.check_in_day_7_coin_count)
    lateinit var check_in_day_7_coin_count: TextView

    @BindView(R.id.check_in_day_7_layout)
    lateinit var check_in_day_7_layout: RelativeLayout

    @BindView(R.id.day_1_index)
    lateinit var day_1_index: TextView

    @BindView(R.id.day_2_index)
    lateinit var day_2_index: TextView

    @BindView(R.id.day_3_index)
    lateinit var day_3_index: TextView

    @BindView(R.id.day_4_index)
    lateinit var day_4_index: TextView

    @BindView(R.id.day_5_index)
    lateinit var day_5_index: TextView

    @BindView(R.id.day_6_index)
    lateinit var day_6_index: TextView

    @BindView(R.id.day_7_index)
    lateinit var day_7_index: TextView

    @BindView(R.id.fragment_earn_top_to_cash)
    lateinit var fragment_earn_top_to_cash: TextView

    @BindView(R.id.invite_friend_btn)
    lateinit var invite_friend_btn: TextView

    @BindView(R.id.my_coin_count)
    lateinit var my_coin_count: TextView

    @BindView(R.id.my_coin_to_cash_count)
    lateinit var my_coin_to_cash_count: TextView

    @BindView(R.id.open_treasure_box_btn)
    lateinit var open_treasure_box_btn: TextView

    @BindView(R.id.open_treasure_box_desc)
    lateinit var open_treasure_box_desc: TextView

    @BindView(R.id.open_treasure_box_layout)
    lateinit var open_treasure_box_layout: RelativeLayout

    @BindView(R.id.open_treasure_box_reward_msg)
    lateinit var open_treasure_box_reward_msg: TextView

    @BindView(R.id.open_treasure_box_title)
    lateinit var open_treasure_box_title: TextView

    @BindView(R.id.progress_text)
    lateinit var progress_text: TextView

    @BindView(R.id.today_task)
    lateinit var today_task: RelativeLayout

    @BindView(R.id.unlock_drama_task_btn)
    lateinit var unlock_drama_task_btn: TextView

    @BindView(R.id.unlock_drama_task_desc)
    lateinit var unlock_drama_task_desc: TextView

    @BindView(R.id.unlock_drama_task_layout)
    lateinit var unlock_drama_task_layout: RelativeLayout

    @BindView(R.id.unlock_drama_task_reward_msg)
    lateinit var unlock_drama_task_reward_msg: TextView

    @BindView(R.id.unlock_drama_task_title)
    lateinit var unlock_drama_task_title: TextView

    @BindView(R.id.watch_ad_earn_coin_btn)
    lateinit var watch_ad_earn_coin_btn: TextView

    @BindView(R.id.watch_ad_earn_coin_desc)
    lateinit var watch_ad_earn_coin_desc: TextView

    @BindView(R.id.watch_ad_earn_coin_progress_bar)
    lateinit var watch_ad_earn_coin_progress_bar: ProgressBar

    @BindView(R.id.watch_ad_earn_coin_progress_btn)
    lateinit var watch_ad_earn_coin_progress_btn: TextView

    @BindView(R.id.watch_ad_earn_coin_progress_count)
    lateinit var watch_ad_earn_coin_progress_count: TextView

    @BindView(R.id.watch_ad_earn_coin_progress_layout)
    lateinit var watch_ad_earn_coin_progress_layout: RelativeLayout

    @BindView(R.id.watch_ad_earn_coin_progress_title)
    lateinit var watch_ad_earn_coin_progress_title: TextView

    @BindView(R.id.watch_ad_earn_coin_reward_msg)
    lateinit var watch_ad_earn_coin_reward_msg: TextView

    @BindView(R.id.watch_ad_earn_coin_title)
    lateinit var watch_ad_earn_coin_title: TextView

    @BindView(R.id.watch_drama_task_btn)
    lateinit var watch_drama_task_btn: TextView

    @BindView(R.id.watch_drama_task_desc)
    lateinit var watch_drama_task_desc: TextView

    @BindView(R.id.watch_drama_task_layout)
    lateinit var watch_drama_task_layout: RelativeLayout

    @BindView(R.id.watch_drama_task_reward_msg)
    lateinit var watch_drama_task_reward_msg: TextView

    @BindView(R.id.watch_drama_task_title)
    lateinit var watch_drama_task_title: TextView

    override fun getLayoutId(): Int {
        return R.layout.fragment_earn
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preferences are taken from the host activity, so the fragment must be attached by
        // the time onCreate runs.
        preferences = PreferenceUtil.getInstance().getSharedPreferences(getActivity())
        // Each callback forwards its event after calling super, so the registry follows the
        // fragment's own state transitions.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onPause() {
        super.onPause()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Returns the custom registry instead of the fragment's default one, so `observe(this, ...)`
     * in initListeners is governed by the forwarded events.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    /**
     * Companion values are shared by every instance and persist for the whole process.
     */
    companion object {
        var signDaysCache: Int = 0
            private set
        /**
         * Written by checkInToday (set to true) and by fetchTaskInfo (set from is_sign), and left
         * public so other classes can read or reset it.
         */
        var todaySigned: Boolean = false
    }

    /**
     * Mutates the current user object in place and then assigns the same reference back. The
     * assignment is what notifies observers, because changing a field does not. If userInfo holds
     * null, the wallet is dropped and observers receive null, which resets the coin display to
     * zero. Callers run on the main dispatcher, which the value setter requires.
     */
    private fun updateWallet(walletInfoBean: UserInfoLoginBean.WalletInfoBean?) {
        AppStateViewModel.userInfo.value?.wallet_info = walletInfoBean
        AppStateViewModel.userInfo.value = AppStateViewModel.userInfo.value
    }


    /**
     * Fetches only while loadingState is exactly true. Otherwise the task rows keep their layout
     * defaults until the selectedTab observer triggers a fetch.
     */
    override fun initData() {
        if (AppStateViewModel.loadingState.value == true) {
            fetchTaskInfo()
        }
    }

    override fun initListeners() {
        // Every button routes to onClick below. Registration needs the views bound first.
        fragment_earn_top_to_cash.setOnClickListener(this)
        watch_ad_earn_coin_btn.setOnClickListener(this)
        watch_ad_earn_coin_progress_btn.setOnClickListener(this)
        watch_drama_task_btn.setOnClickListener(this)
        unlock_drama_task_btn.setOnClickListener(this)
        open_treasure_box_btn.setOnClickListener(this)
        invite_friend_btn.setOnClickListener(this)
        //订阅用户信息。更新结余金额显示
        AppStateViewModel.userInfo.observe(this, Observer {
            // Fires on each userInfo assignment, including the reassignment in updateWallet, and
            // once with the current value when the observer becomes active.
            updateCoinDisplay(it)
        })
        // Any emission refetches, whichever tab was chosen, and this path does not check
        // loadingState. LiveData also delivers the current value on activation, so a fetch may
        // follow the one started in initData.
        AppStateViewModel.selectedTab.observe(this, Observer {
            fetchTaskInfo()
        })

    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        // Must come before any access to the lateinit view fields, which throw until bound.
        ButterKnife.bind(this, view)
        // Nothing in this class makes today_task visible again, so it stays hidden for the life of
        // this view.
        if (AppStateViewModel.loadingState.value != true){
            today_task.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the cash-out screen directly, with no check on taskInfo.
            R.id.fragment_earn_top_to_cash -> startActivity(Intent(context, ToCashActivity::class.java))
            R.id.watch_ad_earn_coin_btn -> {
                // Before task info loads, taskInfo is null, so the tap does nothing. Once loaded, a
                // null surplus_times also compares unequal to 0, so only an explicit 0 blocks the ad
                // and shows the finished-task toast. This branch and the other task branches require
                // the host activity to be MainActivity.
                if (taskInfo != null && taskInfo?.daily_task_info?.video_info?.surplus_times != 0){
                    (activity as MainActivity).checkAdVideoInterval(false, 20)
                }else if (taskInfo != null){
                    EventTracker.getInstance().showToast("今日任务已完成")
                }

            }
            // Status 0 shows the task's own msg as a toast. Status 1 opens the double-reward
            // dialog with DoubleADBean(type, reward, double_times, 0). Status 2 shows the "reward
            // already claimed" toast. Any other status, or a null bean, does nothing.
            R.id.watch_ad_earn_coin_progress_btn -> { // 广告进度
                if (watchAdTask != null){
                    if (watchAdTask!!.status == 0){
                        EventTracker.getInstance().showToast(watchAdTask?.msg)
                    }else if (watchAdTask!!.status == 1) {
                        (activity as MainActivity).showDoubleDialog(DoubleADBean(watchAdTask!!.daily_task_type, watchAdTask!!.task_reward, watchAdTask!!.double_times, 0))
                    }else if (watchAdTask!!.status == 2) {
                        EventTracker.getInstance().showToast("奖励已领取")
                    }
                }


            }
            // Same status scheme as the watch-ad progress row, except that status 0 switches
            // MainActivity to tab 0 instead of showing a toast.
            R.id.watch_drama_task_btn -> {
                if (watchDramaTask !=null){
                    if (watchDramaTask!!.status == 0){
                        (activity as MainActivity).selectTab(0)
                    }else if (watchDramaTask!!.status == 1) {
                        (activity as MainActivity).showDoubleDialog(DoubleADBean(watchDramaTask!!.daily_task_type, watchDramaTask!!.task_reward, watchDramaTask!!.double_times, 0))
                    }else if (watchDramaTask!!.status == 2) {
                        EventTracker.getInstance().showToast("奖励已领取")
                    }
                }
            }
            // Identical to the watch-drama branch apart from the bean used: status 0 switches to
            // tab 0, 1 opens the dialog and 2 shows a toast.
            R.id.unlock_drama_task_btn -> {
                if (unlockDramaTask !=null){
                    if (unlockDramaTask!!.status == 0){
                        (activity as MainActivity).selectTab(0)
                    }else if (unlockDramaTask!!.status == 1) {
                        (activity as MainActivity).showDoubleDialog(DoubleADBean(unlockDramaTask!!.daily_task_type, unlockDramaTask!!.task_reward, unlockDramaTask!!.double_times, 0))
                    }else if (unlockDramaTask!!.status == 2) {
                        EventTracker.getInstance().showToast("奖励已领取")
                    }
                }
            }
            // Status 0 goes straight to checkAdVideoInterval with (true, 17), whereas the watch-ad
            // button passes (false, 20). Statuses 1 and 2 behave as in the other task rows.
            R.id.open_treasure_box_btn -> { // 开福利啦
                if (openTreasureTask !=null){
                   if (openTreasureTask!!.status == 0){
                        (activity as MainActivity).checkAdVideoInterval(true, 17)
                    }else if (openTreasureTask!!.status == 1) {
                        (activity as MainActivity).showDoubleDialog(DoubleADBean(openTreasureTask!!.daily_task_type, openTreasureTask!!.task_reward, openTreasureTask!!.double_times, 0))
                    }else if (openTreasureTask!!.status == 2) {
                        EventTracker.getInstance().showToast("奖励已领取")
                    }
                }
            }
            R.id.invite_friend_btn -> { // 邀请好友
               // Uses `activity` as the context where the to-cash branch uses `context`; both
               // resolve to the host while the fragment is attached.
               startActivity(Intent(activity, InviteFriendsActivity::class.java))
            }
            else -> {

            }
        }
    }

    /**
     * Without a network the call returns silently. The request runs on the IO dispatcher, and all
     * view and LiveData updates happen after it returns, on the main dispatcher.
     */
    fun checkInToday() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                        NetworkService.requestService.sign()
                    }
                    // Only code 0 is treated as a successful check-in. todaySigned is set before
                    // any rendering, so it stays true even if a later step throws.
                    if (responseData != null && responseData.code == 0) {
                        todaySigned = true
                        val todayCheckInResponseBean = responseData.data
                        // Copies the check-in response's sign_info into the SignInfoBean type, so
                        // the renderer shared with the task-home path can draw it.
                        val signInfoBean = TaskHomeResponseBean.SignInfoBean(
                            todayCheckInResponseBean.sign_info.is_sign,
                            todayCheckInResponseBean.sign_info.cycle_days,
                            todayCheckInResponseBean.sign_info.sign_days,
                            todayCheckInResponseBean.sign_info.money_coin_list
                        )
                        renderCheckInDays(signInfoBean)

                        // Only money_coin and money_str are kept in the wallet. reward_money_coin
                        // is used just for the dialog.
                        val walletInfoBean = UserInfoLoginBean.WalletInfoBean(
                            todayCheckInResponseBean.wallet_info.money_coin,
                            todayCheckInResponseBean.wallet_info.money_str
                        )
                        updateWallet(walletInfoBean)
                        // For example, sign_days 3 with reward_money_coin 50 shows the reward
                        // description formatted with day 3 and the amount text "50".
                        showRewardDialog(todayCheckInResponseBean.sign_info.sign_days, todayCheckInResponseBean.wallet_info.reward_money_coin)
                    }

                } catch (e: Exception) {
                    // Network, parsing or null-field failures are printed and swallowed, leaving
                    // the strip, the wallet and the dialog untouched.
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Uses the same network guard and dispatcher pattern as checkInToday. Nothing here
     * deduplicates calls, so overlapping calls each render when they return.
     */
    fun fetchTaskInfo() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                        NetworkService.requestService.taskHome()
                    }
                    // Only code 0 counts as success. A null response or any other code leaves the
                    // screen as it was.
                    if (responseData != null && responseData.code == 0) {
                        val taskHome: TaskHomeResponseBean =
                            responseData.data
                        LogUtil.d(tag, "updateUI");
                        // Renders before todaySigned is updated. If rendering throws, for example
                        // on a short money_coin_list, todaySigned keeps its previous value and the
                        // catch below absorbs the error.
                        bindTaskInfo(taskHome)
                        // True only when is_sign is exactly 1. Any other value, 0 included, clears
                        // a flag that an earlier check-in set.
                        todaySigned = taskHome.sign_info.is_sign == 1
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * If the fragment has no activity, the dialog stays null and nothing is shown; creation is
     * tried again on the next call. The `resources` lookups need the fragment to be attached.
     */
    private fun showRewardDialog(day: Int, coin: Int) {
        if (rewardDialog == null) {
            rewardDialog = activity?.let { ConfirmDialog(it) }
        }
        rewardDialog?.setContent(
            resources.getString(R.string.check_in_reward),
            resources.getString(R.string.check_in_reward_desc, day),
            coin.toString(),
            object : ConfirmDialog.ConfirmListener {
                // Both callbacks only log. Dismissing the dialog is left to ConfirmDialog itself.
                override fun onConfirm() {
                    LogUtils.e(tag, "close");
                }

                override fun onCancel() {
                    LogUtils.e(tag, "开心收下");
                }
            })
        rewardDialog?.show()
    }

    /**
     * 更新金额
     */
    fun updateCoinDisplay(data: UserInfoLoginBean?) {
        // Null user info resets both amounts to zero and hides the to-cash entry; a user shows it again.
        if (data == null){
            // Both labels are reset as literal text rather than from string resources.
            my_coin_count.text = "0"
            my_coin_to_cash_count.text = " ≈ 0元"
            fragment_earn_top_to_cash.visibility = View.GONE
        }else{
            fragment_earn_top_to_cash.visibility = View.VISIBLE
            // Shows money_coin as its raw string, with no formatting or grouping.
            my_coin_count.text = "${data.wallet_info.money_coin}"
            // A null money_str leaves the previous equivalent-value text in place, so it can show
            // the amount of an earlier user or a stale " ≈ 0元".
            if (data.wallet_info.money_str != null) {
                my_coin_to_cash_count.text = " ≈ ${data.wallet_info.money_str}元"
            }
        }

    }

    /**
     * Builds seven display states, then copies them onto the fixed views. For slots 0–5, a slot
     * counts as checked when sign_days > i, and its coin text is cleared. Otherwise it shows
     * money_coin_list[i], so the list needs an entry for every unchecked slot up to index 5. Slot
     * 6 is checked only when sign_days is exactly 7, and it never shows coin text. Example:
     * sign_days 3 gives slots 0–2 checked, slots 3–5 showing list entries 3–5, and slot 6 covered.
     */
    private fun renderCheckInDays(data: TaskHomeResponseBean.SignInfoBean) {
        val viewList = ArrayList<TaskSignBean>()
        for (i in 0 until 7) {
            val taskSignBean = TaskSignBean()
            if (i == 6) {
                // Values above 7 also leave the last day covered, while slots 0–5 appear checked.
                if (data.sign_days == 7) {
                    taskSignBean.layoutBg = resources.getDrawable(R.drawable.check_in_bg)
                    taskSignBean.textViewBg = resources.getDrawable(R.mipmap.icon_day_check)
                    taskSignBean.coinCount = ""
                    taskSignBean.coinCountColor = resources.getColor(R.color.color_white)
                    taskSignBean.dayColor = resources.getColor(R.color.main_yellow)
                } else {
                    taskSignBean.layoutBg = resources.getDrawable(R.mipmap.check_in_bg_cover)
                    taskSignBean.textViewBg = resources.getDrawable(R.drawable.check_in_bg)
                    taskSignBean.coinCount = ""
                    taskSignBean.coinCountColor = resources.getColor(R.color.color_white)
                    taskSignBean.dayColor = resources.getColor(R.color.main_yellow_30)
                }
            } else {
                // The condition sign_days > i makes the check marks count from day 1. With
                // sign_days 0, all six slots show coins.
                if (data.sign_days > i) {
                    taskSignBean.layoutBg = resources.getDrawable(R.drawable.check_in_bg)
                    taskSignBean.textViewBg = resources.getDrawable(R.mipmap.icon_day_check)
                    taskSignBean.coinCount = ""
                    taskSignBean.coinCountColor = resources.getColor(R.color.color_white)
                    taskSignBean.dayColor = resources.getColor(R.color.main_yellow)
                } else if (data.sign_days <= i) {
                    taskSignBean.layoutBg = resources.getDrawable(R.drawable.check_in_bg)
                    taskSignBean.textViewBg = resources.getDrawable(R.drawable.icon_day_cover)
                    taskSignBean.coinCount = data.money_coin_list[i].toString()
                    taskSignBean.coinCountColor = resources.getColor(R.color.color_text_3)
                    taskSignBean.dayColor = resources.getColor(R.color.main_yellow_30)
                }
            }
            // Inserting at i always appends here, because the list grows one entry per pass in
            // index order.
            viewList.add(i, taskSignBean)
        }
        // The same five assignments repeat for each day. Changing one day's look means changing
        // its branch above, not these copies.
        check_in_day_1_layout.background = viewList[0].layoutBg
        check_in_day_1_coin_count.background = viewList[0].textViewBg
        check_in_day_1_coin_count.text = viewList[0].coinCount
        check_in_day_1_coin_count.setTextColor(viewList[0].coinCountColor)

        day_1_index.setTextColor(viewList[0].dayColor)

        check_in_day_2_layout.background = viewList[1].layoutBg
        check_in_day_2_coin_count.background = viewList[1].textViewBg
        check_in_day_2_coin_count.text = viewList[1].coinCount
        check_in_day_2_coin_count.setTextColor(viewList[1].coinCountColor)

        day_2_index.setTextColor(viewList[1].dayColor)

        check_in_day_3_layout.background = viewList[2].layoutBg
        check_in_day_3_coin_count.background = viewList[2].textViewBg
        check_in_day_3_coin_count.text = viewList[2].coinCount
        check_in_day_3_coin_count.setTextColor(viewList[2].coinCountColor)

        day_3_index.setTextColor(viewList[2].dayColor)

        check_in_day_4_layout.background = viewList[3].layoutBg
        check_in_day_4_coin_count.background = viewList[3].textViewBg
        check_in_day_4_coin_count.text = viewList[3].coinCount
        check_in_day_4_coin_count.setTextColor(viewList[3].coinCountColor)

        day_4_index.setTextColor(viewList[3].dayColor)

        check_in_day_5_layout.background = viewList[4].layoutBg
        check_in_day_5_coin_count.background = viewList[4].textViewBg
        check_in_day_5_coin_count.text = viewList[4].coinCount
        check_in_day_5_coin_count.setTextColor(viewList[4].coinCountColor)

        day_5_index.setTextColor(viewList[4].dayColor)

        check_in_day_6_layout.background = viewList[5].layoutBg
        check_in_day_6_coin_count.background = viewList[5].textViewBg
        check_in_day_6_coin_count.text = viewList[5].coinCount
        check_in_day_6_coin_count.setTextColor(viewList[5].coinCountColor)

        day_6_index.setTextColor(viewList[5].dayColor)

        check_in_day_7_layout.background = viewList[6].layoutBg
        check_in_day_7_coin_count.background = viewList[6].textViewBg
        check_in_day_7_coin_count.text = viewList[6].coinCount
        check_in_day_7_coin_count.setTextColor(viewList[6].coinCountColor)

        // Only day colours and backgrounds change. The day labels keep their layout text.
        day_7_index.setTextColor(viewList[6].dayColor)

    }

    /**
     * taskInfo is stored before anything is drawn, so the watch-ad button works even if a later
     * render step throws.
     */
    private fun bindTaskInfo(taskHomeResponseBean: TaskHomeResponseBean) {
        taskInfo = taskHomeResponseBean
        renderCheckInDays(taskHomeResponseBean.sign_info)
        watch_ad_earn_coin_title.text = taskHomeResponseBean.daily_task_info.video_info.title
        watch_ad_earn_coin_desc.text = taskHomeResponseBean.daily_task_info.video_info.msg
        watch_ad_earn_coin_reward_msg.text = taskHomeResponseBean.daily_task_info.video_info.reward_msg
        // surplus_times of exactly 0 selects bg_ad_unit. Any other value, including null, selects
        // continue_watch, which matches the test in onClick.
        watch_ad_earn_coin_btn.background = resources.getDrawable(
            if (taskHomeResponseBean.daily_task_info.video_info.surplus_times == 0)
                 R.drawable.bg_ad_unit
            else
                 R.drawable.continue_watch
        )
        // Types other than 2–5 are ignored. A row, once made visible, is never hidden again by
        // this method, and if the list repeats a type, the last entry wins.
        for (bean in taskHomeResponseBean.daily_task_info.list){
            // Status 0 reads "in progress" for type 2 and "go complete" for the others; status 1
            // reads "claim"; status 2 reads "claimed"; any other status gives an empty label.
            val btnWords = if (bean.status == 0) {
                if (bean.daily_task_type == 2) "进行中" else "去完成"
            } else if (bean.status == 1){
                "领取"
            }else{
                if (bean.status == 2){
                    "已领取"
                }else{
                    ""
                }
            }
            if (bean.daily_task_type == 2) {
                watch_ad_earn_coin_progress_layout.visibility= View.VISIBLE
                watch_ad_earn_coin_progress_title.text = bean.title
                // The maximum is set before the progress value, because ProgressBar clamps
                // progress to [0, max]. For example, already_num 3 and target_num 5 give a bar at
                // 3 of 5 and the text "3/5".
                watch_ad_earn_coin_progress_bar.max = bean.target_num
                watch_ad_earn_coin_progress_bar.progress = bean.already_num
                progress_text.text = "${bean.already_num}/${bean.target_num}"
                watch_ad_earn_coin_progress_count.text = bean.reward_msg
                watch_ad_earn_coin_progress_btn.text = btnWords
                // Status 1 and status 0 each have their own background with white text. Any other
                // status, including unknown values with empty labels, gets the gray style.
                if (bean.status == 1) {
                    watch_ad_earn_coin_progress_btn.background = resources.getDrawable(R.drawable.continue_watch)
                    watch_ad_earn_coin_progress_btn.setTextColor(resources.getColor(R.color.white))
                }else if(bean.status == 0){
                    watch_ad_earn_coin_progress_btn.background = resources.getDrawable(R.drawable.bg_ad_continue)
                    watch_ad_earn_coin_progress_btn.setTextColor(resources.getColor(R.color.white))
                }else{
                    watch_ad_earn_coin_progress_btn.background = resources.getDrawable(R.drawable.check_btn_gray)
                    watch_ad_earn_coin_progress_btn.setTextColor(resources.getColor(R.color.textGray))
                }
                // The bean is stored after its row is drawn. onClick reads it on the next tap, so
                // a tap acts on the state currently shown.
                watchAdTask = bean

            }else if (bean.daily_task_type == 3){ // 看剧
                watch_drama_task_layout.visibility = View.VISIBLE
                watch_drama_task_title.text = bean.title
                watch_drama_task_desc.text = bean.msg
                watch_drama_task_reward_msg.text = bean.reward_msg
                watch_drama_task_btn.text = btnWords
                if (bean.status == 1) {
                    watch_drama_task_btn.background = resources.getDrawable(R.drawable.continue_watch)
                    watch_drama_task_btn.setTextColor(resources.getColor(R.color.white))
                }else if(bean.status == 0){
                    watch_drama_task_btn.background = resources.getDrawable(R.drawable.bg_ad_continue)
                    watch_drama_task_btn.setTextColor(resources.getColor(R.color.white))
                }else{
                    watch_drama_task_btn.background = resources.getDrawable(R.drawable.check_btn_gray)
                    watch_drama_task_btn.setTextColor(resources.getColor(R.color.textGray))
                }
                // Stored only when a type 3 entry is present. Otherwise an earlier bean remains
                // and onClick acts on it.
                watchDramaTask = bean
            }else if (bean.daily_task_type == 4){
                unlock_drama_task_layout.visibility = View.VISIBLE
                unlock_drama_task_title.text = bean.title
                unlock_drama_task_desc.text = bean.msg
                unlock_drama_task_reward_msg.text = bean.reward_msg
                unlock_drama_task_btn.text = btnWords
                if (bean.status == 1) {
                    unlock_drama_task_btn.background = resources.getDrawable(R.drawable.continue_watch)
                    unlock_drama_task_btn.setTextColor(resources.getColor(R.color.white))
                }else if(bean.status == 0){
                    unlock_drama_task_btn.background = resources.getDrawable(R.drawable.bg_ad_continue)
                    unlock_drama_task_btn.setTextColor(resources.getColor(R.color.white))
                }else{
                    unlock_drama_task_btn.background = resources.getDrawable(R.drawable.check_btn_gray)
                    unlock_drama_task_btn.setTextColor(resources.getColor(R.color.textGray))
                }
                unlockDramaTask = bean
            }else if (bean.daily_task_type == 5){ // 开福利啦
                open_treasure_box_layout.visibility = View.VISIBLE
                open_treasure_box_title.text = bean.title
                open_treasure_box_desc.text = bean.msg
                open_treasure_box_reward_msg.text = bean.reward_msg
                open_treasure_box_btn.text = btnWords
                if (bean.status == 1) {
                    open_treasure_box_btn.background = resources.getDrawable(R.drawable.continue_watch)
                    open_treasure_box_btn.setTextColor(resources.getColor(R.color.white))
                }else if(bean.status == 0){
                    open_treasure_box_btn.background = resources.getDrawable(R.drawable.bg_ad_continue)
                    open_treasure_box_btn.setTextColor(resources.getColor(R.color.white))
                }else{
                    open_treasure_box_btn.background = resources.getDrawable(R.drawable.check_btn_gray)
                    open_treasure_box_btn.setTextColor(resources.getColor(R.color.textGray))
                }
                // The treasure row follows the same pattern. Its status 0 click starts the ad flow
                // in onClick rather than switching tabs.
                openTreasureTask = bean
            }
        }



    }

}
