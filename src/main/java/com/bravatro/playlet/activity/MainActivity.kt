/*
 * Runs the main tabbed screen: a ViewPager of fragments kept in step with a bottom navigation bar,
 * a treasure-box countdown, and a set of dialogs that lead to rewarded video ads and coin rewards.
 * When AppStateViewModel.loadingState is true, initView adds the earn page, the box and the ad
 * manager; otherwise it leaves them out, and later reward steps depend on that choice. Reward
 * flows all follow one path: a dialog or the box calls checkAdVideoInterval, which asks the server
 * and then plays a video. When the ad closes, the reward type picks a server endpoint, and the
 * reply updates the shared userInfo wallet and opens a result dialog. Network calls launch on
 * GlobalScope on the main thread and switch to IO only for the request, so UI and LiveData updates
 * stay on the main thread. A Timer thread and delayed posts reach the UI only through the
 * main-looper handler, using message codes 1, 33, 34 and 35.
 */
package com.bravatro.playlet.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.bugly.crashreport.CrashReport
import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.R
import com.bravatro.playlet.activity.fragment.FragmentDrama
import com.bravatro.playlet.activity.fragment.FragmentEarn
import com.bravatro.playlet.activity.fragment.FragmentMine
import com.bravatro.playlet.bean.ADDoubleResponseBean
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.DoubleADBean
import com.bravatro.playlet.bean.HarvestVideoBean
import com.bravatro.playlet.bean.ShortVideoCycleADReward
import com.bravatro.playlet.bean.TodayTaskVideoResponseBean
import com.bravatro.playlet.bean.TreasureBoxRewardBean
import com.bravatro.playlet.bean.UserChangeTabResponseBean
import com.bravatro.playlet.bean.UserInfoLoginBean
import com.bravatro.playlet.drama.MediaServiceImpl
import app.config.AppConfig
import app.config.AppStateViewModel
import app.activity.BaseActivity
import app.ad.list.GameFragment
import app.drama.adapter.TabPagerAdapter
import app.draw.fragment.DrawFragment
import app.dialog.BonusDialog
import app.dialog.ConfirmDialog
import app.dialog.ExitDialog
import app.dialog.InputDialog
import app.dialog.PointDialog
import app.dialog.PromptDialog
import app.dialog.RewardDialog
import app.dialog.TipDialog
import app.dialog.TypeDialog
import app.ad.AdSdkInitializer
import app.ad.TopOnRewardVideoManager
import com.bravatro.playlet.network.NetworkService
import app.util.AppInitializer
import app.util.EventTracker
import app.util.LogUtil
import app.util.NetworkUtil
import app.util.PreferenceUtil
import app.util.StoragePermissionUtil
import app.util.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine context comes from the activity's own MainScope, so any launch on this scope ends
 * when onDestroy cancels it.
 */
class MainActivity : BaseActivity(), LifecycleOwner, View.OnClickListener , CoroutineScope{

    /**
     * MainScope runs on the main dispatcher with a supervisor job; it is cancelled in onDestroy.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Tag passed to the LogUtils and LogUtil calls in this class.
     */
    val logTag = "MainActivity"
    /**
     * Assigned in onCreate from PreferenceUtil, after super.onCreate has run.
     */
    private lateinit var sharedPreferences: SharedPreferences
    // 初始化 ViewPager 和其他组件
    private lateinit var viewPager: ViewPager
    private lateinit var tabBottom: BottomNavigationView
    private lateinit var treasureBoxLayout: RelativeLayout
    private lateinit var treasureBoxDynamicLayout: ImageView
    private lateinit var treasureBoxStaticLayout: RelativeLayout
    private lateinit var treasureBoxTv: TextView
    private lateinit var treasureBoxIv: ImageView
    /**
     * Assigned only when loadingState is true, because only then is the dynamic box's background
     * read and started; reading it in any other state throws, as it is lateinit.
     */
    private lateinit var treasureBoxAnim: AnimationDrawable
    //宝箱reward 视频
    private lateinit var topOnRewardVideoManager: TopOnRewardVideoManager
    /**
     * Each dialog is created on first use and then reused; every show method sets fresh content
     * and a fresh listener before showing it.
     */
    private var gameDialog: PromptDialog? = null
    private var boxDialog: TipDialog? = null
    private var treasureDialog: ConfirmDialog? = null
    private var doubleAdDialog: BonusDialog? = null
    private var adDialog: TypeDialog? = null
    private var doubleDialog: RewardDialog? = null
    private var goldDialog: PointDialog? = null
    // 信息录入弹窗
    private var nameDialog: InputDialog? = null

    /**
     * All five fragments are created in initView. The earn fragment is created even when it is
     * left out of the pager, because reward replies still call its fetchTaskInfo.
     */
    private lateinit var dramaFragment: FragmentDrama  // 短剧Frag
    private lateinit var drawFragment: DrawFragment       // 刷剧Frag
    /**
     * Public so other classes can reach the earn page, for example to refresh its tasks.
     */
    lateinit var earnFragment: FragmentEarn     // 赚钱Frag
    private lateinit var mineFragment: FragmentMine     // 我的Frag
    private lateinit var gameFragment: GameFragment     // 小游戏Frag
    // fragment List
    private var fragments: List<Fragment>? = null
    /**
     * Gives fragments access to the bottom bar, for example to read or change its items.
     */
    fun getTabBottom(): BottomNavigationView {
        return tabBottom
    }


    /**
     * Pager and menu must list pages in the same order, because onPageSelected and selectTab use
     * one index for both. With loadingState true the pages are drama 0, draw 1, earn 2, game 3,
     * mine 4. Otherwise they are drama 0, draw 1, game 2, mine 3.
     */
    override fun initView() {
        tabBottom = findView(R.id.tab_bottom)
        viewPager = findView(R.id.view_pager)
        treasureBoxLayout = findView(R.id.treasure_box_layout)
        treasureBoxDynamicLayout = findView(R.id.treasure_box_dynamic_layout)
        treasureBoxStaticLayout = findView(R.id.treasure_box_static_layout)
        treasureBoxTv = findView(R.id.treasure_box_tv)
        treasureBoxIv = findView(R.id.treasure_box_static_tv)

        // The dynamic box layout's background must be an AnimationDrawable, or the cast throws.
        // When loadingState is not true, the whole box is hidden and never animates.
        if (AppStateViewModel.loadingState.value == true) {
            treasureBoxAnim = treasureBoxDynamicLayout
                .background as AnimationDrawable
            treasureBoxAnim.start()
        } else {
            treasureBoxLayout.visibility = View.GONE
        }
        // 创建 FragmentList 长度为 TabItem 个数
        val fragmentsList = ArrayList<Fragment>()
        // 初始化你的 Fragment
        dramaFragment = FragmentDrama()
        // The draw page comes from the MediaServiceImpl singleton rather than being built here.
        // showCycleRewardDialog later writes its cycle fields directly.
        drawFragment =MediaServiceImpl.getInstance().getDrawFragment() as DrawFragment
        earnFragment = FragmentEarn()
        mineFragment = FragmentMine()
        gameFragment = GameFragment()
        // 添加到 fragmentList
        fragmentsList.add(dramaFragment)
        fragmentsList.add(drawFragment)
        // When the earn page is left out, its menu item is also removed, so every later menu
        // position still matches the pager position.
        if (AppStateViewModel.loadingState.value == true) {
            fragmentsList.add(earnFragment)
        } else {
            tabBottom.menu.removeItem(R.id.fragment_earn)
        }
        // The game page is always in the pager; updateMoreGameTab only hides its menu item. A
        // hidden item stays in the menu, so getItem positions still match.
        fragmentsList.add(gameFragment)
        fragmentsList.add(mineFragment)
        fragments=fragmentsList

        // 创建适配器
        val adapter = TabPagerAdapter(fragments!!,supportFragmentManager)
        // 设置 ViewPager 的适配器
        viewPager.adapter = adapter
        // 设置 ViewPager 的 OffscreenPageLimit 它的默认值为1 代表预加载1页
        viewPager.offscreenPageLimit = 4
        // 设置初始展示 fragment number（从0开始计数）
        viewPager.currentItem = 0
        // The reward video manager is loaded and the TopOn SDK is set up only when loadingState is
        // true. showRewardVideoAd relies on that manager, so every ad reward path needs this
        // state.
        if (AppStateViewModel.loadingState.value != true) {
            treasureBoxIv.visibility = View.GONE
        } else {
            topOnRewardVideoManager = TopOnRewardVideoManager.getInstance().loadTopOnVideoAD(
                applicationContext, true)
            // 初始化广告源
            AdSdkInitializer.getInstance().initTopOnAdSdk(this.applicationContext, false, null)
        }
    }


    /**
     * Registers the pager, menu and box listeners and starts observing userInfo. It expects
     * initView to have run first, because it uses the views and fragment list.
     */
    override fun initData() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // Runs for swipes and for setCurrentItem calls that change the page. Each page change
            // also sends a gameTab request through onTabChange.
            override fun onPageSelected(position: Int) {
                // 当页面被选中时，修改对应的菜单项状态
                val menuItem = tabBottom.menu.getItem(position)
                menuItem.isChecked = true

                updateToolbarTitle(position)
                onTabChange()
                // True only when the earn page is in the pager and showing. When it was left out,
                // indexOf finds nothing and this never matches.
                if (fragments!![position] == earnFragment) {
                    checkEarnTask()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // 禁用图标着色
        tabBottom.itemIconTintList = null

        // The listener always returns false, so whether an item looks selected comes from the
        // isChecked calls made here and in onPageSelected.
        tabBottom.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Drama and draw are always at pages 0 and 1. Earn, game and mine are looked up by
                // indexOf because their positions shift when earn is absent.
                when (item.itemId) {
                    R.id.fragment_drama -> {
                        // Tapping the tab that is already showing does nothing. Otherwise the
                        // smooth scroll also fires onPageSelected, which runs onTabChange.
                        if (viewPager.currentItem == 0)
                            return false
                        viewPager.setCurrentItem(0, true)
                        item.isChecked = true
                        updateToolbarTitle(0)
                    }
                    R.id.fragment_draw -> {
                        if (viewPager.currentItem == 1)
                            return false
                        viewPager.setCurrentItem(1, true)
                        item.isChecked = true
                        updateToolbarTitle(1)
                    }
                    R.id.fragment_earn -> {
                        val page = fragments!!.indexOf(earnFragment)
                        if (viewPager.currentItem == page)
                            return false
                        viewPager.setCurrentItem(page, true)
                        item.isChecked = true
                        updateToolbarTitle(page)
                    }
                    R.id.tab_game -> {
                        val page = fragments!!.indexOf(gameFragment)
                        if (viewPager.currentItem == page)
                            return false
                        viewPager.setCurrentItem(page, true)
                        item.isChecked = true
                        updateToolbarTitle(page)
                    }
                    R.id.fragment_mine -> {
                        val page = fragments!!.indexOf(mineFragment)
                        if (viewPager.currentItem == page)
                            return false
                        viewPager.setCurrentItem(page, true)
                        item.isChecked = true
                        updateToolbarTitle(page)
                    }
                }
                return false
            }
        })
        // A tap on the ready box first asks the server whether a video may play. Passing true
        // makes a good reply open the box dialog instead of playing the ad at once.
        treasureBoxDynamicLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkAdVideoInterval(true, 17)
            }
        })
        // The empty listener takes clicks on the counting-down box so they do nothing.
        treasureBoxStaticLayout.setOnClickListener { }
        // Bound to this activity's lifecycle. Every new userInfo value, including those set by
        // updateWalletInfo, re-checks whether the game tab is visible.
        AppStateViewModel.userInfo.observe(this,object :Observer<UserInfoLoginBean?>{
            override fun onChanged(value: UserInfoLoginBean?) {
                onUserInfoChanged(value)
            }
        })
    }
    // 处理状态中心信息变化
    fun onUserInfoChanged(it: UserInfoLoginBean?) {
        // The argument is not used; updateMoreGameTab reads the current value from the view model
        // itself.
        updateMoreGameTab()
    }
    // 刷新游戏icon
    fun updateMoreGameTab() {
        // The game item shows only when more_game_info exists and its is_show equals 1. Any other
        // value, or a null userInfo, hides it.
        val itemMenu = tabBottom.menu.findItem(R.id.tab_game)
        itemMenu.isVisible =  AppStateViewModel.userInfo.value?.more_game_info != null &&
               AppStateViewModel.userInfo.value?.more_game_info?.is_show == 1
    }
    /**
     * The user sync runs in the background, so the gold dialog shows the coin value as it is right
     * now. If userInfo or wallet_info is null, the dialog gets the text "null".
     */
    override fun initObservers() {
        syncUserInfo()

        if (ApplicationApp.isGoldEnabled) {
            // The start has signed the user in; syncUserInfo has only launched its refresh here.
            showGoldDialog(AppStateViewModel.userInfo.value?.wallet_info?.money_coin.toString())
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    override fun onClick(v: View) {
    }
    /**
     * sharedPreferences is read only after super.onCreate, so it is not available to code that
     * runs inside the base class's onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = false
        super.onCreate(savedInstanceState)
        sharedPreferences = PreferenceUtil.getInstance().getSharedPreferences(applicationContext)
    }
    override fun onStart() {
        super.onStart()
    }
    override fun onStop() {
        super.onStop()
    }

    /**
     * Back is always taken here: an ExitDialog opens, and returning true stops the default finish.
     * Other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val dialog = ExitDialog(this)
            dialog.show()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }


    override fun onPause() {
        super.onPause()
    }
    /**
     * Every resume sets up the drama SDK, loads the app ad and reloads drama history again.
     * dramaFragment must already be set by initView.
     */
    override fun onResume() {
        super.onResume()
        AppInitializer.getInstance().initDramaSdk()
        AppInitializer.getInstance().loadAppAd()
        dramaFragment.requestDramaHistoryFromServer()
    }
    override fun onDestroy() {
        super.onDestroy()
        // This ends only coroutines in the activity's own scope and the box countdown. The network
        // calls below use GlobalScope and keep running after destroy.
        scope.cancel()
        timer.cancel()
    }
    // handler
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the Timer thread and delayed posts can change views safely
        // through it. Codes 33 and 34 come from postDelayed in this class; 35 is never sent here
        // and can arrive only through getHandler.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // arg1 holds the seconds left. Example: arg1 90 shows the static box with 90
                // formatted by TimeFormatter; arg1 0 or below swaps back to the clickable animated
                // box.
                1 -> {
                    if (msg.arg1 > 0) {
                        treasureBoxDynamicLayout.visibility = View.GONE
                        treasureBoxStaticLayout.visibility = View.VISIBLE
                        treasureBoxTv.text = TimeFormatter.getInstance().formatSeconds(msg.arg1)
                    } else {
                        treasureBoxDynamicLayout.visibility = View.VISIBLE
                        treasureBoxStaticLayout.visibility = View.GONE
                    }
                }
                // Reveals the box dialog's button 1.5 seconds after showBoxDialog opens it;
                // nothing happens if the dialog was never created.
                33 -> if (boxDialog != null) {
                    boxDialog!!.showButton()
                }
                // Reveals the cycle dialog's confirm button 1.5 seconds after
                // showCycleRewardDialog opens it.
                34 -> if (gameDialog != null) {
                    gameDialog!!.showConfirmButton()
                }
                35 -> {
                    openCashActivity()
                }
            }
        }
    }
    /**
     * Lets other classes post messages, such as code 35, which opens the cash screen.
     */
    fun getHandler(): Handler {
        return handler
    }
    // 创建一个 Timer 实例
    private val timer = Timer()
    // 倒计时
     fun updateTreasureBox(box: UserInfoLoginBean.BoxInfoBean) {
        // is_ad 0 hides the box and starts no countdown. Any other value shows the box, and a
        // countdown runs only when count_down is above 0.
        if (box.is_ad == 0) {
            // 隐藏宝箱
            treasureBoxLayout.visibility = View.GONE
            return
        } else {
            treasureBoxLayout.visibility = View.VISIBLE
        }
        // Captured by the task and changed only on the Timer thread. The decrement comes before
        // the first send, so count_down 3 shows 2, then 1, then turns the box clickable at 0 about
        // 2 seconds in.
        var seconds = box.count_down
        val timerTask=object  : TimerTask() {
            override fun run() {
                seconds--
                if (seconds > 0) {
                    val message = Message.obtain()
                    message.what = 1
                    message.arg1 = seconds
                    handler.sendMessage(message)
                } else {
                    // At zero or below, the last message shows the clickable box and the task
                    // cancels itself. The shared Timer stays alive for later calls.
                    val message = Message.obtain()
                    message.what = 1
                    message.arg1 = seconds
                    handler.sendMessage(message)
                    // 取消定时器
                    cancel()
                }
            }
        }
        // The countdown uses a single Timer created with the activity, and each call schedules
        // another task on it at a 1000 ms period. Once the activity is destroyed the Timer is
        // cancelled and takes no task.
        if (box.count_down > 0 && !isDestroyed) {
            // 启动定时器
            timer.schedule(timerTask, 0, 1000)
        }
    }

    /**
     * Positions 0 to 3 all set the app name as the title, and any higher position leaves the title
     * as it was. A null toolbar is skipped.
     */
    fun updateToolbarTitle(position: Int) {
        if (position == 0) {
            toolbar?.title = resources.getString(R.string.app_name)
        } else if (position == 1) {
            toolbar?.title = resources.getString(R.string.app_name)
        } else if (position == 2) {
            toolbar?.title = resources.getString(R.string.app_name)
        } else if (position == 3) {
            toolbar?.title = resources.getString(R.string.app_name)
        }
    }

    /**
     * index must be valid in both the pager and the menu, or getItem throws. onTabChange is called
     * here directly, so it runs even when the index is already the current page.
     */
    fun selectTab(index: Int) {
        viewPager.setCurrentItem(index, true)
        val menuItem = tabBottom.menu.getItem(index)
        menuItem.isChecked = true
        updateToolbarTitle(index)
        onTabChange()
    }
    /**
     * Both permission results only log when the permission is now granted. The superclass always
     * gets the result afterwards, so fragments still receive their own results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppConfig.overlayPermissionRequestCode) {
            if (Settings.canDrawOverlays(this)) {
                LogUtils.e("悬浮窗权限已经打开...")
            }
        } else if (requestCode == AppConfig.storagePermissionRequestCode) {
            if (StoragePermissionUtil.checkStoragePermission(this)) {
                LogUtils.e("存储权限已经打开...")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    // 同步用户信息
    fun syncUserInfo() {
        // Without a network connection nothing happens and userInfo keeps its old value.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val response = withContext(Dispatchers.IO) {
                        SyncUserInfoFetch().fetch()
                    }
                    // Only code 0 counts as success. Any other code, or a null reply, leaves the
                    // state unchanged without a message.
                    if (response != null && response.code == 0) {
                        val info = response.data
                        // Setting the value notifies the userInfo observer, which already updates
                        // the game tab.
                        AppStateViewModel.userInfo.value = info
                        // The box counts down from the synced box_info, as after a box reward, and
                        // the earn tasks are fetched again now that the user is known.
                        if (AppStateViewModel.loadingState.value == true) {
                            updateTreasureBox(info.box_info)
                            earnFragment.fetchTaskInfo()
                        }
                        // 实名认证
                        if (info.real_name_auth_info.is_auth == 1) {
                            showNameDialog()
                        }
                        // 设置广告自定义参数
                        initAdCustomMap(info)
                        // Tags later Bugly crash reports with the user's number.
                        CrashReport.setUserId(info.user_info.user_number)
                        // ####  若非游戏，则更新为隐藏
                        if (info.more_game_info.is_show == 0) {
                            // 更新
                            updateMoreGameTab()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    // reward video class
    // #### top on ad callback
    private fun showRewardVideoAd(rewardType: Int, bean: DoubleADBean?) {
        // Needs topOnRewardVideoManager, which exists only when loadingState was true in initView.
        // Rewards are decided only when the ad closes, and only when atAdInfo is not null. A
        // failed play only logs and gives no reward.
        topOnRewardVideoManager.showRewardVideo(this, object : TopOnRewardVideoManager.RewardVideoListener {
            override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
            }

            override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
            }

            override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
                // Reward types: 18 short-video cycle, 20 task video, 21 double reward, 19 red
                // pack, 22 big red pack. Type 17 and any other value fall through to the box
                // reward with netAd true.
                if (rewardType == 18) {
                    if (atAdInfo != null) {
                        val ecpm = atAdInfo.ecpm.toFloat()
                        getADRewardCycle(ecpm, rewardType)
                    }
                } else if (rewardType == 20) {
                    if (atAdInfo != null) {
                        val ecpm = atAdInfo.ecpm.toFloat()
                        getADRewardTask(ecpm, rewardType)
                    }
                } else if (rewardType == 21) {
                    if (atAdInfo != null) {
                        val ecpm = atAdInfo.ecpm.toFloat()
                        // Type 21 needs a non-null bean, which showDoubleDialog always passes. The
                        // bean is rebuilt with this ad's ecpm as its adPrice and keeps its other
                        // fields.
                        val d = bean!!
                        getADRewardDouble(
                            DoubleADBean(
                                d.dailyTaskType,
                                d.coins,
                                d.doubleTimes,
                                d.watchedTime,
                                ecpm
                            )
                        )
                    }
                } else if (rewardType == 19) {
                    if (atAdInfo != null) {
                        val ecpm = atAdInfo.ecpm.toFloat()
                        getRedPackADReward(ecpm, rewardType)
                    }
                } else if (rewardType == 22) {
                    if (atAdInfo != null) {
                        val ecpm = atAdInfo.ecpm.toFloat()
                        getBigRedPackADReward(ecpm, rewardType)
                    }
                } else if (rewardType == 17) {
                    if (atAdInfo != null) {
                        val ecpm = atAdInfo.ecpm.toFloat()
                        getADReward(ecpm, rewardType, true)
                    }
                } else {
                    if (atAdInfo != null) {
                        val ecpm = atAdInfo.ecpm.toFloat()
                        getADReward(ecpm, rewardType, true)
                    }
                }
            }
        })
    }
    /**
     * When netAd is true, the ecpm is reported before the network check, so it is reported even
     * offline. With code 0, the returned wallet replaces the local one and a reward dialog shows
     * the coins earned.
     */
    fun getADReward(adPrice: Float, rewardType: Int, netAd: Boolean) {
        // ### 上报ecpm
        if (netAd) {
            (getApplication() as ApplicationApp).reportEcpm(adPrice, 2)
        }
        // With no network connection, the reward request is skipped; only the ecpm report has
        // already run.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        NetworkService.requestService.boxReward(
                            CommonRequestBean.ADPrice(adPrice)
                        )
                    }
                    if (rsp != null && rsp.code == 0) {
                        val info = rsp.data
                        updateWalletInfo(
                            UserInfoLoginBean.WalletInfoBean(
                                info.wallet_info.money_coin, info.wallet_info.money_str
                            )
                        )
                        // Only the box reward restarts the box countdown from the returned
                        // box_info and refreshes the earn tasks. Other types that fall through to
                        // this method skip that.
                        if (rewardType == 17) {
                            updateTreasureBox(info.box_info)
                            earnFragment.fetchTaskInfo()
                        }
                        showRewardDialog(info.wallet_info.reward_money_coin, rewardType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
           }
    }
    /**
     * Calls the short-video cycle endpoint with the ad's ecpm; the report to ApplicationApp always
     * runs first, with or without network.
     */
    fun getADRewardCycle(adPrice: Float, rewardType: Int) {
        // ### 上报ecpm
        (application as ApplicationApp).reportEcpm(adPrice, 2)
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        NetworkService.requestService.shortVideoCycleAd(
                            CommonRequestBean.ADPrice(adPrice)
                        )
                    }
                    if (rsp != null && rsp.code == 0) {
                        val info = rsp.data
                        // A null wallet_info means no coins this time. Instead of a reward dialog,
                        // the app ad is shown if ApplicationApp allows it.
                        if (info.wallet_info != null) {
                            // 更新
                            updateWalletInfo(
                                UserInfoLoginBean.WalletInfoBean(
                                    info.wallet_info.money_coin, info.wallet_info.money_str
                                )
                            )
                            showRewardDialog(info.wallet_info.reward_money_coin, rewardType)
                        } else {
                            // 没有奖励时展示广告
                            if (ApplicationApp.appContext.canShowAd()) {
                                ApplicationApp.appContext.showAd(this@MainActivity)
                            }
                        }
                        // Runs on every code 0 reply, with or without a reward, so the earn page
                        // reflects the finished cycle.
                        earnFragment.fetchTaskInfo()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
    /**
     * Task video reward: tasks are refreshed before the dialog opens, so the earn list updates
     * behind it.
     */
    fun getADRewardTask(adPrice: Float, rewardType: Int) {
        // ### 上报ecpm
        (application as ApplicationApp).reportEcpm(adPrice, 2)
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        NetworkService.requestService.finishTaskVideo(
                            CommonRequestBean.ADPrice(adPrice)
                        )
                    }
                    if (rsp != null && rsp.code == 0) {
                        val info = rsp.data
                        updateWalletInfo(
                            UserInfoLoginBean.WalletInfoBean(
                                info.wallet_info.money_coin, info.wallet_info.money_str
                            )
                        )
                        earnFragment.fetchTaskInfo()
                        showRewardDialog(info.wallet_info.reward_money_coin, rewardType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Red-pack reward from the type 1 ad dialog; it follows the same wallet-and-dialog path as the
     * task reward, without a task refresh.
     */
    fun getRedPackADReward(adPrice: Float, rewardType: Int) {
        // ### 上报ecpm
        (application as ApplicationApp).reportEcpm(adPrice, 2)
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        NetworkService.requestService.harvestVideo(
                            CommonRequestBean.ADPrice(adPrice)
                        )
                    }
                    if (rsp != null && rsp.code == 0) {
                        val info = rsp.data
                        updateWalletInfo(
                            UserInfoLoginBean.WalletInfoBean(
                                info.wallet_info.money_coin, info.wallet_info.money_str
                            )
                        )
                        showRewardDialog(info.wallet_info.reward_money_coin, rewardType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
         }
    }
    /**
     * Big red-pack reward from an ad dialog whose type is not 0 or 1; otherwise the same as
     * getRedPackADReward.
     */
    fun getBigRedPackADReward(adPrice: Float, rewardType: Int) {
        // ### 上报ecpm
        (application as ApplicationApp).reportEcpm(adPrice, 2)

        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        NetworkService.requestService.harvestSuperVideo(
                            CommonRequestBean.ADPrice(adPrice)
                        )
                    }
                    if (rsp != null && rsp.code == 0) {
                        val info = rsp.data
                        updateWalletInfo(
                            UserInfoLoginBean.WalletInfoBean(
                                info.wallet_info.money_coin, info.wallet_info.money_str
                            )
                        )
                        showRewardDialog(info.wallet_info.reward_money_coin, rewardType)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            }
    }
    /**
     * Each watched ad adds this reply's coins to the running total. Example: doubleTimes 3,
     * watchedTime 0, coins 100, reply 50 gives coins 150 and watchedTime 1, so the dialog shows 2
     * left.
     */
    fun getADRewardDouble(doubleAdBean: DoubleADBean) {
        // ### 上报ecpm
        (getApplication() as ApplicationApp).reportEcpm(doubleAdBean.adPrice, 2)
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        // watchedTime + 1 sends the count that includes the ad that just closed.
                        NetworkService.requestService.rewardDouble(
                            CommonRequestBean.RewardDouble(
                                doubleAdBean.adPrice, doubleAdBean.dailyTaskType, doubleAdBean.watchedTime + 1
                            )
                        )
                    }
                    // On a failed reply, no dialog opens, so the coins gathered so far are not
                    // claimed here; only the earn tasks are refreshed.
                    if (rsp != null && rsp.code == 0) {
                        val info = rsp.data
                        // 更新对话框
                        showDoubleDialog(
                            DoubleADBean(
                                doubleAdBean.dailyTaskType, doubleAdBean.coins + info.reward_money_coin,
                                doubleAdBean.doubleTimes, doubleAdBean.watchedTime + 1, doubleAdBean.adPrice
                            )
                        )
                    } else {
                        LogUtil.d(logTag, "getADRewardDouble response =$rsp")
                        earnFragment.fetchTaskInfo()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // ## 检查是否有赚钱任务
    fun checkEarnTask() {
        // Only an explicit false stops here; a null state goes on to the sign-in check.
        if (AppStateViewModel.loadingState.value == false) return
        // todaySigned is a flag on FragmentEarn shared by all instances. Sign-in is attempted each
        // time the earn page is selected until that flag is true.
        if (!FragmentEarn.todaySigned) {
            earnFragment.checkInToday()
        }
    }
    // 获取上一次请求广告-间隔
    fun checkAdVideoInterval(checkBox: Boolean, rewardType: Int) {
        // Offline, nothing happens and no toast is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        NetworkService.requestService.checkVideo()
                    }
                    // Only code 4000, or a null reply, blocks the video; any other code lets it go
                    // ahead. A blocked call shows the server's msg as a toast when there is one.
                    if (rsp != null && rsp.code != 4000) {
                        // checkBox true opens the box dialog, whose cancel action plays the type
                        // 17 video; false plays the video for rewardType at once with no bean.
                        if (checkBox) {
                            showBoxDialog()
                        } else {
                            // #### 广告时长时间满足
                            showRewardVideoAd(rewardType, null)
                        }
                    } else {
                        if (rsp?.msg != null) {
                            EventTracker.getInstance().showToast(rsp?.msg)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Reached through handler message 35.
     */
    fun openCashActivity() {
        val intent = Intent(this, ToCashActivity::class.java)
        startActivity(intent)
    }

    /**
     * Claims the double-reward coins gathered by the dialogs; offline, the claim is dropped.
     */
    fun requestRewardCoins(taskType: Int, coins: Int) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                // The claim updates the wallet and refreshes the earn tasks.
                TaskRewardFetch(this@MainActivity, taskType, coins).fetch()
            }
        }
    }

    /**
     * The reply is ignored; only an exception is printed.
     */
    private fun submitNameAndId(name: String, id: String) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // Runs on IO because it is a network request; the result is not used.
                    withContext(Dispatchers.IO) {
                        NetworkService.requestService.realNameAuth(
                            CommonRequestBean.RealName(name, id)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun onTabChange() {
        // Runs only when loadingState is true and a network is available. A code 0 reply passes
        // harvest_ad_type to showAdDialog, which ignores 0.
        if (AppStateViewModel.loadingState.value != true) return
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val rsp = withContext(Dispatchers.IO) {
                        NetworkService.requestService.gameTab()
                    }
                    if (rsp != null && rsp.code == 0) {
                        val data = rsp.data
                        showAdDialog(data.harvest_ad_type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun showBoxDialog() {
        // The text is the box's max_reward_money_coin from userInfo, or "null" when it is missing.
        // Confirm does nothing, and cancel plays the type 17 video.
        if (boxDialog == null) {
            // 宝箱广告 - 奖励，弹窗
            boxDialog = TipDialog(this)
        }
        val reward = AppStateViewModel.userInfo.value?.box_info?.max_reward_money_coin
        boxDialog!!.setContent(reward.toString(), object : TipDialog.TipListener {
            override fun onConfirm() {

            }
            // Plays the box video straight away without another interval check;
            // checkAdVideoInterval already ran before this dialog opened.
            override fun onCancel() {
                showRewardVideoAd(17, null)
            }
        })
        boxDialog!!.show()
        // The button appears 1.5 seconds later through message 33. The post is not removed when
        // the dialog closes, so it still fires.
        handler.postDelayed(object :Runnable{
            override fun run() {
                handler.sendEmptyMessage(33)
            }
        }, 1500)
    }

    fun showCycleRewardDialog(isFinish: Boolean) {
        if (gameDialog == null) {
            gameDialog = PromptDialog(this)
        }
        val rewardCoin =
            AppStateViewModel.userInfo.value?.short_video_cycle?.max_reward_money_coin
        gameDialog!!.setContent(rewardCoin.toString(), object : PromptDialog.PromptDialogListener {
            override fun onCancel() {
                // isFinish true treats cancel like confirm: the type 18 video check starts and all
                // four cycle fields on the draw fragment go to 0. The reset happens at once,
                // before the async check replies.
                if (isFinish) {
                    checkAdVideoInterval(false, 18)

                    drawFragment.m_rewardIndex = 0
                    drawFragment.m_bWaitingAdShow = false
                    drawFragment.m_cycleProgress = 0
                    drawFragment.m_currentCycleNum = 0
                } else {
                    // When the cycle is not finished, cancel moves to the next reward step and
                    // restarts the cycle; for example, m_rewardIndex 2 becomes 3.
                    drawFragment.m_rewardIndex = drawFragment.m_rewardIndex + 1
                    drawFragment.m_bWaitingAdShow = false
                    drawFragment.m_cycleProgress = 0
                    drawFragment.m_currentCycleNum = 0
                }
            }

            // Confirm always starts the type 18 check and resets every cycle field, including the
            // reward index.
            override fun onConfirm() {
                checkAdVideoInterval(false, 18)
                drawFragment.m_rewardIndex = 0
                drawFragment.m_bWaitingAdShow = false
                drawFragment.m_cycleProgress = 0
                drawFragment.m_currentCycleNum = 0
            }
        })
        gameDialog!!.show()
        handler.postDelayed(object :Runnable{
            override fun run() {
                handler.sendEmptyMessage(34)
            }
        }, 1500)
    }

    fun updateWalletInfo(moneyBean: UserInfoLoginBean.WalletInfoBean?) {
        // Changes the wallet inside the current bean and then sets the same object again, so
        // LiveData observers are notified. Callers must run on the main thread, as setValue needs.
        // If userInfo is null, the new wallet is dropped and observers get null.
        AppStateViewModel.userInfo.value?.wallet_info = moneyBean
        AppStateViewModel.userInfo.value = AppStateViewModel.userInfo.value
    }
    fun showRewardDialog(money: Int, rewardType: Int) {
        if (treasureDialog == null) {
            treasureDialog = ConfirmDialog(this)
        }
        treasureDialog!!.setContent(
            resources.getString(R.string.congratulations),
            resources.getString(R.string.get_reward), money.toString(),
            object : ConfirmDialog.ConfirmListener {
                override fun onCancel() {
                    LogUtils.e(logTag, "开心收下")
                    // Both buttons act the same. For types 17, 18, 19, 20 and 22, the app ad is
                    // shown if ApplicationApp allows it; any other type only closes.
                    if (rewardType == 18 ||
                        rewardType == 19 ||
                        rewardType == 22 ||
                        rewardType == 17 ||
                        rewardType == 20
                    ) {
                        if (ApplicationApp.appContext.canShowAd()) {
                            ApplicationApp.appContext.showAd(this@MainActivity)
                        }
                    }
                }

                override fun onConfirm() {
                    LogUtils.e(logTag, "close")
                    if (rewardType == 18 ||
                        rewardType == 19 ||
                        rewardType == 22 ||
                        rewardType == 17 ||
                        rewardType == 20
                    ) {
                        if (ApplicationApp.appContext.canShowAd()) {
                            ApplicationApp.appContext.showAd(this@MainActivity)
                        }
                    }
                }
            })
        treasureDialog!!.show()
    }

    fun initAdCustomMap(info: UserInfoLoginBean) {
        // A null or empty ecpm_tag skips the call, so the SDK keeps any map it was given before.
        if (info.ecpm_tag.isNullOrEmpty()) return
        val map = HashMap<String, Any>()
        map["iap_amount"] = info.ecpm_tag
        map["user_id"] = info.user_info.user_number
        ATSDK.initCustomMap(map)
    }
    fun showDoubleDialog(dBean: DoubleADBean) {
        if (doubleDialog == null) {
            doubleDialog = RewardDialog(this)
        }
        // Remaining = doubleTimes − watchedTime. At exactly 0, the final BonusDialog takes over;
        // otherwise the RewardDialog shows the remaining count and the coins so far.
        if (dBean.doubleTimes - dBean.watchedTime == 0) {
            showDoubleAdDialog(dBean)
            return
        }
        doubleDialog!!.setReward(
            (dBean.doubleTimes - dBean.watchedTime).toString(),
            dBean.coins.toString(),
            object : RewardDialog.RewardDialogListener {
                // Plays another type 21 ad with this bean; when it closes, getADRewardDouble adds
                // coins and opens this flow again.
                override fun onPrimary() {
                    // #### 调用激励视频
                    showRewardVideoAd(21, dBean)
                }

                // Takes the coins gathered so far without watching more ads.
                override fun onSecondary() {
                    requestRewardCoins(dBean.dailyTaskType, dBean.coins)
                }

                // Closing before any ad was watched claims nothing; after at least one ad, it
                // claims the gathered coins.
                override fun onClose() {
                    if (dBean.watchedTime == 0) {
                        return
                    }
                    requestRewardCoins(dBean.dailyTaskType, dBean.coins)
                }
            })
        doubleDialog!!.show()
    }

    fun showDoubleAdDialog(dBean: DoubleADBean) {
        if (doubleAdDialog == null) {
            doubleAdDialog = BonusDialog(this)
        }
        doubleAdDialog!!.setBonus(
            dBean.coins.toString(),
            object : BonusDialog.BonusDialogListener {
                // All double ads are used up here, so confirming claims the final total.
                override fun onConfirm() {
                    requestRewardCoins(dBean.dailyTaskType, dBean.coins)
                }

                // As in the RewardDialog, closing claims only when at least one ad was watched.
                override fun onClose() {
                    if (dBean.watchedTime > 0) {
                        requestRewardCoins(dBean.dailyTaskType, dBean.coins)
                    }
                }
            })
        doubleAdDialog!!.show()
    }

    fun showAdDialog(type: Int) {
        // Type 0 shows nothing. Type 1 leads to the red-pack video 19, and any other value leads
        // to the big red-pack video 22, both through checkAdVideoInterval.
        if (type == 0) return
        if (adDialog == null) {
            adDialog = TypeDialog(this)
        }
        adDialog!!.setType(type,object : TypeDialog.TypeDialogListener {
            override fun onCancel() {
                if (type == 1) {
                    checkAdVideoInterval(false, 19)
                } else {
                    // 超级红包
                    checkAdVideoInterval(false, 22)
                }
            }
        })
        adDialog!!.show()
    }

    fun showGoldDialog(goldStr: String) {
        if (goldDialog == null) {
            goldDialog = PointDialog(this)
        }
        // Confirm and close both send empty message 1 to the drama fragment's handler, and that
        // fragment handles it.
        goldDialog!!.setValue(goldStr, object : PointDialog.PointDialogListener {
            override fun onConfirm() {
                dramaFragment.getHandler().sendEmptyMessage(1)
            }

            override fun onClose() {
                dramaFragment.getHandler().sendEmptyMessage(1)
            }
        })
        goldDialog!!.show()
    }
    fun showNameDialog() {
        if (nameDialog == null) {
            // The submit listener is set only when the dialog is first created; every later call
            // shows the same dialog, whose input goes to submitNameAndId.
            nameDialog = InputDialog(this, object : InputDialog.InputListener {
                override fun onSubmit(username: String, userid: String) {
                    submitNameAndId(username, userid)
                }
            })
        }
        nameDialog!!.show()
    }
}
