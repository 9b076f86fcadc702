/*
 * Embeds a short-video feed widget as a child fragment and adds a coin reward loop on top of it. A
 * Timer tick every 100 ms calls checkCycleProgress. While a video plays and the tab is visible,
 * each tick advances a progress circle. Each full circle plays a red packet animation through the
 * main-thread handler and requests a reward, whose coins are animated and written back into
 * AppStateViewModel.userInfo. After the configured number of cycles, progress is held and
 * MainActivity is asked to show a reward dialog. A danmaku layer, switched on and off through
 * DANMAKU_OPEN in SharedPreferences, shows withdrawal messages from a carousel list and from a
 * recent withdrawal record.
 */
package app.draw.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.config.AppStateViewModel
import app.danmaku.DanmakuController
import app.draw.DrawWidgetProvider
import app.draw.event.Event
import app.draw.event.EventBus
import app.draw.event.PlayStateEvent
import app.util.DensityUtil
import app.util.LogUtil
import app.util.NetworkUtil
import app.util.PreferenceUtil
import com.anbetter.danmuku.DanMuView
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.kyleduo.switchbutton.SwitchButton
import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.R
import com.bravatro.playlet.activity.MainActivity
import com.bravatro.playlet.activity.ToCashActivity
import com.bravatro.playlet.bean.DanmakuBean
import com.bravatro.playlet.bean.ShortVideoCycleReward
import com.bravatro.playlet.bean.UserInfoLoginBean
import com.bravatro.playlet.danmaku.DanmakuEntity
import com.bravatro.playlet.drama.MediaServiceImpl
import com.bravatro.playlet.view.CircleBarView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bravatro.playlet.network.NetworkService

/**
 * 娱乐Tab 短剧fragment
 */
class DrawFragment : Fragment(), CoroutineScope by MainScope() {

    companion object {
        private const val TAG = "DrawFragment"

        fun newInstance(): Fragment = DrawFragment()
    }

    private var m_viewCache: HashMap<Int, View>? = null
    /**
     * Set only by setUserVisibleHint. It is read on the Timer thread to decide whether a tick
     * runs, and again when the delayed reward dialog is due.
     */
    private var m_bVisible = false

    private var m_preference: SharedPreferences? = null

    /**
     * Number of 100 ms ticks in one full circle, set to 10 * cycle_time. For example, cycle_time
     * 30 gives 300 ticks, which is about 30 s of playing time.
     */
    private var m_circleMax = 0
    /**
     * When m_currentCycleNum reaches this count, checkCycleProgress stops advancing and goes to
     * the reward dialog. It is also the denominator of the "n/m" label.
     */
    private var m_adAfterCycleNum = 0
    /**
     * Delay before the reward dialog, in seconds. It is multiplied by 1000 when posted.
     */
    private var m_noticeAdVideoTime = 0
    /**
     * Compared with m_rewardIndex, and the result of that comparison is the flag passed to
     * showCycleRewardDialog.
     */
    private var m_closeAdTimes = 0
    /**
     * Nothing in this class changes it after it starts at 0.
     */
    var m_rewardIndex = 0

    /**
     * Background of m_redPacketDynamic. The handler starts it on message 0x33 and stops it on
     * 0x34.
     */
    private lateinit var m_drawAnimation: AnimationDrawable
    /**
     * Set by initWidgetOnce right after initWidget returns, even when initWidget has only
     * scheduled a retry. Later calls therefore do nothing while that retry chain continues.
     */
    private var m_bLoaded = false
    /**
     * Makes the red packet config and the carousel load happen only for the first non-null user
     * info, not on every LiveData change.
     */
    private var m_bUserReady = false
    /**
     * True between messages 0x33 and 0x34. While it is true, checkCycleProgress does not advance.
     */
    private var m_bAnimating = false
    private lateinit var m_danmuContainer: DanMuView

    /** 下旋转的进度 */
    var m_cycleProgress = 0

    /** 转圈的圈数 */
    var m_currentCycleNum = 0

    /**
     * Written by the widget listener on play, pause, continue and close. Progress advances only
     * while it is true.
     */
    var m_isPlaying = false
    /**
     * Set when the cycle target is reached. In this class it goes back to false only when the tab
     * is hidden at the moment the dialog is due.
     */
    var m_bWaitingAdShow = false //用来确定广告是否显示
    /**
     * Position in m_danmuInfoEntities. The auto timer increments it, and sendNextDanmaku wraps it
     * to 0.
     */
    var m_danmakuIndex = 0 //弹幕信息index
    var m_danmuInfoEntities: List<DanmakuBean>? = null
    private var m_danmakuController: DanmakuController? = null
    private var widget: IDPWidget? = null
    /**
     * One Timer runs both the progress task and the danmaku task on its own background thread.
     * onDestroy cancels it, and after that any schedule call throws IllegalStateException.
     */
    private val timer = Timer()
    private lateinit var m_redPacketLayout: RelativeLayout
    private lateinit var m_redPacketStatic: RelativeLayout
    private lateinit var m_redPacketDynamic: ImageView
    private lateinit var m_redPacketCircleView: CircleBarView
    private lateinit var m_txtAddCoinAnimate: TextView
    private lateinit var m_txtTopAddCoinAnimate: TextView
    private lateinit var m_ringView: ImageView
    private lateinit var m_topCoinView: ImageView
    private lateinit var m_eggView: ImageView
    private lateinit var m_coinViews: ArrayList<ImageView>
    private lateinit var m_btnToCash: TextView
    private lateinit var m_myCoinCount: TextView
    private lateinit var m_txtRedPacket: TextView
    private lateinit var m_switchButton: SwitchButton
    private lateinit var m_outerLayout: RelativeLayout
    private lateinit var m_containerLayout: FrameLayout

    /**
     * Sends the carousel entry at m_danmakuIndex. The entry's portrait goes in content, its
     * nickname in sender, and its money inside the extra text.
     */
    fun sendNextDanmaku() {
        // As in initAutoDanmu: with no entries loaded there is nothing to send.
        if (m_danmuInfoEntities == null || m_danmuInfoEntities!!.isEmpty()) return
        // For example, with 3 entries and the index at 3 after the timer's increment, the index
        // becomes 0 and the first entry is sent.
        if (m_danmakuIndex > (m_danmuInfoEntities!!.size - 1)) {
            m_danmakuIndex = 0
        }
        val withdraw = m_danmuInfoEntities!![m_danmakuIndex]
        val entity = DanmakuEntity()
        entity.type = 1
        entity.content = withdraw.portrait
        entity.sender = withdraw.nickname
        entity.extra = "提现" + withdraw.money + "元~~"
        m_danmakuController?.sendDanmaku(entity, false, 0)
    }

    /**
     * 发送提现弹幕
     */
    fun sendWithdrawDanmaku(money: String) {
        // Uses the current user's portrait and nickname. Either is null when userInfo or user_info
        // has not been set.
        val entity = DanmakuEntity()
        entity.type = 1
        entity.content = AppStateViewModel.userInfo.getValue()?.user_info?.portrait
        entity.sender = AppStateViewModel.userInfo.getValue()?.user_info?.nickname
        entity.extra = "提现" + money + "元~~"
        val item = m_danmakuController?.sendDanmaku(entity, false, 10000)
        // The item sent here is removed 20 s later. It is null when there is no
        // m_danmakuController.
        handler.postDelayed({
            m_danmakuController?.presenter?.remove(item)
        }, 20000)
    }

    /**
     * Every caller goes through here so the feed fragment is created and committed at most once
     * per fragment instance.
     */
    fun initWidgetOnce() {
        if (m_bLoaded) return
        initWidget()
        m_bLoaded = true
    }

    /**
     * Each call adds another 100 ms task with no initial delay. Only updateRedConfig calls this,
     * and that runs once because of m_bUserReady. The task runs off the main thread, so
     * checkCycleProgress posts its UI changes through handler.
     */
    private fun initTimer() {
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (m_bVisible)
                    checkCycleProgress()
            }
        }, 0, 100)
    }

    /**
     * 更新红包配置
     */
    private fun updateRedConfig() {
        // In this case no timer is scheduled. Because m_bUserReady is already set, the config is
        // not read again for this fragment instance.
        if (AppStateViewModel.loadingState.value != true) {
            m_redPacketLayout.visibility = View.GONE
            return
        }

        m_cycleProgress = 0
        m_currentCycleNum = 0
        // If short_video_cycle is null, all four fields keep their old values (0 at first).
        // m_currentCycleNum then equals m_adAfterCycleNum straight away, so the first playing tick
        // takes the reward dialog path.
        AppStateViewModel.userInfo.value?.short_video_cycle?.let {
            m_circleMax = 10 * it.cycle_time
        }
        AppStateViewModel.userInfo.value?.short_video_cycle?.let {
            m_adAfterCycleNum = it.ad_after_cycle_num
        }
        AppStateViewModel.userInfo.value?.short_video_cycle?.let {
            m_noticeAdVideoTime = it.notice_ad_video_time
        }
        AppStateViewModel.userInfo.value?.short_video_cycle?.let {
            m_closeAdTimes = it.close_ad_times
        }
        m_eggView.visibility = View.GONE
        m_redPacketCircleView.setMaxNum(m_circleMax)
        m_redPacketCircleView.setProgressNum(m_cycleProgress, 0)
        // Shows cycles done over cycles needed, for example "0/3".
        m_txtRedPacket.text = "$m_currentCycleNum/$m_adAfterCycleNum"

        initTimer()
    }

    //弹幕
    private fun initDanmuLayout() {
        // Releases any earlier controller before making a new one, so a second call does not leave
        // two controllers bound to the view.
        m_danmakuController?.release()
        m_danmakuController = DanmakuController(activity)
        m_danmuContainer.prepare()
        m_danmakuController?.bindView(m_danmuContainer)
        // The switch listener is not registered yet at this point (registerListeners runs later).
        // Restoring the state here therefore writes no preference and sends no danmaku.
        m_switchButton.setChecked(m_preference!!.getInt("DANMAKU_OPEN", 0) != 0)
        //设置弹幕view的位置
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The layer is 150 dp high when on and 0 when off, 80 dp from the top. A later toggle uses
        // 180 dp and 50 dp instead.
        params.height =
            DensityUtil.dp2px(activity, if (m_switchButton.isChecked()) 150f else 0f)
        params.topMargin = DensityUtil.dp2px(activity, 80f)
        m_danmuContainer.setLayoutParams(params)
    }


    private fun initWidget() {
        // Polls every 100 ms until the media service reports the SDK is ready. If view is null,
        // the safe call posts nothing and the retry chain ends.
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            view?.postDelayed({ initWidget() }, 100)
            return
        }
        // The listener keeps m_isPlaying in step with the feed, which gates the reward loop. Play
        // and pause are also broadcast as PlayStateEvent on EventBus.
        val param = DPWidgetDrawParams.obtain()
            .adOffset(49)
            .drawContentType(1)
            .drawChannelType(2)
            .hideClose(true, null)
            .hideChannelName(true)
            .showGuide(false)
            .listener(object : IDPDrawListener {
                // Closing the feed stops progress, just as a pause does.
                override fun onDPClose() {
                    Log.d(TAG, "onDPClose")
                    m_isPlaying = false
                }

                override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                    Log.d(TAG, "onDPRequestSuccess")
                }

                override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {
                    Log.d(TAG, "onDPRequestFail")
                }

                override fun onDPVideoOver(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoOver")
                }

                override fun onDPVideoPlay(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoPlay")
                    // The posted event also reaches m_listener in this fragment. There
                    // initWidgetOnce returns at once, because the widget already exists.
                    m_isPlaying = true
                    EventBus.instance.post(PlayStateEvent(true))
                }

                override fun onDPVideoPause(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoPause")
                    m_isPlaying = false
                    EventBus.instance.post(PlayStateEvent(false))
                }

                // Resuming sets m_isPlaying again but posts no PlayStateEvent, unlike play and
                // pause.
                override fun onDPVideoContinue(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoContinue")
                    m_isPlaying = true
                }

                override fun onDPPageChange(position: Int) {
                    Log.d(TAG, "onDPPageChange: $position")
                }

                override fun onDPRefreshFinish() {
                    Log.d(TAG, "onDPRefreshFinish")
                }

                override fun onDPClickAvatar(map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickAvatar")
                }

                override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickLike")
                }

                override fun onDPClickComment(map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickComment")
                }

                override fun onDPClickAuthorName(map: Map<String, Any>) {
                    Log.d(TAG, "onDPClickAuthorName")
                }

                override fun onDPRequestStart(map: Map<String, Any>?) {
                    Log.d(TAG, "onDPRequestStart")
                }

                override fun onDPClickShare(map: MutableMap<String, Any>?) {
                    Log.d(TAG, "onDPClickShare $map")
                }

                override fun onDPVideoCompletion(map: Map<String, Any>) {
                    Log.d(TAG, "onDPVideoCompletion: ")
                }
            })

        widget = DrawWidgetProvider.create().createWidget(param)
        // Passes this fragment's current visibility hint to the new child so both start in the
        // same state.
        widget?.fragment?.userVisibleHint = userVisibleHint
        val current = widget ?: return
        // When the fragment is not attached, the widget exists but is not placed in fl_container.
        // initWidgetOnce still marks it loaded.
        if (!isAdded) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_container, current.fragment)
        // Runs the transaction synchronously and does not throw if this fragment's state has
        // already been saved.
        transaction.commitNowAllowingStateLoss()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged $hidden")
        // Forwards the hidden flag to the feed fragment. Nothing happens when the widget has not
        // been created yet.
        widget?.fragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        LogUtil.d(TAG, "onPause")
        // Forwards onPause to the feed fragment when it exists.
        widget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(TAG, "onResume")
        // Forwards onResume to the feed fragment when it exists.
        widget?.fragment?.onResume()
    }

    private fun registerListeners() {
        // An empty listener still makes the layout clickable, so taps on the red packet are
        // consumed by it.
        m_redPacketLayout.setOnClickListener { }

        // Sizes the danmaku layer to 180 dp when on and 0 dp when off, with a 50 dp top margin.
        m_switchButton.setOnCheckedChangeListener { button, isChecked ->
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.height = DensityUtil.dp2px(activity, if (isChecked) 180f else 0f)
            params.topMargin = DensityUtil.dp2px(activity, 50f)
            m_danmuContainer.setLayoutParams(params)

            // Turning on sends the current carousel entry at once, saves the choice, and shows a
            // pending withdrawal record if it is recent. Turning off only hides the layer and
            // saves the choice.
            if (isChecked) {
                button.setTextColor(resources.getColor(R.color.danmaku_switch_text_on))
                handleVisibility(false)
                sendNextDanmaku()
                m_preference!!.edit().putInt("DANMAKU_OPEN", 1).apply() //开启弹幕
                showWithdrawDanmaku(true)
            } else {
                button.setTextColor(resources.getColor(R.color.danmaku_switch_text_off))
                handleVisibility(true)
                m_preference!!.edit().putInt("DANMAKU_OPEN", 0).apply() //关闭弹幕
            }
        }

        // The observer is tied to the view lifecycle. It also runs after saveWalletInfo reassigns
        // the value, which is how the coin count refreshes after a reward.
        AppStateViewModel.userInfo.observe(viewLifecycleOwner, Observer { userInfo ->
            updateCoinCount(userInfo)
            // The red packet config and the carousel come with the user, once it is there.
            if (!m_bUserReady && userInfo != null) {
                m_bUserReady = true
                updateRedConfig()
                loadDanmuInfo()
            }
        })

        m_btnToCash.setOnClickListener {
            startActivity(Intent(context, ToCashActivity::class.java))
        }
    }

    /**
     * Passes the flag to hideAllDanMuView unchanged.
     */
    private fun handleVisibility(isVisible: Boolean) {
        m_danmuContainer.hideAllDanMuView(isVisible)
    }

    // 检查是否展示提现弹幕
    fun showWithdrawDanmaku(visible: Boolean) {
        if (visible && m_switchButton.isChecked) {
            val withdraw: String? = m_preference!!.getString("LAST_TO_CASH", null)
            if (withdraw != null) {
                val parts = withdraw.split(" ")
                val time = parts[0].toLong()
                if (System.currentTimeMillis() - time < 10000) {
                    sendWithdrawDanmaku(parts[1])
                }
                m_preference!!.edit().remove("LAST_TO_CASH").apply()
            }
        }
    }

    /**
     * Does nothing without a network connection. The request runs on IO and the result is handled
     * on Main. A null response or a non-zero code changes nothing.
     */
    private fun reportCycleReward() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return
        }

        launch(Dispatchers.Main) {
            try {
                val responseData = withContext(Dispatchers.IO) {
                    NetworkService.requestService.shortVideoCycleReward()
                }

                if (responseData == null) return@launch
                if (responseData.code == 0) {
                    val info = responseData.data as ShortVideoCycleReward
                    if (info.wallet_info != null) {
                        // Coin text, ring and wallet update all come from the same wallet_info.
                        // saveWalletInfo then triggers the userInfo observer.
                        showAddCoinAnimate(info.wallet_info!!.reward_money_coin)
                        showRingAnimate()
                        saveWalletInfo(info.wallet_info!!)
                    }

                    // A null more_game_info throws here, after the wallet part has already run.
                    // The catch below handles it. The object is changed in place and no new
                    // LiveData value is set afterward.
                    if (info.more_game_info!!.is_show == 0) {
                        AppStateViewModel.userInfo.value?.more_game_info?.is_show = 0
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun initAutoDanmu() {
        if (m_danmuInfoEntities == null || m_danmuInfoEntities!!.isEmpty()) return
        // Sends one entry every 4 s, but only while the switch is on. The list is loaded once,
        // since loadDanmuInfo returns early when it is already set. Sent on the main thread, as
        // the switch's own sends are.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The switch is read on the Timer thread, but the send is posted to the main
                // thread. The index is incremented before the send, so the first timed send is
                // entry 1 when entry 0 went out on toggle.
                if (m_switchButton.isChecked) handler.post {
                    m_danmakuIndex++
                    sendNextDanmaku()
                }
            }
        }, 0, 4000)
    }

    /**
     * The "+n" text rises 45 dp while fading in and back out over 1.5 s. Once that ends, a 10 ms
     * translation moves the now transparent text, and the coin flight sequence starts.
     */
    private fun showAddCoinAnimate(addCoin: Int) {
        LogUtil.d(TAG, "showAddCoinAnimate $addCoin")
        m_txtAddCoinAnimate.text = "+" + addCoin
        val alphaAnim = ObjectAnimator.ofFloat(m_txtAddCoinAnimate, "alpha", 0f, 1f, 0f)
        // dp2px gives pixels; multiplying by 1f makes the float that ofFloat needs.
        val distance = DensityUtil.dp2px(ApplicationApp.appContext, 45f) * 1f
        val addCoinAnim =
            ObjectAnimator.ofFloat(m_txtAddCoinAnimate, "translationY", 0f, -1 * distance)
        val addCoinHide =
            ObjectAnimator.ofFloat(m_txtAddCoinAnimate, "translationY", 0f, distance)

        val animatorSet = AnimatorSet()
        animatorSet.play(addCoinAnim).with(alphaAnim)
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.duration = 1500

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                addCoinHide.duration = 10
                addCoinHide.start()
                animateCoinsSequence(addCoin)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.start()
    }

    private fun showRingAnimate() {
        m_ringView.visibility = View.VISIBLE
        // Shrinks the ring to 20% and back on both axes over 800 ms, then hides it again.
        val scaleXAnim = ObjectAnimator.ofFloat(m_ringView, "scaleX", 1f, 0.2f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(m_ringView, "scaleY", 1f, 0.2f, 1f)

        val animatorSet = AnimatorSet()
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.duration = 800

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                m_ringView.visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.start()
    }

    /**
     * Same pattern as showAddCoinAnimate, but with a 25 dp rise, the default interpolator and
     * nothing chained after it.
     */
    private fun showTopAddCoinAnimate(addCoin: Int) {
        LogUtil.d(TAG, "showTopAddCoinAnimate $addCoin")
        m_txtTopAddCoinAnimate.text = "+" + addCoin
        val alphaAnim = ObjectAnimator.ofFloat(m_txtTopAddCoinAnimate, "alpha", 0f, 1f, 0f)
        val distance = DensityUtil.dp2px(ApplicationApp.appContext, 25f) * 1f
        val addCoinAnim =
            ObjectAnimator.ofFloat(m_txtTopAddCoinAnimate, "translationY", 0f, -1 * distance)
        val addCoinHide =
            ObjectAnimator.ofFloat(m_txtTopAddCoinAnimate, "translationY", 0f, distance)

        val animatorSet = AnimatorSet()
        animatorSet.play(addCoinAnim).with(alphaAnim)
        animatorSet.duration = 1500

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                addCoinHide.duration = 10
                addCoinHide.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.start()
    }

    /**
     * 开始金币飞行动画
     */
    private fun startCoinFly2TopCoin(coin: ImageView) {
        coin.visibility = View.VISIBLE
        val endLocation = IntArray(2)
        m_topCoinView.getLocationInWindow(endLocation) //获取在当前窗口内的绝对坐标
        val startLoc = IntArray(2)
        coin.getLocationInWindow(startLoc)
        val sx = (endLocation[0] - startLoc[0]) * 1f
        val sy = (endLocation[1] - startLoc[1]) * 1f
        LogUtil.d(TAG, "startCoinFly2TopCoin start x=$sx, y = $sy")
        //属性动画实现（从0，0移动到目标位置）
        val animator = coin.animate().translationYBy(sy).translationXBy(sx)
        animator.duration = 500L
        // animate() returns the view's single ViewPropertyAnimator, and its listener stays set for
        // later animations. The reset therefore clears the listener, or the reset's own end would
        // start another reset.
        animator.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                coin.visibility = View.INVISIBLE
                // 移动的位置应该是开始位置的负数
                val ex = sx * -1f
                val ey = sy * -1f
                LogUtil.d(TAG, "startCoinFly2TopCoin end ex=$ex, ey = $ey")
                val resetAnimator = coin.animate().translationYBy(ey).translationXBy(ex)
                resetAnimator.duration = 10L
                resetAnimator.setListener(null)
                resetAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Delays build up by index * 50 ms, giving 0, 50, 150, 300, 500, 750 and 1050 ms for the 7
     * coins. The top "+n" text follows at 1400 ms. The last coin is made visible before any of
     * them fly.
     */
    private fun animateCoinsSequence(addCoin: Int) {
        var time = 0L
        val finalCoin = m_coinViews[m_coinViews.size - 1]
        finalCoin.visibility = View.VISIBLE

        m_coinViews.forEachIndexed { index, item ->
            time += (index * 50).toLong()
            handler.postDelayed({ startCoinFly2TopCoin(item) }, time)
        }
        handler.postDelayed({ showTopAddCoinAnimate(addCoin) }, time + 350)
    }

    /**
     * Shows the animated red packet for 2050 ms. m_bAnimating pauses progress in the meantime.
     */
    private fun startCycleRedPacketAnim() {
        handler.sendEmptyMessage(0x33)
        handler.postDelayed({ handler.sendEmptyMessage(0x34) }, 50 + 2000)
    }

    /**
     * A null user shows "0". A non-null user must have wallet_info, or the !! throws.
     */
    fun updateCoinCount(userInfo: UserInfoLoginBean?) {
        if (userInfo == null) {
            m_myCoinCount.text = "0"
            return
        }
        m_myCoinCount.text = userInfo.wallet_info!!.money_coin.toString()
    }

    /**
     * Loads only while the list is still null. A failed or offline load is not retried, because
     * the observer calls this only once.
     */
    private fun loadDanmuInfo() {
        if (m_danmuInfoEntities != null) return

        if (NetworkUtil.isNetworkAvailable(activity)) {
            launch(Dispatchers.Main) {
                try {
                    val responseData = withContext(Dispatchers.IO) {
                        NetworkService.requestService.shortVideoCarousel()
                    }

                    if (responseData != null && responseData.code == 0) {
                        // The cast is unchecked, so the element types are not verified here.
                        m_danmuInfoEntities = responseData.data as List<DanmakuBean>
                        initAutoDanmu()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_draw, null, false)
        m_outerLayout = view.findViewById(R.id.outer_layout) as RelativeLayout
        m_outerLayout.setPadding(0, 0, 0, 0)
        m_containerLayout = view.findViewById(R.id.fl_container) as FrameLayout
        m_btnToCash = view.findViewById(R.id.to_cash_btn) as TextView
        m_myCoinCount = view.findViewById(R.id.my_coin_count) as TextView
        m_danmuContainer = view.findViewById(R.id.drawanmu_container) as DanMuView
        m_redPacketLayout = view.findViewById(R.id.red_packet_layout) as RelativeLayout
        m_redPacketStatic = view.findViewById(R.id.red_packet_static_layout) as RelativeLayout
        m_redPacketDynamic = view.findViewById(R.id.red_packet_dynamic_layout) as ImageView
        m_redPacketCircleView = view.findViewById(R.id.red_packet_circle_view) as CircleBarView
        m_txtAddCoinAnimate = view.findViewById(R.id.txt_add_coin_animate) as TextView
        m_txtTopAddCoinAnimate = view.findViewById(R.id.txt_top_add_coin_animate) as TextView
        m_ringView = view.findViewById(R.id.img_ring) as ImageView
        m_topCoinView = view.findViewById(R.id.img_top_coin) as ImageView
        m_coinViews = arrayListOf<ImageView>(
            view.findViewById(R.id.coin_position_1),
            view.findViewById(R.id.coin_position_2),
            view.findViewById(R.id.coin_position_3),
            view.findViewById(R.id.coin_position_4),
            view.findViewById(R.id.coin_position_5),
            view.findViewById(R.id.coin_position_6),
            view.findViewById(R.id.coin_position_7)
        )
        m_eggView = view.findViewById(R.id.egg) as ImageView
        m_txtRedPacket = view.findViewById(R.id.red_packet_text) as TextView
        m_switchButton = view.findViewById(R.id.switch_button) as SwitchButton
        // The dynamic red packet's background must be an AnimationDrawable, or this cast throws.
        m_drawAnimation = m_redPacketDynamic.background as AnimationDrawable
        m_preference = PreferenceUtil.getInstance().getSharedPreferences(activity)
        // The switch listener is not attached yet, so this restore does not trigger the toggle
        // branch.
        m_switchButton.setChecked(m_preference!!.getInt("DANMAKU_OPEN", 0) != 0) //开启弹幕

        // Views must be bound first. The danmaku and listeners use the fields assigned above; the
        // red packet config and the carousel are loaded once the user info is there (see
        // registerListeners).
        initDanmuLayout()
        registerListeners()

        return view
    }

    /**
     * Stores visibility for the Timer ticks and forwards it to the feed. When the flag is true,
     * showWithdrawDanmaku reads m_switchButton, so this relies on onCreateView having run first.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d(TAG, "setUserVisibleHint $isVisibleToUser")
        m_bVisible = isVisibleToUser
        widget?.fragment?.setUserVisibleHint(isVisibleToUser)

        showWithdrawDanmaku(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(TAG, "onDestroy")
        // Cancelling stops both the progress task and the danmaku task.
        timer.cancel()

        EventBus.instance.unregister(m_listener)
        if (m_danmakuController != null) {
            m_danmakuController!!.release()
            m_danmakuController = null
        }
        // Cancels coroutines in this fragment's MainScope: the cycle reward and the carousel requests.
        cancel()
    }

    /**
     * Kept in a property so the same function instance can be unregistered in onDestroy. The first
     * play event creates the widget when the SDK was not ready in onViewCreated.
     */
    private val m_listener: (Event) -> Unit = listener@{ event ->
        if (event !is PlayStateEvent) {
            return@listener
        }
        if (event.isPlaying) {
            initWidgetOnce()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before the SDK check, so a play event that comes later still
        // triggers initWidgetOnce.
        EventBus.instance.register(m_listener)
        if (DPSdk.isInitSuccess()) {
            initWidgetOnce()
        }
    }

    val handler: Handler = @SuppressLint("HandlerLeak")
    /**
     * Runs on the main looper so that Timer-thread code can change views through messages. 0x32
     * shows the circle with the current progress, 0x31 hides it, 0x33 starts the red packet
     * frames, and 0x34 restores the static image. All four except 0x33 and 0x34 also refresh the
     * "n/m" label.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0x32) {
                LogUtil.d(TAG, "更新进度圈进度")
                m_redPacketCircleView.visibility = View.VISIBLE
                m_redPacketCircleView.setProgressNum(m_cycleProgress, 0)
                m_txtRedPacket.text = "$m_currentCycleNum/$m_adAfterCycleNum"
            } else if (msg.what == 0x31) {
                m_redPacketCircleView.visibility = View.GONE
                m_txtRedPacket.text = "$m_currentCycleNum/$m_adAfterCycleNum"
            } else if (msg.what == 0x33) {
                //开始执行跑马灯动画
                m_redPacketStatic.visibility = View.GONE
                m_redPacketDynamic.visibility = View.VISIBLE
                m_drawAnimation.start()
                m_bAnimating = true
            } else if (msg.what == 0x34) {
                //隐藏动画，显示静态图
                m_redPacketStatic.visibility = View.VISIBLE
                m_redPacketDynamic.visibility = View.GONE
                m_drawAnimation.stop()
                m_bAnimating = false
            }
        }
    }

    /**
     * 1、只有在当前页面可见时才会执行更新恢复
     * 2、转圈行为播放广告时需要停止进度圈
     */
    fun checkCycleProgress() {
        LogUtil.d(
            TAG,
            "noticeAdVideoTime =$m_noticeAdVideoTime, currentCycleNum=$m_currentCycleNum,adAfterCycleNum=$m_adAfterCycleNum"
        )
        if (AppStateViewModel.loadingState.value != true)
            return

        // Progress stops while the video is paused, while waiting for the dialog, and during the
        // red packet animation.
        if (!m_isPlaying || m_bWaitingAdShow || m_bAnimating) {
            return
        }

        if (m_currentCycleNum == m_adAfterCycleNum) {
            m_bWaitingAdShow = true
            handler.sendEmptyMessage(0x31)
            handler.postDelayed({
                if (null != activity) {
                    // Visibility is checked again because the tab may have been hidden during the
                    // wait. After the flag is cleared, m_currentCycleNum still equals
                    // m_adAfterCycleNum, so the next visible tick starts the wait again.
                    if (m_bVisible)
                        (activity as MainActivity).showCycleRewardDialog(m_rewardIndex == m_closeAdTimes)
                    else {
                        LogUtil.d(TAG, "无法显示转圈奖励，娱乐Tab不可见")
                        m_bWaitingAdShow = false
                    }
                }
            }, (m_noticeAdVideoTime * 1000).toLong())
        } else {
            m_cycleProgress++
            handler.sendEmptyMessage(0x32)
            // Reaching m_circleMax resets progress to 0 and counts one cycle. With m_circleMax 0,
            // every tick completes a cycle.
            if (m_cycleProgress >= m_circleMax) {
                m_cycleProgress = 0
                m_currentCycleNum++
                startCycleRedPacketAnim()
                reportCycleReward()
            }
        }
    }

    private fun saveWalletInfo(info: ShortVideoCycleReward.WalletInfoBean) {
        // Replaces the wallet with a new bean built from the reward's money_coin and money_str.
        AppStateViewModel.userInfo.value?.wallet_info =
            UserInfoLoginBean.WalletInfoBean(info.money_coin, info.money_str)

        // Setting the same object again still dispatches to LiveData observers. This is what
        // refreshes the coin count. It runs on the main thread, because reportCycleReward handles
        // the response there.
        AppStateViewModel.userInfo.value = AppStateViewModel.userInfo.value
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    fun clearCachedViews() {
        if (m_viewCache != null) {
            m_viewCache!!.clear()
        }
    }

}
