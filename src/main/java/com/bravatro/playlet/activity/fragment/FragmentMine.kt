/*
 * Builds the profile screen: it shows the user's avatar, nickname, invite code and coin and cash
 * balances, and sends taps to the withdrawal, invite, agreement, privacy, feedback and logout
 * screens. bindViews binds the annotated views and sets the header margins, and initListeners
 * reads those bound views, so it relies on bindViews having run first. initListeners also observes
 * the shared user info, so each change redraws the header through updateUserInfo. The fragment is
 * its own LifecycleOwner and forwards every callback into a LifecycleRegistry, which is the
 * lifecycle that observer follows. Both dialogs are created on first use and reused after that.
 */
package com.bravatro.playlet.activity.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kyleduo.switchbutton.SwitchButton
import com.bravatro.playlet.R
import com.bravatro.playlet.activity.InviteFriendsActivity
import com.bravatro.playlet.activity.PureContentActivity
import com.bravatro.playlet.activity.ToCashActivity
import com.bravatro.playlet.activity.TuXiaoChaoActivity
import com.bravatro.playlet.bean.UserInfoLoginBean

import app.config.AppStateViewModel
import app.ad.list.BaseFragment
import app.data.SegmentConfig
import app.dialog.ContentDialog
import app.util.DensityUtil
import app.util.EventTracker
import app.util.PreferenceUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Coroutines launched in this MainScope-backed scope are cancelled in onDestroy, after the
 * registry has received ON_DESTROY.
 */
class FragmentMine : BaseFragment(), LifecycleOwner, View.OnClickListener, CoroutineScope by MainScope() {
    private val TAG = "FragmentMine"
    private var logoutDialog: ContentDialog? = null
    private var channelInfoDialog: ContentDialog? = null

    /**
     * Only the event forwarding in onCreate through onDestroy below drives this registry, so it
     * reaches only the states those callbacks report.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    @BindView(R.id.header_layout)
    lateinit var header_layout: RelativeLayout

    @BindView(R.id.header_content_layout)
    lateinit var header_content_layout: RelativeLayout

    @BindView(R.id.user_info_layout)
    lateinit var user_info_layout: RelativeLayout

    @BindView(R.id.head_image)
    lateinit var head_image: ImageView

    @BindView(R.id.click_login_text)
    lateinit var click_login_text: TextView

    @BindView(R.id.invite_code_layout)
    lateinit var invite_code_layout: RelativeLayout

    @BindView(R.id.invite_code_text)
    lateinit var invite_code_text: TextView

    @BindView(R.id.invite_code_copy)
    lateinit var invite_code_copy: TextView

    @BindView(R.id.current_coin_num)
    lateinit var current_coin_num: TextView

    @BindView(R.id.current_cash_num)
    lateinit var current_cash_num: TextView

    @BindView(R.id.to_cash_btn)
    lateinit var to_cash_btn: TextView

    @BindView(R.id.invite_friend_layout)
    lateinit var invite_friend_layout: RelativeLayout

    @BindView(R.id.user_agreement_layout)
    lateinit var user_agreement_layout: RelativeLayout

    @BindView(R.id.privacy_policy_layout)
    lateinit var privacy_policy_layout: RelativeLayout

    @BindView(R.id.personalized_push_switch_button)
    lateinit var personalized_push_switch_button: SwitchButton

    @BindView(R.id.logout_user_layout)
    lateinit var logout_user_layout: RelativeLayout

    @BindView(R.id.sign_out_layout)
    lateinit var sign_out_layout: RelativeLayout

    @BindView(R.id.feedback_layout)
    lateinit var feedback_layout: RelativeLayout


    /**
     * Returning the private registry means any observer registered with this owner, such as the
     * user info observer, follows the manually forwarded events.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Counts taps on the login text within one window; only the delayed runnable posted on the
     * first tap sets it back to zero.
     */
    private var clickCount = 0
    var handler: Handler = Handler()


    /**
     * Called from the runnable posted in onClick to close the tap window.
     */
    fun setClickCount(clickCount: Int) {
        this.clickCount = clickCount
    }
    /**
     * Assigned in onCreate, so reading it earlier throws for an uninitialized lateinit.
     */
    lateinit var preferences: SharedPreferences

    
    /**
     * Reuses a single dialog with no-op callbacks and rewrites its text on every call, so the
     * values shown are read fresh each time it opens.
     */
    private fun showChannelInfoDialog() {
        if (channelInfoDialog == null) {
            channelInfoDialog = ContentDialog(activity, DialogCallbacks(), 0)
        }
        val channelInfo = StringBuilder()
        channelInfo.append("channel: vivo\n")
        channelInfo.append("url: https://app.example/\n")
        // When no user is logged in the value is null and StringBuilder appends the text "null".
        channelInfo.append("ecpm_tag: ").append(AppStateViewModel.userInfo.value?.ecpm_tag).append("\n")
        channelInfo.append("videoSegmentId: ").append(SegmentConfig.instance().videoSegmentId)
        channelInfoDialog?.setHint(this.resources.getString(R.string.app_name))
        channelInfoDialog?.setMessage(channelInfo.toString())
        channelInfoDialog?.setConfirmButton(this.resources.getString(R.string.ok_button), true)
        channelInfoDialog?.setIcon(R.mipmap.ic_launcher)
        channelInfoDialog?.show()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_info_layout -> {
            }
            // The first tap schedules a reset 2000 ms later and each tap adds one. Taps at 0, 0.3,
            // 0.6, 0.9 and 1.2 s reach a count of 5 and open the dialog. A sixth tap in the same
            // window makes 6 and does nothing.
            R.id.click_login_text -> {
                // Five consecutive clicks
                if (clickCount == 0) {
                    //delay
                    handler.postDelayed({ setClickCount(0) }, 2000)
                }
                clickCount++
                if (clickCount == 5) {
                    showChannelInfoDialog()
                }
            }
            R.id.invite_code_copy -> {
                val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever the invite code view currently shows, which is the value last
                // set by updateUserInfo.
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", invite_code_text.text))
                EventTracker.getInstance().showToast(R.string.copy_success)
            }
            R.id.to_cash_btn -> {
                val intent = Intent(context, ToCashActivity::class.java)
                startActivity(intent)
            }
            R.id.invite_friend_layout -> {
                val intent = Intent(activity, InviteFriendsActivity::class.java)
                startActivity(intent)
            }
            R.id.user_agreement_layout -> {
                val intent = Intent(activity, PureContentActivity::class.java)
                // Both agreement and privacy use the same content screen and differ only in the
                // title string passed under this key.
                intent.putExtra("TITLE_NAME", this.resources.getString(R.string.user_agreement))
                startActivity(intent)
            }
            R.id.privacy_policy_layout -> {
                val intent = Intent(activity, PureContentActivity::class.java)
                intent.putExtra("TITLE_NAME", this.resources.getString(R.string.privacy_policy))
                startActivity(intent)
            }
            R.id.logout_user_layout -> {
                // false selects the deregister prompt and true selects the sign-out prompt. Both
                // reach the same confirm action.
                showLogoutDialog(false)
            }
            R.id.sign_out_layout -> {
                showLogoutDialog(true)
            }
            R.id.feedback_layout -> {
                val intent = Intent(activity, TuXiaoChaoActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = PreferenceUtil.getInstance().getSharedPreferences(activity)
        // The event is forwarded only after super.onCreate, so observers see ON_CREATE after the
        // base fragment has set itself up.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)


    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Cancels the MainScope so its coroutines do not outlive the fragment.
        this.cancel()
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

    private fun showLogoutDialog(signOutFlag: Boolean) {
        if (logoutDialog == null) {
            // The listener is created once together with the dialog, so later calls only change
            // the message and buttons.
            logoutDialog = ContentDialog(activity, object : ContentDialog.ContentDialogListener {
                override fun onConfirm() {
                    // Clearing the shared user info notifies the observer, which resets the header
                    // to its logged-out defaults, and then the hosting activity is closed.
                    AppStateViewModel.userInfo.value = null
                    activity?.finish()
                }

                override fun onCancel() {
                }

                override fun onDismiss() {
                }
            }, 0)
        }
        logoutDialog?.setHint(this.resources.getString(R.string.app_name))
        // The flag only chooses between the sign-out and deregister question text.
        logoutDialog?.setMessage(if (signOutFlag) "是否退出登录" else "是否注销用户")
        logoutDialog?.setConfirmButton(this.resources.getString(R.string.ok_button), false)
        logoutDialog?.setCancelButton(this.resources.getString(R.string.cancel_button), false)
        logoutDialog?.setIcon(R.mipmap.ic_launcher)
        logoutDialog?.show()
    }

    private fun updateUserInfo(userInfo: UserInfoLoginBean?) {
        // A null value shows the logged-out state: the default portrait, the login prompt, a
        // hidden invite code and zero balances.
        if (userInfo == null) {
            //设置用户头像
            head_image.setImageResource(R.mipmap.ic_user_default_portrait)
            //设置昵称
            click_login_text.text = this.resources.getText(R.string.click_login)
            //设置邀请码
            invite_code_layout.visibility = View.GONE
            //设置金币余额
            current_coin_num.text = "0"
            //设置现金余额
            current_cash_num.text = "0"
        } else {
            // Glide crops the portrait into a circle and shows the default portrait while it
            // loads.
            val options = RequestOptions.circleCropTransform()
            Glide.with(this)
                    .load(userInfo.user_info.portrait)
                    .apply(options)
                    .placeholder(R.mipmap.ic_user_default_portrait)
                    .into(head_image)
            click_login_text.text = userInfo.user_info.nickname
            invite_code_text.text = userInfo.user_info.user_number
            invite_code_layout.visibility = View.VISIBLE
            current_coin_num.text = userInfo.wallet_info.money_coin.toString()
            // When money_str is null the cash text is left as it was, for example "0" from an
            // earlier logged-out render. Otherwise "12.5" is shown as "12.5元".
            if(userInfo.wallet_info.money_str != null){
                current_cash_num.text = userInfo.wallet_info.money_str.toString()+"元"
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_fragment_mine
    }

    override fun initListeners() {
        user_info_layout.setOnClickListener(this)
        click_login_text.setOnClickListener(this)
        invite_code_copy.setOnClickListener(this)
        to_cash_btn.setOnClickListener(this)
        invite_friend_layout.setOnClickListener(this)
        user_agreement_layout.setOnClickListener(this)
        privacy_policy_layout.setOnClickListener(this)
        logout_user_layout.setOnClickListener(this)
        sign_out_layout.setOnClickListener(this)
        feedback_layout.setOnClickListener(this)
        // The listener is a stateless singleton, so one instance can serve every fragment
        // instance.
        personalized_push_switch_button.setOnCheckedChangeListener(SwitchCheckListener)
        //observe user info
        AppStateViewModel.userInfo.observe(this) {
            updateUserInfo(it)
        }
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        // Must run before any annotated view is read, because every lateinit view is assigned
        // here.
        ButterKnife.bind(this, view)
        val headerLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The top margin places the header below the status bar: with a 24 px status bar and 20 dp
        // at density 2, the margin is 24 + 40 = 64 px.
        headerLayoutParams.topMargin = EventTracker.getInstance().getStatusBarHeight(activity) + DensityUtil.dp2px(activity, 20F)
        headerLayoutParams.leftMargin = DensityUtil.dp2px(activity, 10F);
        headerLayoutParams.rightMargin = DensityUtil.dp2px(activity, 10F);
        header_content_layout.layoutParams = headerLayoutParams
        // Renders the current user right away so the header is filled before any observer update
        // arrives.
        if (AppStateViewModel.userInfo.value != null) {
            updateUserInfo(AppStateViewModel.userInfo.value)
        }

        // Any value other than true, including null, hides the invite friends entry.
        if (AppStateViewModel.loadingState.value != true) {
            invite_friend_layout.visibility = View.GONE
        }
    }

   /**
    * Sends one tracking event per toggle, with a different label for on and off.
    */
   object SwitchCheckListener : CompoundButton.OnCheckedChangeListener {
        /**
         * 当选中状态改变的时候调用
         *
         * @param buttonView 按键view对象
         * @param isChecked  选中状态
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                EventTracker.getInstance().trackEvent("已开启")
            }else{
                EventTracker.getInstance().trackEvent("已关闭")
            }

        }
    }
    /**
     * Gives the diagnostics dialog a listener without doing anything on confirm, cancel or
     * dismiss.
     */
    class DialogCallbacks : ContentDialog.ContentDialogListener {
        override fun onConfirm() {
        }

        override fun onCancel() {
        }

        override fun onDismiss() {
        }

    }
}
