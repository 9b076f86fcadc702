/*
 * Butter Knife binding that fills 22 view fields of an InviteFriendsActivity by id from a source
 * view when it is constructed, and sets the same fields back to null in unbind. Each field must
 * already be declared in the activity with a type that matches the class given here. Every id must
 * exist in the bound layout, because each lookup is required and throws rather than leaving a
 * field null.
 */
package com.bravatro.playlet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.playlet.R;

public final class InviteFriendsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null afterwards marks the binding as spent.
     */
    public InviteFriendsActivity target;

    /**
     * Must run on the main thread, with source already holding a layout that contains all 22 ids.
     */
    @UiThread
    public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the id in source and casts the view to the given class. If
        // the view is missing or of another type, it throws IllegalStateException with the quoted
        // field description.
        target.title_bar_layout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'title_bar_layout'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.rules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'rules'", TextView.class);
        target.title_hint = Utils.findRequiredViewAsType(source, R.id.title_hint, "field 'title_hint'", TextView.class);
        target.invite_code_text = Utils.findRequiredViewAsType(source, R.id.invite_code_text, "field 'invite_code_text'", TextView.class);
        target.invite_code_copy = Utils.findRequiredViewAsType(source, R.id.invite_code_copy, "field 'invite_code_copy'", TextView.class);
        target.my_inviter_layout = Utils.findRequiredViewAsType(source, R.id.my_inviter_layout, "field 'my_inviter_layout'", RelativeLayout.class);
        target.my_invite_info_layout = Utils.findRequiredViewAsType(source, R.id.my_invite_info_layout, "field 'my_invite_info_layout'", RelativeLayout.class);
        target.fill_inviter_code = Utils.findRequiredViewAsType(source, R.id.fill_inviter_code, "field 'fill_inviter_code'", TextView.class);
        // ImageView fields need an ImageView under that id in the layout; any other view type
        // there fails the cast.
        target.my_inviter_avatar = Utils.findRequiredViewAsType(source, R.id.my_inviter_avatar, "field 'my_inviter_avatar'", ImageView.class);
        target.my_inviter_name = Utils.findRequiredViewAsType(source, R.id.my_inviter_name, "field 'my_inviter_name'", TextView.class);
        target.total_income_num = Utils.findRequiredViewAsType(source, R.id.total_income_num, "field 'total_income_num'", TextView.class);
        target.already_invite_num = Utils.findRequiredViewAsType(source, R.id.already_invite_num, "field 'already_invite_num'", TextView.class);
        target.to_cash_now_btn = Utils.findRequiredViewAsType(source, R.id.to_cash_now_btn, "field 'to_cash_now_btn'", TextView.class);
        // The only LinearLayout field, so the element under this id must stay a LinearLayout or a
        // subclass of it.
        target.contribution_title_layout = Utils.findRequiredViewAsType(source, R.id.contribution_title_layout, "field 'contribution_title_layout'", LinearLayout.class);
        target.contribution_today_btn = Utils.findRequiredViewAsType(source, R.id.contribution_today_btn, "field 'contribution_today_btn'", TextView.class);
        target.contribution_total_btn = Utils.findRequiredViewAsType(source, R.id.contribution_total_btn, "field 'contribution_total_btn'", TextView.class);
        target.user_rank_list_layout = Utils.findRequiredViewAsType(source, R.id.user_rank_list_layout, "field 'user_rank_list_layout'", RelativeLayout.class);
        // The only RecyclerView here; binding it by type lets the activity use it without a cast
        // of its own.
        target.user_rank_list = Utils.findRequiredViewAsType(source, R.id.user_rank_list, "field 'user_rank_list'", RecyclerView.class);
        target.invite_wechat_layout = Utils.findRequiredViewAsType(source, R.id.invite_wechat_layout, "field 'invite_wechat_layout'", RelativeLayout.class);
        target.invite_qrcode_layout = Utils.findRequiredViewAsType(source, R.id.invite_qrcode_layout, "field 'invite_qrcode_layout'", RelativeLayout.class);
        target.invite_copy_code_layout = Utils.findRequiredViewAsType(source, R.id.invite_copy_code_layout, "field 'invite_copy_code_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InviteFriendsActivity target = this.target;
        // Guards against a second unbind, which would otherwise null the fields again without
        // error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding counts as spent from this point.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so a field added to one list
        // must also be added to the other.
        target.title_bar_layout = null;
        target.back = null;
        target.rules = null;
        target.title_hint = null;
        target.invite_code_text = null;
        target.invite_code_copy = null;
        target.my_inviter_layout = null;
        target.my_invite_info_layout = null;
        target.fill_inviter_code = null;
        target.my_inviter_avatar = null;
        target.my_inviter_name = null;
        target.total_income_num = null;
        target.already_invite_num = null;
        target.to_cash_now_btn = null;
        target.contribution_title_layout = null;
        target.contribution_today_btn = null;
        target.contribution_total_btn = null;
        target.user_rank_list_layout = null;
        target.user_rank_list = null;
        target.invite_wechat_layout = null;
        target.invite_qrcode_layout = null;
        target.invite_copy_code_layout = null;
    }
}
