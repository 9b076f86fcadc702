/*
 * Shows one drama series in the SDK's drama detail widget and runs a timed red packet reward ring
 * off playback time. initView reads the DPDrama from the intent and loads the reward video
 * manager. initObservers seeds the unlock count and cycle settings from the current user info and
 * asks the server for saved progress. A successful reply sets the unlock and episode fields, then
 * initCycleState restores the saved cycle progress, starts the once-a-second Timer and attaches
 * the widget fragment. Widget callbacks keep is_play, episode and video_state current; each timer
 * tick reads them in advanceCycle and posts message codes to handler, which is the only place the
 * red packet views change.
 */
package com.bravatro.playlet.activity

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.config.AppStateViewModel
import app.activity.BaseActivity
import app.ad.TopOnRewardVideoManager
import app.dialog.ConfirmDialog
import app.dialog.EpisodeSheetFragment
import app.dialog.TwoLineDialog
import app.util.EventTracker
import app.util.LogUtil
import app.util.NetworkUtil
import app.util.PreferenceUtil
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.CycleRewardResponseBean
import com.bravatro.playlet.bean.DramaDetailBean
import com.bravatro.playlet.bean.DramaDetailListBean
import com.bravatro.playlet.bean.DramaProgressInfo
import com.bravatro.playlet.bean.UnLockDramaResponseBean
import com.bravatro.playlet.bean.UserInfoLoginBean
import com.bravatro.playlet.view.CircleBarView
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

class DramaDetailActivity : BaseActivity(), CoroutineScope {

    val TAG: String = "DramaDetailActivity"
    private val scope = MainScope()
    /**
     * Delegating to the MainScope means launch calls made on this activity would run on the main
     * thread and are cancelled by cancel() in onDestroy; the request methods below launch in
     * GlobalScope instead.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private lateinit var bottomLayout: RelativeLayout
    private lateinit var redPacketDynamicLayout: ImageView
    private lateinit var redPacketStaticLayout: RelativeLayout
    private lateinit var redPacketText: TextView
    private lateinit var dramaTitle: TextView
    private lateinit var episodeTotal: TextView
    private lateinit var redPacketLayout: RelativeLayout
    private lateinit var redPacketImage: ImageView
    private lateinit var redPacketCircleView: CircleBarView

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of this activity; it is
         * passed to the widget params in createDramaDetailWidget and is not assigned in this
         * class.
         */
        var scriptTipsTopMargin: Int = -1
    }


    /**
     * Assigned only from a successful playletInfo reply, and read with !! straight after that
     * assignment, so it is non-null wherever this class reads it.
     */
    private var progressInfo: DramaProgressInfo? =null


    private var rewardDialog: ConfirmDialog? = null
    private var episodeDialog: TwoLineDialog? = null
    /**
     * Built on the first tap of the bottom bar and reused for later taps.
     */
    var episodeListDialog: EpisodeSheetFragment? = null

    /**
     * Comes from the intent extra "DRAMA_OBJECT"; when it is missing, initView calls finish(), but
     * the rest of initView still runs, so reads there use safe calls.
     */
    var drama: DPDrama? = null
    /**
     * Stays null until createDramaDetailWidget runs with a non-null drama; syncWidgetIndex and the
     * back-navigation in showEpisodeDialog do nothing while it is null.
     */
    private var dramaWidget: IDPWidget? = null
    /**
     * First taken from the dynamic layout's background in initObservers, then replaced by the
     * drawable that message 66 or 68 starts, so messages 67 and 69 stop whichever animation was
     * started last.
     */
    private lateinit var redPacketAnim: AnimationDrawable

    /**
     * Saved in showAdIfNeeded and called in handleUnlockEpisode; it is not cleared after use, so a
     * later call reuses the last saved callback.
     */
    private var dramaCallback: IDPDramaListener.Callback? = null
    /**
     * Highest episode index the user may play: isNeedBlock blocks any index above it. With
     * unlock_episode 3, episode 4 is blocked. It starts at 1, then takes the user's default, then
     * the server's value, or drama.total when loadingState is not true.
     */
    var unlock_episode = 1
    /**
     * Index of the episode now playing, from the widget's "index" extra or the saved progress; it
     * is the episode sent in the episode info request.
     */
    var episode = 1
    var unlock_num = 2
    /**
     * Set by onDPVideoOver from its "index" extra; closing the unlock dialog moves the widget back
     * to this index.
     */
    var current_index = 1
    /**
     * Length reported by the widget in onDPVideoPlay; fetchCurrentEpisodeInfo compares the
     * server's duration against it to decide cycle_enable.
     */
    var videoDuration = 0
    var pointInTime = 0
    var maxRewardMoneyCoin = 0
    /**
     * Counts enabled playing seconds and is reset to 0 on reaching cycle_total, so after each tick
     * it lies in 0..cycle_total-1 when cycle_total is positive; stored under
     * "current_cycle_time_drama".
     */
    var current_cycle_time = 0 //当前红包进度
    /**
     * Number of cycles completed toward the egg reward; advanceCycle resets it to 0 once it
     * reaches egg_after_cycle_num, and stores it under "current_cycle_num_drama".
     */
    var current_cycle_num = 0 //当前开了多少次红包
    /**
     * Written only by fetchCurrentEpisodeInfo; until the first successful reply it stays false, so
     * advanceCycle returns at once and no cycle time builds up.
     */
    var cycle_enable = false //红包是否在有效周期内
    /**
     * Seconds in one cycle, from playlet_cycle.cycle_time; with no playlet_cycle it stays 0, and
     * then every enabled tick meets current_cycle_time >= cycle_total and completes a cycle.
     */
    var cycle_total = 0 //红包总时间
    /**
     * Cycles needed before the egg reward, shown as the denominator in "num/egg" text such as
     * "2/5".
     */
    var egg_after_cycle_num: Int = 0

    /**
     * True between onDPVideoPlay or onDPVideoContinue and the next pause or completion; the timer
     * task counts seconds only while it is true.
     */
    var is_play = false
    /**
     * Seconds played in the current episode, reset on each onDPVideoPlay and sent as a string by
     * reportPlayProgress.
     */
    var current_play_time = 0
    /**
     * Set to 1 on completion, which already reports progress, so the page change that follows does
     * not report again; onDPVideoPlay sets it back to 0.
     */
    var video_state = 0 //0 播放中, 1 播放完成

    /**
     * Bound to the main looper, so the Timer thread can change views only by sending these codes:
     * 64 ring progress, 65 final-cycle state, 66 and 67 start and stop the cycle animation, 68 and
     * 69 start and stop the egg animation.
     */
    val handler =
        @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    64 -> { //更新红包进度
                        redPacketCircleView.setProgressNum(current_cycle_time, 0)
                        redPacketText.text = "$current_cycle_num/$egg_after_cycle_num"
                        // Every progress tick resets the open image; on the last cycle
                        // advanceCycle sends 65 straight after 64, so the closed image set by 65
                        // is what remains.
                        redPacketImage.setImageResource(R.mipmap.red_packet_open)
                    }
                    65 -> {//倒计时完成
                        redPacketCircleView.setProgressNum(current_cycle_time, 0)
                        redPacketText.text = resources.getText(R.string.open_the_red_envelope)
                        redPacketImage.setImageResource(R.mipmap.ic_red_close)

                    }
                    66 -> { //播放红包动画
                        redPacketStaticLayout.visibility = View.GONE
                        redPacketDynamicLayout.visibility = View.VISIBLE
                        redPacketDynamicLayout.background = resources.getDrawable(R.drawable.red_packet_cycle_anim)
                        redPacketAnim = redPacketDynamicLayout.background as AnimationDrawable
                        redPacketAnim.start()
                        // While this is true advanceCycle returns early, so cycle counting pauses
                        // until the delayed 67 or 69 message clears it.
                        redPacketAnimating = true
                    }
                    67 -> { //停止红包动画
                        redPacketStaticLayout.visibility = View.VISIBLE
                        redPacketDynamicLayout.visibility = View.GONE
                        // Stops the drawable that 66 or 68 started, or, if neither has run, the
                        // one read in initObservers.
                        redPacketAnim.stop()
                        redPacketAnimating = false
                    }
                    68 -> { //播放彩蛋动画
                        redPacketStaticLayout.visibility = View.GONE
                        redPacketDynamicLayout.visibility = View.VISIBLE
                        redPacketDynamicLayout.background = resources.getDrawable(R.drawable.red_egg_anim)
                        redPacketAnim = redPacketDynamicLayout.background as AnimationDrawable
                        redPacketAnim.start()
                        redPacketAnimating = true
                    }
                    69 -> { //停止彩蛋动画
                        redPacketStaticLayout.visibility = View.VISIBLE
                        redPacketDynamicLayout.visibility = View.GONE
                        redPacketAnim.stop()
                        redPacketAnimating = false
                    }
                }
            }
        }
    /**
     * Written from handler messages on the main thread and read by advanceCycle on the Timer
     * thread.
     */
    private var redPacketAnimating: Boolean = false

    /**
     * Builds the widget only for a non-null drama; the listener feeds playback state into this
     * activity, while the ad listener below only logs.
     */
    private  fun createDramaDetailWidget(){
        if (drama != null) {
            dramaWidget = DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams.obtain()
                    .drama(this.drama)
                    .bottomOffset(0)
                    .scriptTipsTopMargin(scriptTipsTopMargin)
                    .hideClose(false, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Going through onBackPressed means closing the widget also reports
                            // play progress.
                            onBackPressed()
                        }
                    })
                    .listener(object : IDPDramaListener() {
                        override fun isNeedBlock(
                            drama: DPDrama?,
                            index: Int,
                            extraInfo: MutableMap<String, Any>?,
                        ): Boolean {
                            // Example: with unlock_episode 5, index 6 returns true and is treated
                            // as locked, while index 5 plays.
                            return index > unlock_episode
                        }

                        override fun onDPClose() {
                            super.onDPClose()
                            Log.d(TAG, "onDPClose")
                        }

                        override fun onDPPageChange(index: Int, extraInfo: MutableMap<String, Any>?) {
                            super.onDPPageChange(index, extraInfo)
                            Log.d(TAG, "onDPPageChange:" + extraInfo?.toString())
                            // After completion the progress was already reported with video_state
                            // 1, so only page changes during playback report here.
                            if(video_state != 1){
                                reportPlayProgress()
                            }
                        }

                        override fun onDPRequestFail(
                            code: Int,
                            msg: String?,
                            extraInfo: MutableMap<String, Any>?,
                        ) {
                            super.onDPRequestFail(code, msg, extraInfo)
                            Log.d(TAG, "onDPRequestFail:" + extraInfo?.toString())
                        }

                        override fun onDPRequestStart(extraInfo: MutableMap<String, Any>?) {
                            super.onDPRequestStart(extraInfo)
                            Log.d(TAG, "onDPRequestStart:" + extraInfo?.toString())
                        }

                        override fun onDPRequestSuccess(mapList: MutableList<MutableMap<String, Any>>?) {
                            super.onDPRequestSuccess(mapList)
                            mapList?.forEach { element ->
                                Log.d(TAG, "onDPRequestSuccess:$element")
                            }
                        }

                        override fun onDPSeekTo(position: Int, time: Long) {
                            super.onDPSeekTo(position, time)
                            Log.d(TAG, "onDPSeekTo -> position:$position time:$time")
                        }

                        override fun onDPVideoCompletion(extraInfo: MutableMap<String, Any>?) {
                            super.onDPVideoCompletion(extraInfo)
                            Log.d(TAG, "onDPVideoCompletion:" + extraInfo?.toString())
                            // 视频播放完成
                            is_play = false
                            // Setting video_state before the report lets the next onDPPageChange
                            // skip a second report for the same finished episode.
                            video_state = 1
                            reportPlayProgress()
                        }

                        override fun onDPVideoContinue(extraInfo: MutableMap<String, Any>?) {
                            super.onDPVideoContinue(extraInfo)
                            Log.d(TAG, "onDPVideoContinue:" + extraInfo?.toString())
                            // 继续视频播放
                            is_play = true
                        }

                        override fun onDPVideoOver(extraInfo: MutableMap<String, Any>?) {
                            super.onDPVideoOver(extraInfo)
                            if (extraInfo?.get("index") != null) {
                                // Unlike the as? casts in onDPVideoPlay, this cast is unchecked,
                                // so the "index" value must be an Int.
                                current_index = extraInfo?.get("index") as Int
                            }

                            Log.d(TAG, "onDPVideoOver:" + extraInfo?.toString())
                        }

                        override fun onDPVideoPause(extraInfo: MutableMap<String, Any>?) {
                            super.onDPVideoPause(extraInfo)
                            // 暂停视频播放
                            Log.d(TAG, "onDPVideoPause:" + extraInfo?.toString())
                            is_play = false

                        }

                        override fun onDPVideoPlay(extraInfo: MutableMap<String, Any>?) {
                            super.onDPVideoPlay(extraInfo)
                            // 开始视频播放
                            Log.d(TAG, "onDPVideoPlay:" + extraInfo?.toString())
                            // Play time restarts at 0 for each episode; episode and videoDuration
                            // change only when their extras are Ints, otherwise the old values
                            // stay.
                            current_play_time = 0;
                            is_play = true
                            video_state = 0
                            (extraInfo?.get("index") as? Int)?.let {
                                episode = it
                            }
                            (extraInfo?.get("video_duration") as? Int)?.let {
                                videoDuration = it
                            }
                            // Publishes the unlock count, episode and drama to other observers
                            // before fetchCurrentEpisodeInfo decides whether this episode counts
                            // toward the cycle.
                            AppStateViewModel.dramaDetail.value = DramaDetailBean(unlock_episode, episode, drama)
                            fetchCurrentEpisodeInfo()
                        }

                        override fun showAdIfNeeded(
                            drama: DPDrama?,
                            callback: Callback?,
                            extraInfo: MutableMap<String, Any>?,
                        ) {
                            super.showAdIfNeeded(drama, callback, extraInfo)
                            // When loadingState is not true, requestDramaDetailFromServer unlocks
                            // every episode, and this method starts no interval check and saves no
                            // callback.
                            if (AppStateViewModel.loadingState.value == true) {
                                checkAdVideoInterval()
                                if (dramaWidget != null) {

                                    // The callback is kept for handleUnlockEpisode, but only once
                                    // the widget exists.
                                    dramaCallback = callback
                                }
                            }
                        }
                    })
                    .adListener(object : IDPAdListener() {
                        // 广告点击
                        override fun onDPAdClicked(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdClicked map = $map")
                        }

                        override fun onDPAdFillFail(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdFillFail map = $map")

                        }

                        override fun onDPAdPlayComplete(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdPlayComplete map = $map")

                        }

                        override fun onDPAdPlayContinue(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdPlayContinue map = $map")
                        }

                        override fun onDPAdPlayPause(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdPlayPause map = $map")
                        }

                        override fun onDPAdPlayStart(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdPlayStart: map = $map")

                        }

                        override fun onDPAdRequest(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdRequest map =  $map")
                        }

                        override fun onDPAdRequestFail(
                            errorCode: Int,
                            errorMsg: String?,
                            map: Map<String, Any>,
                        ) {
                            Log.d(TAG, "onDPAdRequestFail map = $map")
                        }

                        override fun onDPAdRequestSuccess(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdRequestSuccess map = $map")

                        }

                        // 广告展示
                        override fun onDPAdShow(map: Map<String, Any>) {
                            Log.d(TAG, "onDPAdShow map = $map")
                        }
                    })
            )
        }
    }

    /**
     * Set after the first widget fragment is committed in initCycleState.
     */
    private var widgetAdded: Boolean =false

    override fun getLayoutId(): Int =
        R.layout.activity_drama_detail

    /**
     * Views are bound before drama is read, and the reward video manager is loaded here so it is
     * ready before any unlock dialog can ask for an ad.
     */
    override fun initView() {
        redPacketLayout = findViewById(R.id.red_packet_layout)
        redPacketStaticLayout = findViewById(R.id.red_packet_static_layout)
        redPacketDynamicLayout = findViewById(R.id.red_packet_dynamic_layout)
        redPacketImage = findViewById(R.id.red_packet_image)
        redPacketCircleView = findViewById(R.id.red_packet_circle_view)
        redPacketText = findViewById(R.id.red_packet_text)
        bottomLayout = findViewById(R.id.bottom_layout)
        dramaTitle = findViewById(R.id.drama_title)
        episodeTotal = findViewById(R.id.episode_total)
        drama = intent.getSerializableExtra("DRAMA_OBJECT") as? DPDrama
        if (drama == null) {
            EventTracker.getInstance().showToast(resources.getText(R.string.toast_json_error).toString())
            finish()
        }
        dramaTitle.text = drama?.title
        // Shows the series' total episode count; drama?.total gives "null" when drama is missing.
        episodeTotal.text = " 共${drama?.total}集"
        rewardVideoManager = TopOnRewardVideoManager.getInstance().loadTopOnVideoAD(applicationContext, true)
    }

    override fun onBackPressed() {
        // super runs first, but the fields read by reportPlayProgress are still set, so the report
        // carries the last play time and episode.
        super.onBackPressed()
        reportPlayProgress()
    }

    private lateinit var sp: SharedPreferences
    private lateinit var rewardVideoManager: TopOnRewardVideoManager
    /**
     * sp and useInflatedLayout are set before super.onCreate, so they are in place before the base
     * class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = false
        sp = PreferenceUtil.getInstance().getSharedPreferences(this);
        super.onCreate(savedInstanceState)
    }

    /**
     * cancel() stops only this activity's MainScope. The requests below are launched in
     * GlobalScope and keep running. The cycle timer stops here too.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        timer.cancel()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reads userInfo once instead of observing it. The ring text uses the field defaults, 0 for
     * both counts, because initCycleState loads the saved progress only after the server replies;
     * with egg_after_cycle_num 5 the text starts as "0/5".
     */
    override fun initObservers() {
        val userInfoData = AppStateViewModel.userInfo.value
        if (userInfoData != null) {
            unlock_episode = userInfoData.playlet_default_unlock_episode
        }
        if (AppStateViewModel.userInfo.value?.playlet_cycle != null) {
            cycle_total = AppStateViewModel.userInfo.value!!.playlet_cycle.cycle_time
        }
        if (AppStateViewModel.userInfo.value?.playlet_cycle != null) {
            egg_after_cycle_num = AppStateViewModel.userInfo.value!!.playlet_cycle.egg_after_cycle_num
        }
        redPacketCircleView.setMaxNum(cycle_total)
        redPacketCircleView.setProgressNum(current_cycle_time, 0)
        redPacketText.text = "$current_cycle_num/$egg_after_cycle_num"
        // When no cycle config exists both values are 0, so the closed image is shown.
        if (current_cycle_num == egg_after_cycle_num){
            redPacketImage.setImageResource(R.mipmap.ic_red_close)
        }else{
            redPacketImage.setImageResource(R.mipmap.red_packet_open)
        }
        // The cast requires the dynamic layout's background to be an AnimationDrawable, or
        // initObservers throws before the server request starts.
        redPacketAnim = redPacketDynamicLayout.background as AnimationDrawable
        requestDramaDetailFromServer()
    }

    override fun initData() {
        // The sheet is shown with an empty tag and the same fragment instance each time.
        bottomLayout.setOnClickListener {
            if (episodeListDialog == null) {
                episodeListDialog = EpisodeSheetFragment()
            }
            episodeListDialog?.show(supportFragmentManager, "")
        }
        redPacketLayout.setOnClickListener { }
    }


    /**
     * Called only after a successful detail reply, so the widget appears only once the server has
     * answered, and isNeedBlock sees the server's unlock_episode from the first episode onward.
     */
    private fun initCycleState(){ //读取进度并开启周期计时
        current_cycle_time =  sp.getInt("current_cycle_time_drama",0)
        current_cycle_num =  sp.getInt("current_cycle_num_drama",0)
        startCycleTimer() //开始计时
        // widgetAdded keeps a repeated success from creating and committing a second widget
        // fragment. Each call still schedules another timer task.
        if (!widgetAdded){
            createDramaDetailWidget()
            dramaWidget?.let {
                supportFragmentManager.beginTransaction().replace(
                    R.id.frame_drama_detail,
                    it.fragment
                ).commit()
            }
            widgetAdded = true
        }
    }


    /**
     * With no network nothing is requested, and so no timer starts and no widget is created.
     * drama?.id.toString() sends "null" if drama is missing.
     */
    fun requestDramaDetailFromServer() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                        val commonRequestBean =
                            CommonRequestBean.playletId(drama?.id.toString())
                        NetworkService.requestService.playletInfo(commonRequestBean)
                    }
                    if (responseData != null && responseData.code == 0) { //请求成功
                        progressInfo  =responseData.data
                        // Example: with loadingState not true and a 80-episode series,
                        // unlock_episode becomes 80 and isNeedBlock never blocks.
                        unlock_episode = if(AppStateViewModel.loadingState.value == true){
                             progressInfo!!.unlock_episode
                         }else{
                             drama!!.total
                          }
                        pointInTime = progressInfo!!.point_in_time
                        maxRewardMoneyCoin = progressInfo!!.max_reward_money_coin
                        unlock_num = progressInfo!!.unlock_num
                        episode = progressInfo!!.episode
                        // drama.current is written before initCycleState, which passes this same
                        // drama object to the widget it builds.
                        drama?.current = progressInfo!!.episode
                        // The fields must be set first, because initCycleState builds the widget
                        // whose isNeedBlock reads unlock_episode.
                        initCycleState()
                        AppStateViewModel.dramaDetail.value = DramaDetailBean(unlock_episode,episode,drama)
                    } else {
                        // A non-zero code and a null reply are only logged; only thrown exceptions
                        // show a toast.
                        responseData?.apply {
                            LogUtil.d(
                                TAG, "请求：dramaDetailInfo 接口，失败，" + " code =%d,msg=%s,",
                                responseData.code, responseData.msg
                            )
                        } ?: let {
                            LogUtil.d(
                                TAG, "请求：dramaDetailInfo 接口，失败，" + " response is null",
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    EventTracker.getInstance().showToast(resources.getText(R.string.request_unknown_server_failure).toString())
                }
            }
        }
    }

    private fun updateWalletFromCycle(walletInfo: CycleRewardResponseBean.WalletInfoBean) {
        // Changes the user object in place, then sets the same object back so LiveData notifies
        // its observers; setValue needs the main thread, which the calling coroutines use.
        AppStateViewModel.userInfo.value?.apply {
            wallet_info = UserInfoLoginBean.WalletInfoBean( walletInfo.money_coin, walletInfo.money_str)
        }

        AppStateViewModel.userInfo.value = AppStateViewModel.userInfo.value
    }

    fun updateWalletFromUnlock(walletInfo: UnLockDramaResponseBean.WalletInfoBean) {
        // Same in-place update as updateWalletFromCycle, for the wallet returned by an unlock.
        AppStateViewModel.userInfo.value?.apply {
            wallet_info = UserInfoLoginBean.WalletInfoBean( walletInfo.money_coin, walletInfo.money_str)
        }

        AppStateViewModel.userInfo.value = AppStateViewModel.userInfo.value
    }

    fun syncWidgetIndex(bean: DramaDetailListBean) {
        // Moves the widget to the chosen episode; does nothing before the widget exists.
        dramaWidget?.setCurrentDramaIndex(bean.currentEpisodeIndex)
    }



    /**
     * Decides whether the current episode counts toward the cycle. Example: server duration 30
     * with videoDuration 60 enables it, while 60 against 60 disables it. A failed or non-zero
     * reply leaves cycle_enable as the previous episode set it.
     */
    private fun fetchCurrentEpisodeInfo(){
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                        val episodeRequestBean = CommonRequestBean.EpisodeInfo(
                                drama?.id.toString(),
                                episode
                        )
                        NetworkService.requestService.episodeInfo(episodeRequestBean)
                    }
                    if (responseData != null && responseData.code == 0) { // 获取成功
                        val episodeInfo = responseData.data
                         if(episodeInfo.duration >=videoDuration){//当前集时长不再有效周期
                             cycle_enable = false
                         }else{//当前集时长在已有效周期
                             cycle_enable = true
                         }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    fun handleUnlockEpisode(bean: UnLockDramaResponseBean) {
        // unlock_episode is updated before the widget's callback runs, so isNeedBlock reads the
        // new limit from then on.
        unlock_episode = bean.unlock_episode
        dramaCallback?.onDramaRewardArrived()
    }

    private fun showEpisodeDialog() {
        if (episodeDialog == null) {
            episodeDialog = TwoLineDialog(this)
        }

        // Names the next locked episode: with unlock_episode 5 the text ends in "第6集".
        val text = "${drama?.title} 第${unlock_episode + 1}集"

        // The dialog is reused, and setTexts replaces the text and listener on each show.
        episodeDialog?.apply {
            setTexts(text, "${maxRewardMoneyCoin}", object : TwoLineDialog.TwoLineDialogListener {
                override fun onClose() {
                    // Closing without watching moves the widget back to the last episode reported
                    // by onDPVideoOver when that index is below the total; drama must be non-null
                    // here.
                    if (current_index < drama!!.total) {
                        EventTracker.getInstance().showToast("已返回上一集")
                        dramaWidget?.setCurrentDramaIndex(current_index)
                    }
                }

                override fun onConfirm() {
                    registerRewardVideoListener()
                }
            })
        }

        episodeDialog?.show()
    }

    private fun registerRewardVideoListener() {
        // Only the closed callback with non-null ad info leads to a reward report using its eCPM;
        // the other callbacks only log, and a null info logs as "null".
        rewardVideoManager.showRewardVideo(this, object : TopOnRewardVideoManager.RewardVideoListener {
            override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
                if (atAdInfo != null) {
                    reportAdReward(atAdInfo.getEcpm().toFloat())
                }
            }

            override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
            }

            override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                LogUtils.i(atAdInfo.toString().trimIndent())
            }
        })
    }

    fun showUnlockDialog(unlockDramaResponseBean: UnLockDramaResponseBean) {
        // Reused across calls; the text shows the unlock count and coin reward from the bean, and
        // both buttons only log.
        if (rewardDialog == null) {
            rewardDialog = ConfirmDialog(this)
        }
        rewardDialog?.apply {
            setContent(
                resources.getString(R.string.unlock_episode_success),
                resources.getString(
                    R.string.progress_watch_episode,
                    unlockDramaResponseBean.unlock_num
                ),
                "${unlockDramaResponseBean.wallet_info.reward_money_coin}",
                object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        LogUtils.e(TAG, "close")
                    }

                    override fun onCancel() {
                        LogUtils.e(TAG, "开心收下")
                    }

                }
            )
        }
        rewardDialog?.show()
    }

    /**
     * Any reply code other than 4000 opens the unlock dialog; code 4000 shows the server message
     * as a toast. A null reply reaches the else branch, where !! throws into the catch, which only
     * prints the stack.
     */
    private fun checkAdVideoInterval() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                      CheckAdVideoIntervalCoroutine().run()
                    }
                    if (responseData != null && responseData.code != 4000) {
                        showEpisodeDialog()
                    } else {
                        EventTracker.getInstance().showToast(responseData!!.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    /**
     * One Timer thread runs every scheduled task, so the tasks never overlap each other; onDestroy
     * cancels it along with all its tasks.
     */
    private val timer = Timer() // 创建一个计时器

    /**
     * Each call schedules a new task on the activity's Timer that fires every 1000 ms, with no
     * initial delay. Ticks are counted only while is_play is true.
     */
    fun startCycleTimer(){
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread, so current_play_time and the cycle fields change off
                // the main thread and reach the views only through handler.
                if(is_play){
                    current_play_time++
                    advanceCycle()
                }
            }
        }, 0, 1000)
    }

    /**
     * Example with cycle_total 30 and egg_after_cycle_num 3: each 30th second completes a cycle;
     * cycles 1 and 2 play the cycle animation and report a cycle reward; after cycle 2 the 65
     * message shows the closed image; cycle 3 skips the cycle reward, resets the count to 0, and
     * plays and reports the egg reward.
     */
    fun advanceCycle(){ //推动进度，看完
        if (!cycle_enable || redPacketAnimating){
            return;
        }
        current_cycle_time++
        handler.sendEmptyMessage(64)
        // Time resets on the tick that completes a cycle, before the count is compared with the
        // egg threshold.
        if(current_cycle_time >=cycle_total){//红包计时结束
            current_cycle_time = 0
            current_cycle_num++
            if(current_cycle_num != egg_after_cycle_num){
                //打开红包,非开彩蛋
                playCycleAnimation()
                // The animation sets redPacketAnimating, so the ticks during it are not counted.
                reportCycleReward()
            }
        }
        // Runs on every tick, not only when a cycle completes, so 65 is resent each tick of the
        // last cycle after 64 has reset the image.
        if(current_cycle_num == egg_after_cycle_num -1){
            handler.sendEmptyMessage(65) //最后一次红包，
        }else if (current_cycle_num == egg_after_cycle_num){//开彩蛋
            current_cycle_num = 0
            playEggAnimation()
            reportEggReward()
        }
        // Both values are written on every tick and read back by initCycleState, and the keys are
        // shared by every opening of this activity.
        sp.edit().putInt("current_cycle_time_drama",current_cycle_time).apply()
        sp.edit().putInt("current_cycle_num_drama",current_cycle_num).apply()
    }

    fun playCycleAnimation(){
        handler.sendEmptyMessage(66)
        // The stop message comes 2050 ms after the start message; until then redPacketAnimating
        // keeps advanceCycle from counting.
        handler.postDelayed({ //周期、正常红包开播完
            handler.sendEmptyMessage(67)
        },2050)
    }

    fun playEggAnimation(){
        handler.sendEmptyMessage(68)
        // Same as playCycleAnimation, but the egg stop message comes after 2200 ms.
        handler.postDelayed({ //彩蛋开播完
            handler.sendEmptyMessage(69)
        },2200)
    }

    fun reportCycleReward() {
        // Sent on each completed cycle except the egg cycle; with no network nothing is sent. On
        // success the wallet is updated when present, and an is_show of 0 is copied into the
        // user's more_game_info.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                         ReportCycleRewardCoroutine().run()
                    }
                    if (responseData != null && responseData.code == 0) { // 获取成功
                        responseData.let {
                            val cycleRewardBean = it.data
                            cycleRewardBean.wallet_info?.let { walletInfo ->
                                updateWalletFromCycle(walletInfo) }
                            val moreGameInfo = cycleRewardBean.more_game_info
                            if (moreGameInfo.is_show == 0) {
                                // This change is made in place on the user object after any wallet
                                // update has already set it back on the LiveData.
                                AppStateViewModel.userInfo.value?.more_game_info?.is_show = 0
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    fun reportEggReward() {
        // Handles the reply the same way as reportCycleReward, but is sent only when the cycle
        // count reaches egg_after_cycle_num.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                        ReportEggRewardCoroutine().run()
                    }
                    if (responseData != null && responseData.code == 0) { // 获取成功
                        responseData.let {
                            val cycleRewardBean = it.data
                            cycleRewardBean.wallet_info?.let { walletInfo ->
                                updateWalletFromCycle(walletInfo) }
                            val moreGameInfo = cycleRewardBean.more_game_info
                            if (moreGameInfo.is_show == 0) {
                                AppStateViewModel.userInfo.value?.more_game_info?.is_show = 0
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    private fun reportPlayProgress() {
        // The play time, episode, point in time and state are captured when the call is made,
        // before the launch.
        val report = ReportDramaWatchRecordCoroutine(this, "$current_play_time")
        // With no network the captured report is dropped, not queued for later.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                report.run()
            }
        }
    }

    //上报广告收益
    fun reportAdReward(ecpm:Float){
        (application as ApplicationApp).reportEcpm(ecpm,2)
        // The eCPM is passed to the application before the network check, so it is reported there
        // even when the reward request is skipped.
        if (NetworkUtil.isNetworkAvailable(this)) {
            GlobalScope.launch(Dispatchers.Main) {
                GetAdRewardCoroutine(this@DramaDetailActivity,ecpm).run()
            }
        }
    }
}
