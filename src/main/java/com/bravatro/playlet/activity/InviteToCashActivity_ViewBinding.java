/*
 * Butter Knife binding for InviteToCashActivity: the constructor assigns seven views found by id
 * in source, and unbind clears the binding and those fields. It throws IllegalStateException,
 * rather than leaving a field null, when an id is missing or a view has another type.
 */
package com.bravatro.playlet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.playlet.R;

public final class InviteToCashActivity_ViewBinding implements Unbinder {

    public InviteToCashActivity target;

    @UiThread
    public InviteToCashActivity_ViewBinding(InviteToCashActivity target, View source) {
        this.target = target;

        target.title_bar_layout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'title_bar_layout'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.to_cash_record = Utils.findRequiredViewAsType(source, R.id.to_cash_record, "field 'to_cash_record'", TextView.class);
        target.invite_to_cash_sum = Utils.findRequiredViewAsType(source, R.id.invite_to_cash_sum, "field 'invite_to_cash_sum'", TextView.class);
        // The field name matches the id mRecyclerView exactly; this is the only RecyclerView bound
        // here.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.invite_to_cash_desc_content = Utils.findRequiredViewAsType(source, R.id.invite_to_cash_desc_content, "field 'invite_to_cash_desc_content'", TextView.class);
        target.to_cash_btn = Utils.findRequiredViewAsType(source, R.id.to_cash_btn, "field 'to_cash_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteToCashActivity target = this.target;
        // A second unbind fails here, because target was already set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Mirrors the constructor field for field, so both lists must change together.
        target.title_bar_layout = null;
        target.back = null;
        target.to_cash_record = null;
        target.invite_to_cash_sum = null;
        target.mRecyclerView = null;
        target.invite_to_cash_desc_content = null;
        target.to_cash_btn = null;
    }
}
