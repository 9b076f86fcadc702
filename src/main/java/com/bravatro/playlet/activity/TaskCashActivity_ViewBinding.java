/*
 * Binds five TaskCashActivity views by id (two RecyclerViews, two TextViews and a LinearLayout)
 * from source, and unbind clears them. Each lookup throws if its id is missing or the view has
 * another type.
 */
package com.bravatro.playlet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.playlet.R;

public final class TaskCashActivity_ViewBinding implements Unbinder {

    public TaskCashActivity target;

    @UiThread
    public TaskCashActivity_ViewBinding(TaskCashActivity target, View source) {
        this.target = target;

        // Field names repeat their ids exactly, including the spelling mRecyclerFristLine, so
        // renaming one side needs the other renamed too.
        target.mRecyclerFristLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerFristLine, "field 'mRecyclerFristLine'", RecyclerView.class);
        target.mRecyclerSecondLine = Utils.findRequiredViewAsType(source, R.id.mRecyclerSecondLine, "field 'mRecyclerSecondLine'", RecyclerView.class);
        target.mTxtCashCondition = Utils.findRequiredViewAsType(source, R.id.mTxtCashCondition, "field 'mTxtCashCondition'", TextView.class);
        target.mLayoutCondition = Utils.findRequiredViewAsType(source, R.id.mLayoutCondition, "field 'mLayoutCondition'", LinearLayout.class);
        target.m_btn_cash = Utils.findRequiredViewAsType(source, R.id.m_btn_cash, "field 'm_btn_cash'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskCashActivity target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the same five fields that the constructor set.
        target.mRecyclerFristLine = null;
        target.mRecyclerSecondLine = null;
        target.mTxtCashCondition = null;
        target.mLayoutCondition = null;
        target.m_btn_cash = null;
    }
}
