/*
 * Shows the signed-in user's invite screen. Each time the screen starts, it fetches invite info
 * off the main thread and stores it in inviteInfo. bindData then passes that info to the invite
 * code, the inviter block, the income and count fields, the invitee list, a rotating banner and a
 * QR bitmap built from the share URL. That QR bitmap gates both share actions: the QR dialog shows
 * it as is, while the poster path builds a detached layout, loads two images through chained
 * callbacks, saves a JPEG and sends it with an explicit share intent. Coroutines and the banner
 * timer both stop in onDestroy.
 */
package com.bravatro.playlet.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import butterknife.ButterKnife
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bravatro.playlet.R
import com.bravatro.playlet.bean.InviteInfoResponseBean
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.network.NetworkService
import app.activity.BaseActivity
import app.config.AppStateViewModel
import app.dialog.ImageDialog
import app.drama.adapter.InviteAdapter
import app.util.DensityUtil
import app.util.EventTracker
import app.util.NetworkUtil
import app.util.QrCodeUtil
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 邀请
 */
class InviteFriendsActivity : BaseActivity(), CoroutineScope, View.OnClickListener {

    /**
     * Main-dispatcher scope that backs coroutineContext below; cancelling it in onDestroy stops a
     * pending invite request from resuming and touching views after the screen is gone.
     */
    private val scope = MainScope()

    /**
     * Delegating to scope lets the bare launch calls in this class inherit its dispatcher and
     * lifetime.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    @BindView(R.id.back)
    lateinit var back: ImageView

    @BindView(R.id.rules)
    lateinit var rules: TextView

    @BindView(R.id.title_bar_layout)
    lateinit var title_bar_layout: RelativeLayout

    @BindView(R.id.to_cash_now_btn)
    lateinit var to_cash_now_btn: TextView

    @BindView(R.id.my_invite_info_layout)
    lateinit var my_invite_info_layout: RelativeLayout

    @BindView(R.id.my_inviter_layout)
    lateinit var my_inviter_layout: RelativeLayout

    @BindView(R.id.my_inviter_avatar)
    lateinit var my_inviter_avatar: ImageView

    @BindView(R.id.my_inviter_name)
    lateinit var my_inviter_name: TextView

    @BindView(R.id.invite_code_text)
    lateinit var invite_code_text: TextView

    @BindView(R.id.invite_code_copy)
    lateinit var invite_code_copy: TextView

    @BindView(R.id.total_income_num)
    lateinit var total_income_num: TextView

    @BindView(R.id.already_invite_num)
    lateinit var already_invite_num: TextView

    @BindView(R.id.contribution_today_btn)
    lateinit var contribution_today_btn: TextView

    @BindView(R.id.contribution_total_btn)
    lateinit var contribution_total_btn: TextView

    @BindView(R.id.invite_wechat_layout)
    lateinit var invite_wechat_layout: RelativeLayout

    @BindView(R.id.invite_qrcode_layout)
    lateinit var invite_qrcode_layout: RelativeLayout

    @BindView(R.id.invite_copy_code_layout)
    lateinit var invite_copy_code_layout: RelativeLayout

    @BindView(R.id.fill_inviter_code)
    lateinit var fill_inviter_code: TextView

    @BindView(R.id.title_hint)
    lateinit var title_hint: TextView

    @BindView(R.id.user_rank_list_layout)
    lateinit var user_rank_list_layout: RelativeLayout

    @BindView(R.id.contribution_title_layout)
    lateinit var contribution_title_layout: LinearLayout

    @BindView(R.id.user_rank_list)
    lateinit var user_rank_list: RecyclerView


    /**
     * Last successful invite response; null until a request returns code 0, then replaced on each
     * later successful refresh.
     */
    private var inviteInfo: InviteInfoResponseBean? = null

    private val tag = "InviteFriendsActivity"

    /**
     * Replaced by a new adapter on every refreshRankList call rather than updated in place.
     */
    private var adapter: InviteAdapter? = null

    /**
     * Built on the first QR tap and reused for later taps.
     */
    private var shareDialog: ImageDialog? = null

    /**
     * Set only by createQrCode when the response has a share URL; while null, both share actions
     * show a toast instead.
     */
    private var qrBitmap: Bitmap? = null

    /**
     * Kept so a later bindData can cancel the previous banner timer before starting another, and
     * so onDestroy can stop it.
     */
    private var carouselTimer: Timer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_friends_new
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the flag is already set when the superclass code runs.
        useInflatedLayout = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // CoroutineScope.cancel on this activity, which cancels scope and any request still in
        // flight.
        cancel()
        carouselTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Requested in onStart, not onCreate, so the data reloads whenever the screen comes back
        // to the front, e.g. after returning from InviteCodeInputActivity.
        requestInviteInfo()
    }


    override fun initView() {
        // Must run before the layout changes below, since title_bar_layout is a lateinit bound
        // here.
        ButterKnife.bind(this)
        //刘海屏适配
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A fresh LayoutParams is built, so the bar gets only match-parent width, wrap-content
        // height and this status-bar top margin.
        layoutParams.topMargin = EventTracker.getInstance().getStatusBarHeight(this)
        title_bar_layout.layoutParams = layoutParams
    }


    override fun initData() {
        // All nine clickable views share one listener; onClick tells them apart by view id.
        back.setOnClickListener(this)
        rules.setOnClickListener(this)
        to_cash_now_btn.setOnClickListener(this)
        invite_wechat_layout.setOnClickListener(this)
        invite_qrcode_layout.setOnClickListener(this)
        invite_copy_code_layout.setOnClickListener(this)
        invite_code_copy.setOnClickListener(this);
        my_inviter_layout.setOnClickListener(this);
        fill_inviter_code.setOnClickListener(this);
    }

    override fun initObservers() {

    }

    /**
     * A null view yields a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back ->
                finish()

            R.id.invite_code_copy,
            R.id.invite_copy_code_layout ->
                copyInviteCode()

            R.id.fill_inviter_code -> {
                val intent = Intent(
                    this@InviteFriendsActivity,
                    InviteCodeInputActivity::class.java
                )
                startActivity(intent)
            }

            R.id.to_cash_now_btn -> {
                startActivity(
                    Intent(
                        this@InviteFriendsActivity,
                        InviteToCashActivity::class.java
                    )
                )
            }

            R.id.rules -> {
                startActivity(
                    Intent(
                        this@InviteFriendsActivity,
                        PromotionRulesActivity::class.java
                    )
                )
            }

            R.id.invite_wechat_layout -> {
                shareInvitePoster()
            }

            // Checks for a null QR bitmap here as well as inside showQrCodeDialog, each with its
            // own toast.
            R.id.invite_qrcode_layout -> if (qrBitmap != null) {
                showQrCodeDialog()
            } else {
                EventTracker.getInstance().showToast("暂时无法分享")
            }


        }
    }

    private fun copyInviteCode() {
        val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the text currently shown, so before bindData has run it copies whatever the
        // layout started with.
        val clip = ClipData.newPlainText("Label", invite_code_text.text)
        clipboard.setPrimaryClip(clip) //将创建的ClipData对象设置到剪切板中
        EventTracker.getInstance()
            .showToast(R.string.invite_code_copied)
    }

    private fun createQrCode(text: String?) {
        // Square 210dp QR code, black on white; on a 3x density screen that is 630 by 630 pixels.
        qrBitmap = QrCodeUtil.getInstance().createBitmap(
            text,
            DensityUtil.dp2px(this, 210f),
            DensityUtil.dp2px(this, 210f),
            Color.BLACK,
            Color.WHITE
        )

    }

    private fun requestInviteInfo() {
        // With no network, nothing is requested and the views keep their previous data.
        if (NetworkUtil.isNetworkAvailable(this)) {
            launch(Dispatchers.Main) {
                try {
                    // Runs the call on the IO dispatcher and resumes on the main thread, so the
                    // code after it can update views directly.
                    val responseData: BaseResponse<*>? = withContext(Dispatchers.IO) {
                        NetworkService.requestService.inviteInfo()
                    }
                    // A null response or any non-zero code leaves the old inviteInfo and the views
                    // unchanged.
                    if (responseData != null && responseData.code == 0) {
                        // Unchecked cast; data of another type throws ClassCastException, which
                        // the catch below absorbs.
                        inviteInfo = responseData.data as InviteInfoResponseBean
                        bindData()

                        LogUtils.e(
                            tag,
                            "/v1/invite/info = " + GsonUtils.toJson(inviteInfo)
                        )
                    }
                } catch (e: Exception) {
                    // Failures are only printed, and the user sees no message.
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Called after each successful request. It restarts the banner, fills every field and the
     * list, and rebuilds the QR bitmap only when h5_share_url is non-null. A response without that
     * URL keeps the bitmap from an earlier response.
     */
    private fun bindData() {
        //开始轮播条幅（每3秒切换一次内容）
        startCarouselTimer()
        //显示用户邀请码
        val loginUserInfo = AppStateViewModel.userInfo.value
        // The invite code comes from app-wide user state, not from the invite response.
        invite_code_text.text = loginUserInfo?.user_info?.user_number ?: ""
        //刷新邀请人信息
        refreshInviter()
        //当前用户所获得的邀请推广费
        total_income_num.setText(
            inviteInfo?.total_invite_info?.money ?: ""
        )
        val inviteCount: Int? = inviteInfo?.total_invite_info?.num
        already_invite_num.text = inviteCount.toString()
        //刷新邀请明细列表
        refreshRankList()
        //生成二维码
        inviteInfo?.h5_share_url?.let { createQrCode(inviteInfo?.h5_share_url) }
    }

    private fun refreshInviter() {
        val parentInfo = inviteInfo?.parent_info
        // Only an explicit is_have of 0 shows the fill-code button. A missing parent_info shows
        // the inviter block with an empty name and the placeholder avatar.
        if (parentInfo != null && parentInfo.is_have == 0) {
            //未填写邀请码
            my_invite_info_layout.visibility = View.GONE
            fill_inviter_code.visibility = View.VISIBLE
        } else {
            my_invite_info_layout.visibility = View.VISIBLE
            fill_inviter_code.visibility = View.GONE
            //显示邀请人信息
            my_inviter_name.text = inviteInfo?.parent_info?.p_nickname ?: ""
            val options = RequestOptions.circleCropTransform()
            // Circle-cropped avatar; the placeholder shows while loading and for a null URL.
            Glide.with(this)
                .load(inviteInfo?.parent_info?.p_portrait)
                .apply(options)
                .placeholder(R.drawable.default_user_avatar)
                .into(my_inviter_avatar)
        }
    }

    private fun refreshRankList() {
        // A non-null but empty list still shows both layouts; its height works out to 0dp.
        if (inviteInfo?.invite_list != null) {
            user_rank_list_layout.visibility = View.VISIBLE
            contribution_title_layout.visibility = View.VISIBLE
            val itemCount: Int = inviteInfo?.invite_list?.size ?: 0
            // 88dp per row, capped at three rows: 2 items give 176dp, 5 items give 264dp and
            // scroll inside it.
            val height = DensityUtil.dp2px(
                this,
                (if (itemCount >= 3) 264 else itemCount * 88).toFloat()
            )
            val params = user_rank_list.layoutParams
            params.height = height
            user_rank_list.layoutParams = params
            val layoutManager = LinearLayoutManager(this)
            user_rank_list.layoutManager = layoutManager
            (user_rank_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            // Passes the response list directly to a new adapter on each refresh.
            adapter = InviteAdapter(this, inviteInfo?.invite_list)
            user_rank_list.adapter = adapter
        } else {
            user_rank_list_layout.visibility = View.GONE
            contribution_title_layout.visibility = View.GONE
        }
    }


    /**
     * 生成宣传海报分享至微信
     */
    @SuppressLint("MissingInflatedId")
    private fun shareInvitePoster() {
        // The poster cannot be built until the QR bitmap exists.
        if (qrBitmap == null) {
            EventTracker.getInstance().showToast(resources.getText(R.string.app_loading).toString())
            return
        }
        //生成分享图片
        val posterView =
            LayoutInflater.from(this).inflate(R.layout.item_share_poster, null, false)
        // The poster is inflated with no parent and never attached, so these views exist only to
        // be drawn into a bitmap.
        val shareLayout = posterView.findViewById<RelativeLayout>(R.id.share_layout)
        val shareImageLayout = posterView.findViewById<RelativeLayout>(R.id.share_image_layout)
        val shareNickname = posterView.findViewById<TextView>(R.id.share_nickname)
        val shareAvatar = posterView.findViewById<ImageView>(R.id.share_avatar)
        val shareInviteCode = posterView.findViewById<TextView>(R.id.share_invite_code)
        val shareQrCode = posterView.findViewById<ImageView>(R.id.share_qr_code)
        val loginUserInfo = AppStateViewModel.userInfo.value
        val userCode = loginUserInfo?.user_info?.user_number
        shareInviteCode.setText("邀请码：$userCode")
        if (qrBitmap != null) {
            shareQrCode.setImageBitmap(qrBitmap)
        } else {
            shareQrCode.setImageResource(R.drawable.default_qr_code)
        }


        // Poster target size is 360 by 640dp, e.g. 1080 by 1920 pixels at 3x density.
        val posterWidth = DensityUtil.dp2px(this, 360f)
        val posterHeight = DensityUtil.dp2px(this, 640f)
        // Needed because a detached view gets no layout pass; without it the view has zero size
        // and renders nothing.
        measureView(posterView, posterWidth, posterHeight)
        // The steps run in a chain: background image, then nickname and avatar, then
        // savePosterAndShare. The share step only runs after a successful load of both images.
        Glide.with(this)
            .load(inviteInfo?.share_img)
            .placeholder(R.drawable.default_share_image)
            .error(R.drawable.default_share_image)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Sets the background only; the bitmap is captured later, after the avatar
                    // also loads, so both images are in it.
                    shareImageLayout.background = resource
                    showPosterContent(shareNickname, shareAvatar, posterView)

                }
            })
    }

    /**
     * Second link of the poster chain: fills the nickname, then waits for the avatar load before
     * saving and sharing.
     */
    fun showPosterContent(
        nameView: TextView,
        avatarView: ImageView,
        inviteView: View
    ) {
        //分享图片底部的用户名
        val loginUserInfo = AppStateViewModel.userInfo.value
        val nickname = loginUserInfo?.user_info?.nickname ?: ""
        nameView.text = nickname

        // A null portrait loads no image, so onResourceReady is not called and the share step does
        // not run.
        val userAvatar: String? = loginUserInfo?.user_info?.portrait
        Glide.with(this)
            .load(userAvatar)
            .placeholder(R.drawable.default_user_avatar)
            .error(R.drawable.default_user_avatar)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    //分享图片底部的用户头像
                    avatarView.setImageDrawable(resource)
                    savePosterAndShare(inviteView)
                }
            })

    }

    /**
     * Last link of the chain: renders the view as currently laid out into a bitmap, saves it and
     * launches the share intent.
     */
    fun savePosterAndShare(inviteView: View) {
        //分享图片生成后分享至微信，默认跳转至微信分享选择聊天类别界面
        // ImageUtils.save2Album inserts the image as MIME "image/*", which MediaStore refuses from
        // Android 11 on, so the poster is saved as a JPEG in the app's pictures folder.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "invite_poster.jpg").takeIf {
            // Writes to the same file name each time, overwriting the previous poster; takeIf
            // yields null when save returns false.
            ImageUtils.save(ImageUtils.view2Bitmap(inviteView), it, Bitmap.CompressFormat.JPEG)
        }
        val intent = Intent()
        // Explicit component: the intent goes to this one activity in another app's package, not
        // to a chooser.
        val shareScreen = ComponentName(
            "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI"
        )
        intent.component = shareScreen
        intent.action = Intent.ACTION_SEND
        // NEW_TASK sets the share screen up to start in a separate task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "image/*"
        // The authority must match the FileProvider declared for this package as
        // "<packageName>.fileprovider". If saving fails, the intent is sent with a null stream.
        val imageUri = if (file != null) FileProvider.getUriForFile(
            this@InviteFriendsActivity,
            packageName + ".fileprovider",
            file
        ) else null
        // The content URI from FileProvider lets the receiving app read a file in this app's
        // private external folder.
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        startActivity(intent)
    }

    /**
     * The first layout gives the view bounds. It is then measured at exactly the given width with
     * height up to the given limit. The second layout uses the measured size, so content shorter
     * than the limit yields a shorter bitmap.
     */
    fun measureView(v: View, width: Int, height: Int) {
        // Initial layout at the target size
        v.layout(0, 0, width, height)

        // Measure view
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        v.measure(widthSpec, heightSpec)

        // Layout view
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    private fun showQrCodeDialog() {
        if (qrBitmap == null) {
            EventTracker.getInstance().showToast(resources.getText(R.string.app_loading).toString())
            return
        }
        //首次显示时创建弹窗
        if (shareDialog == null) {
            // setImage is called again on every show, so a reused dialog always gets the current
            // qrBitmap.
            shareDialog = ImageDialog(this)
        }
        shareDialog?.setImage(qrBitmap, NoOpDialogListener)
        shareDialog?.show()
    }

    /**
     * Stateless listener shared by every dialog show; closing needs no extra handling here.
     */
    private object NoOpDialogListener : ImageDialog.ImageDialogListener {
        override fun onClose() {}
    }

    /**
     * 轮播条机内容（每3秒切换一次）
     */
    private fun startCarouselTimer() {
        // Captured by the task and changed only on the timer thread; index copies it so the posted
        // UI block uses the value from that tick, not the one after the increment.
        var i = 0
        // Snapshot of the list size; a list of a different length in a later response takes effect
        // only when bindData restarts the timer.
        val carouselSize: Int? = inviteInfo?.carousel?.size
        carouselTimer?.cancel()
        val timer = Timer()
        carouselTimer = timer
        // Fires at once, then every 3000 ms; with 3 entries the banner shows indices 0, 1, 2, 0,
        // and so on.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // A null carousel leaves the timer running but doing nothing.
                if (carouselSize != null) {
                    if (i >= carouselSize) {
                        i = 0
                    }
                    val index = i
                    runOnUiThread {
                        // Reads the current inviteInfo; getOrNull returns null for an index past
                        // the end, and an empty list gives null text, which shows as empty.
                        val carouselStr = inviteInfo?.carousel?.getOrNull(index)
                        title_hint.text = carouselStr
                    }
                    i = i + 1
                }
            }
        },  /*延时执行的毫秒数*/0 /*间隔时间*/, 1000 * 3.toLong())
    }
}
