/*
 * Wires fifty-one views of a FragmentEarn into its fields and clears them again through
 * ButterKnife's Unbinder. The constructor resolves each field by layout id, in groups: the coin
 * totals at the top, seven check-in days with three views each, then blocks for an ad-watching
 * task with its own progress row, a drama-watching task, a drama-unlocking task, a treasure box
 * and an invite button. unbind must be called at most once after construction. It releases the
 * fragment reference and then nulls every one of those fields in the same order.
 */
package com.bravatro.playlet.activity.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bravatro.playlet.R;

import butterknife.internal.Utils;

public final class FragmentEarn_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; a null value marks the bindings as
     * cleared.
     */
    public FragmentEarn target;

    /**
     * Must run on the UI thread. source is the root of the inflated layout and must contain every
     * id below, since each lookup is required rather than optional.
     */
    @UiThread
    public FragmentEarn_ViewBinding(FragmentEarn target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class. A missing
        // view, or one of another type, raises an exception whose message includes the quoted
        // field description. If that happens partway, fields set on earlier lines stay assigned on
        // the fragment, and no binding object is returned to clear them.
        target.my_coin_count = Utils.findRequiredViewAsType(source, R.id.my_coin_count, "field 'my_coin_count'", TextView.class);
        target.my_coin_to_cash_count = Utils.findRequiredViewAsType(source, R.id.my_coin_to_cash_count, "field 'my_coin_to_cash_count'", TextView.class);
        target.fragment_earn_top_to_cash = Utils.findRequiredViewAsType(source, R.id.fragment_earn_top_to_cash, "field 'fragment_earn_top_to_cash'", TextView.class);
        // The seven check-in days repeat one pattern: a RelativeLayout container, a coin-count
        // TextView and an index TextView, with ids numbered from day 1 to day 7. Adding a day
        // means a new id triple here and three matching null assignments in unbind.
        target.check_in_day_1_layout = Utils.findRequiredViewAsType(source, R.id.check_in_day_1_layout, "field 'check_in_day_1_layout'", RelativeLayout.class);
        target.check_in_day_1_coin_count = Utils.findRequiredViewAsType(source, R.id.check_in_day_1_coin_count, "field 'check_in_day_1_coin_count'", TextView.class);
        target.day_1_index = Utils.findRequiredViewAsType(source, R.id.day_1_index, "field 'day_1_index'", TextView.class);
        target.check_in_day_2_layout = Utils.findRequiredViewAsType(source, R.id.check_in_day_2_layout, "field 'check_in_day_2_layout'", RelativeLayout.class);
        target.check_in_day_2_coin_count = Utils.findRequiredViewAsType(source, R.id.check_in_day_2_coin_count, "field 'check_in_day_2_coin_count'", TextView.class);
        target.day_2_index = Utils.findRequiredViewAsType(source, R.id.day_2_index, "field 'day_2_index'", TextView.class);
        target.check_in_day_3_layout = Utils.findRequiredViewAsType(source, R.id.check_in_day_3_layout, "field 'check_in_day_3_layout'", RelativeLayout.class);
        target.check_in_day_3_coin_count = Utils.findRequiredViewAsType(source, R.id.check_in_day_3_coin_count, "field 'check_in_day_3_coin_count'", TextView.class);
        target.day_3_index = Utils.findRequiredViewAsType(source, R.id.day_3_index, "field 'day_3_index'", TextView.class);
        target.check_in_day_4_layout = Utils.findRequiredViewAsType(source, R.id.check_in_day_4_layout, "field 'check_in_day_4_layout'", RelativeLayout.class);
        target.check_in_day_4_coin_count = Utils.findRequiredViewAsType(source, R.id.check_in_day_4_coin_count, "field 'check_in_day_4_coin_count'", TextView.class);
        target.day_4_index = Utils.findRequiredViewAsType(source, R.id.day_4_index, "field 'day_4_index'", TextView.class);
        target.check_in_day_5_layout = Utils.findRequiredViewAsType(source, R.id.check_in_day_5_layout, "field 'check_in_day_5_layout'", RelativeLayout.class);
        target.check_in_day_5_coin_count = Utils.findRequiredViewAsType(source, R.id.check_in_day_5_coin_count, "field 'check_in_day_5_coin_count'", TextView.class);
        target.day_5_index = Utils.findRequiredViewAsType(source, R.id.day_5_index, "field 'day_5_index'", TextView.class);
        target.check_in_day_6_layout = Utils.findRequiredViewAsType(source, R.id.check_in_day_6_layout, "field 'check_in_day_6_layout'", RelativeLayout.class);
        target.check_in_day_6_coin_count = Utils.findRequiredViewAsType(source, R.id.check_in_day_6_coin_count, "field 'check_in_day_6_coin_count'", TextView.class);
        target.day_6_index = Utils.findRequiredViewAsType(source, R.id.day_6_index, "field 'day_6_index'", TextView.class);
        target.check_in_day_7_layout = Utils.findRequiredViewAsType(source, R.id.check_in_day_7_layout, "field 'check_in_day_7_layout'", RelativeLayout.class);
        target.check_in_day_7_coin_count = Utils.findRequiredViewAsType(source, R.id.check_in_day_7_coin_count, "field 'check_in_day_7_coin_count'", TextView.class);
        // Because the ids follow a numbered scheme, a one-digit slip, such as day_6_index used for
        // the day 7 field, binds the wrong day's view without any error, since the type still
        // matches.
        target.day_7_index = Utils.findRequiredViewAsType(source, R.id.day_7_index, "field 'day_7_index'", TextView.class);
        // today_task is bound as a RelativeLayout, so the view with this id must be that class or
        // a subclass.
        target.today_task = Utils.findRequiredViewAsType(source, R.id.today_task, "field 'today_task'", RelativeLayout.class);
        // The ad-watching task block has a title, description, reward message and button, all
        // bound as TextView, including the button.
        target.watch_ad_earn_coin_title = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_title, "field 'watch_ad_earn_coin_title'", TextView.class);
        target.watch_ad_earn_coin_desc = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_desc, "field 'watch_ad_earn_coin_desc'", TextView.class);
        target.watch_ad_earn_coin_reward_msg = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_reward_msg, "field 'watch_ad_earn_coin_reward_msg'", TextView.class);
        target.watch_ad_earn_coin_btn = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_btn, "field 'watch_ad_earn_coin_btn'", TextView.class);
        // This is the progress row of the ad-watching task. It holds the only ProgressBar in this
        // binding, and progress_text is bound among these fields even though its id lacks the
        // watch_ad_earn_coin prefix.
        target.watch_ad_earn_coin_progress_layout = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_progress_layout, "field 'watch_ad_earn_coin_progress_layout'", RelativeLayout.class);
        target.watch_ad_earn_coin_progress_title = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_progress_title, "field 'watch_ad_earn_coin_progress_title'", TextView.class);
        target.watch_ad_earn_coin_progress_bar = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_progress_bar, "field 'watch_ad_earn_coin_progress_bar'", ProgressBar.class);
        target.progress_text = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_text'", TextView.class);
        target.watch_ad_earn_coin_progress_count = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_progress_count, "field 'watch_ad_earn_coin_progress_count'", TextView.class);
        target.watch_ad_earn_coin_progress_btn = Utils.findRequiredViewAsType(source, R.id.watch_ad_earn_coin_progress_btn, "field 'watch_ad_earn_coin_progress_btn'", TextView.class);
        // The drama-watching, drama-unlocking and treasure-box tasks each follow the same
        // five-view shape: a RelativeLayout container plus title, description, reward message and
        // button TextViews.
        target.watch_drama_task_layout = Utils.findRequiredViewAsType(source, R.id.watch_drama_task_layout, "field 'watch_drama_task_layout'", RelativeLayout.class);
        target.watch_drama_task_title = Utils.findRequiredViewAsType(source, R.id.watch_drama_task_title, "field 'watch_drama_task_title'", TextView.class);
        target.watch_drama_task_desc = Utils.findRequiredViewAsType(source, R.id.watch_drama_task_desc, "field 'watch_drama_task_desc'", TextView.class);
        target.watch_drama_task_reward_msg = Utils.findRequiredViewAsType(source, R.id.watch_drama_task_reward_msg, "field 'watch_drama_task_reward_msg'", TextView.class);
        target.watch_drama_task_btn = Utils.findRequiredViewAsType(source, R.id.watch_drama_task_btn, "field 'watch_drama_task_btn'", TextView.class);
        target.unlock_drama_task_layout = Utils.findRequiredViewAsType(source, R.id.unlock_drama_task_layout, "field 'unlock_drama_task_layout'", RelativeLayout.class);
        target.unlock_drama_task_title = Utils.findRequiredViewAsType(source, R.id.unlock_drama_task_title, "field 'unlock_drama_task_title'", TextView.class);
        target.unlock_drama_task_desc = Utils.findRequiredViewAsType(source, R.id.unlock_drama_task_desc, "field 'unlock_drama_task_desc'", TextView.class);
        target.unlock_drama_task_reward_msg = Utils.findRequiredViewAsType(source, R.id.unlock_drama_task_reward_msg, "field 'unlock_drama_task_reward_msg'", TextView.class);
        target.unlock_drama_task_btn = Utils.findRequiredViewAsType(source, R.id.unlock_drama_task_btn, "field 'unlock_drama_task_btn'", TextView.class);
        target.open_treasure_box_layout = Utils.findRequiredViewAsType(source, R.id.open_treasure_box_layout, "field 'open_treasure_box_layout'", RelativeLayout.class);
        target.open_treasure_box_title = Utils.findRequiredViewAsType(source, R.id.open_treasure_box_title, "field 'open_treasure_box_title'", TextView.class);
        target.open_treasure_box_desc = Utils.findRequiredViewAsType(source, R.id.open_treasure_box_desc, "field 'open_treasure_box_desc'", TextView.class);
        target.open_treasure_box_reward_msg = Utils.findRequiredViewAsType(source, R.id.open_treasure_box_reward_msg, "field 'open_treasure_box_reward_msg'", TextView.class);
        target.open_treasure_box_btn = Utils.findRequiredViewAsType(source, R.id.open_treasure_box_btn, "field 'open_treasure_box_btn'", TextView.class);
        // The invite button is the last required view, and no container layout is bound alongside
        // it.
        target.invite_friend_btn = Utils.findRequiredViewAsType(source, R.id.invite_friend_btn, "field 'invite_friend_btn'", TextView.class);
    }

    /**
     * Releases every view reference the constructor set, so the fragment does not keep views alive
     * after its view hierarchy is gone. Calling it a second time throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the fragment into a local so that this.target can be cleared first and a repeated
        // call fails at the null check below.
        FragmentEarn target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the fields in the same order the constructor bound them. This list must stay in
        // step with the constructor, since a field that is bound but not listed here keeps its
        // view after unbind.
        target.my_coin_count = null;
        target.my_coin_to_cash_count = null;
        target.fragment_earn_top_to_cash = null;
        target.check_in_day_1_layout = null;
        target.check_in_day_1_coin_count = null;
        target.day_1_index = null;
        target.check_in_day_2_layout = null;
        target.check_in_day_2_coin_count = null;
        target.day_2_index = null;
        target.check_in_day_3_layout = null;
        target.check_in_day_3_coin_count = null;
        target.day_3_index = null;
        target.check_in_day_4_layout = null;
        target.check_in_day_4_coin_count = null;
        target.day_4_index = null;
        target.check_in_day_5_layout = null;
        target.check_in_day_5_coin_count = null;
        target.day_5_index = null;
        target.check_in_day_6_layout = null;
        target.check_in_day_6_coin_count = null;
        target.day_6_index = null;
        target.check_in_day_7_layout = null;
        target.check_in_day_7_coin_count = null;
        target.day_7_index = null;
        target.today_task = null;
        target.watch_ad_earn_coin_title = null;
        target.watch_ad_earn_coin_desc = null;
        target.watch_ad_earn_coin_reward_msg = null;
        target.watch_ad_earn_coin_btn = null;
        target.watch_ad_earn_coin_progress_layout = null;
        target.watch_ad_earn_coin_progress_title = null;
        target.watch_ad_earn_coin_progress_bar = null;
        target.progress_text = null;
        target.watch_ad_earn_coin_progress_count = null;
        target.watch_ad_earn_coin_progress_btn = null;
        // The three remaining task blocks are cleared five fields at a time, matching the
        // constructor's grouping, with invite_friend_btn last.
        target.watch_drama_task_layout = null;
        target.watch_drama_task_title = null;
        target.watch_drama_task_desc = null;
        target.watch_drama_task_reward_msg = null;
        target.watch_drama_task_btn = null;
        target.unlock_drama_task_layout = null;
        target.unlock_drama_task_title = null;
        target.unlock_drama_task_desc = null;
        target.unlock_drama_task_reward_msg = null;
        target.unlock_drama_task_btn = null;
        target.open_treasure_box_layout = null;
        target.open_treasure_box_title = null;
        target.open_treasure_box_desc = null;
        target.open_treasure_box_reward_msg = null;
        target.open_treasure_box_btn = null;
        target.invite_friend_btn = null;
    }
}
