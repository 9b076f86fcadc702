/*
 * Binds six ToCashActivity views by id from source and clears them in unbind. Each lookup throws
 * IllegalStateException on a missing id, and the typed lookups also throw on a wrong view type.
 */
package com.bravatro.playlet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.playlet.R;

public final class ToCashActivity_ViewBinding implements Unbinder {

    public ToCashActivity target;

    @UiThread
    public ToCashActivity_ViewBinding(ToCashActivity target, View source) {
        this.target = target;

        target.cash_sum = Utils.findRequiredViewAsType(source, R.id.cash_sum, "field 'cash_sum'", TextView.class);
        target.to_cash_record = Utils.findRequiredViewAsType(source, R.id.to_cash_record, "field 'to_cash_record'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.to_cash_btn = Utils.findRequiredViewAsType(source, R.id.to_cash_btn, "field 'to_cash_btn'", TextView.class);
        // The field name differs from its id: mBtnTaskCash is looked up by R.id.m_btn_cash, so the
        // layout must contain that id.
        target.mBtnTaskCash = Utils.findRequiredViewAsType(source, R.id.m_btn_cash, "field 'mBtnTaskCash'", TextView.class);
        // findRequiredView does no cast, so mLayoutTaskCash receives a plain View and any view
        // type under that id is accepted.
        target.mLayoutTaskCash = Utils.findRequiredView(source, R.id.mLayoutTaskCash, "field 'mLayoutTaskCash'");
    }

    @Override
    public void unbind() {
        ToCashActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, since the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all six fields set in the constructor.
        target.cash_sum = null;
        target.to_cash_record = null;
        target.mRecyclerView = null;
        target.to_cash_btn = null;
        target.mBtnTaskCash = null;
        target.mLayoutTaskCash = null;
    }
}
