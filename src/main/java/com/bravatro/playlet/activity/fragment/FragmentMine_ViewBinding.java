/*
 * Binds eighteen views of a FragmentMine and clears them through ButterKnife's Unbinder. The views
 * cover a header with user info and login text, an invite-code display and copy control, coin and
 * cash figures, a switch and several settings rows. Construction resolves each id under source and
 * casts it to the field type. unbind, allowed once, drops the fragment reference and then nulls
 * the same eighteen fields.
 */
package com.bravatro.playlet.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.bravatro.playlet.R;

import butterknife.internal.Utils;

public final class FragmentMine_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value to reject a second call.
     */
    public FragmentMine target;

    @UiThread
    public FragmentMine_ViewBinding(FragmentMine target, View source) {
        this.target = target;

        target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", RelativeLayout.class);
        target.header_content_layout = Utils.findRequiredViewAsType(source, R.id.header_content_layout, "field 'header_content_layout'", RelativeLayout.class);
        target.user_info_layout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'user_info_layout'", RelativeLayout.class);
        // head_image is the only ImageView here, so the view with this id must be an ImageView or
        // a subclass, or the cast check fails.
        target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", ImageView.class);
        target.click_login_text = Utils.findRequiredViewAsType(source, R.id.click_login_text, "field 'click_login_text'", TextView.class);
        target.invite_code_layout = Utils.findRequiredViewAsType(source, R.id.invite_code_layout, "field 'invite_code_layout'", RelativeLayout.class);
        target.invite_code_text = Utils.findRequiredViewAsType(source, R.id.invite_code_text, "field 'invite_code_text'", TextView.class);
        target.invite_code_copy = Utils.findRequiredViewAsType(source, R.id.invite_code_copy, "field 'invite_code_copy'", TextView.class);
        target.current_coin_num = Utils.findRequiredViewAsType(source, R.id.current_coin_num, "field 'current_coin_num'", TextView.class);
        target.current_cash_num = Utils.findRequiredViewAsType(source, R.id.current_cash_num, "field 'current_cash_num'", TextView.class);
        target.to_cash_btn = Utils.findRequiredViewAsType(source, R.id.to_cash_btn, "field 'to_cash_btn'", TextView.class);
        target.invite_friend_layout = Utils.findRequiredViewAsType(source, R.id.invite_friend_layout, "field 'invite_friend_layout'", RelativeLayout.class);
        // The switch is bound as SwitchButton from the kyleduo switchbutton library. The layout
        // must therefore declare that widget class, or a subclass, under this id rather than a
        // platform Switch.
        target.personalized_push_switch_button = Utils.findRequiredViewAsType(source, R.id.personalized_push_switch_button, "field 'personalized_push_switch_button'", SwitchButton.class);
        // The four rows from user agreement through sign out, plus feedback, are bound only as
        // RelativeLayout containers, with no text views of their own bound here.
        target.user_agreement_layout = Utils.findRequiredViewAsType(source, R.id.user_agreement_layout, "field 'user_agreement_layout'", RelativeLayout.class);
        target.privacy_policy_layout = Utils.findRequiredViewAsType(source, R.id.privacy_policy_layout, "field 'privacy_policy_layout'", RelativeLayout.class);
        target.logout_user_layout = Utils.findRequiredViewAsType(source, R.id.logout_user_layout, "field 'logout_user_layout'", RelativeLayout.class);
        target.sign_out_layout = Utils.findRequiredViewAsType(source, R.id.sign_out_layout, "field 'sign_out_layout'", RelativeLayout.class);
        target.feedback_layout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedback_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMine target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling order matches binding order. Keep this list in step with the constructor so that
        // no view reference outlives unbind.
        target.header_layout = null;
        target.header_content_layout = null;
        target.user_info_layout = null;
        target.head_image = null;
        target.click_login_text = null;
        target.invite_code_layout = null;
        target.invite_code_text = null;
        target.invite_code_copy = null;
        target.current_coin_num = null;
        target.current_cash_num = null;
        target.to_cash_btn = null;
        target.invite_friend_layout = null;
        target.personalized_push_switch_button = null;
        target.user_agreement_layout = null;
        target.privacy_policy_layout = null;
        target.logout_user_layout = null;
        target.sign_out_layout = null;
        target.feedback_layout = null;
    }
}
