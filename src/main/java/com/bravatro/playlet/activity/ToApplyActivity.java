/*
 * initView looks up the logo and the two hint views. The click listener that initObservers sets on
 * the logo rewrites them: each tap advances processState and swaps the logo image and the hint
 * texts, and the step back to -1 also recolours the toolbar. initObservers needs initView to have
 * set processLogo first, or it throws. onDestroy cancels the MainScope that backs the activity's
 * coroutine context.
 */
package com.bravatro.playlet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.playlet.R;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import app.activity.BaseActivity;

/**
 * Screen that moves through three states, one step for each tap on the logo. getCoroutineContext()
 * hands back the context of the scope field, so this activity and the scope share that context.
 */
public final class ToApplyActivity extends BaseActivity implements CoroutineScope {
    /**
     * Only the logo listener reads and advances this. A value other than -1, 0 or 1 matches no
     * case, so taps would then change nothing.
     */
    public int processState = -1;    // -1 :初始界面、0、1
    public TextView processHint;
    public TextView processHintSub;
    public ImageView processLogo;
    /**
     * Created with the activity and cancelled in onDestroy, so coroutines started through this
     * scope end with the screen.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_to_apply;
    }

    @Override
    public void initObservers() {
        ImageView imageView = this.processLogo;
        // Throws with the view's id name if initView has not yet set processLogo.
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("process_logo");
            throw null;
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {

                // Traced over three taps: at -1 it shows the submit hint and hides the sub-hint,
                // at 0 it shows the process hint with its time sub-hint, and at 1 it shows the
                // completion hint with the app name.
                switch (processState) {
                    case -1:
                        processState = 0;
                        processLogo.setImageResource(R.drawable.ic_waitting);
                        processHint.setText(getResources().getText(R.string.to_apply_submit_hint));
                        processHintSub.setVisibility(View.GONE);
                        return;
                    case 0:
                        processState = 1;
                        processLogo.setImageResource(R.drawable.ic_waitting);
                        processHint.setText(getResources().getText(R.string.to_apply_process_hint));
                        processHintSub.setText(getResources().getText(R.string.to_apply_process_hint_time));
                        processHintSub.setVisibility(View.VISIBLE);
                        return;
                    case 1:
                        // Back to -1, so a fourth tap starts over. The toolbar keeps the green and
                        // white colours set here, because the -1 case never resets them.
                        processState = -1;
                        // getToolbar() is null-checked before each of the three toolbar calls.
                        if (getToolbar() != null) {
                            getToolbar().setBackgroundColor(getToolbar().getResources().getColor(R.color.btn_green));
                        }
                        if (getToolbar() != null) {
                            getToolbar().setTextColor(getToolbar().getResources().getColor(R.color.white));
                        }
                        if (getToolbar() != null) {
                            getToolbar().setIconTintColor(getToolbar().getResources().getColor(R.color.white));
                        }
                        processLogo.setImageResource(R.drawable.icon_round);
                        processHint.setText(getResources().getText(R.string.to_apply_complate_hint));
                        processHintSub.setText(getResources().getString(R.string.app_name));
                        processHintSub.setVisibility(View.VISIBLE);
                        return;

                }

            }
        });
    }

    @Override
    public void initView() {
        this.processLogo = (ImageView) findView(R.id.process_logo);
        this.processHint = (TextView) findView(R.id.process_hint);
        this.processHintSub = (TextView) findView(R.id.process_hint_sub);

        TextView applySum = (TextView) findView(R.id.apply_sum);
        TextView applyPlatform = (TextView) findView(R.id.apply_platform);
        TextView applySubmitTime = (TextView) findView(R.id.apply_submit_time);
        TextView applyComplateEstimateTime = (TextView) findView(R.id.apply_complate_estimate_time);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseInflatedLayout(true);
        setToolbarStyle(0);
        setTitle(getResources().getString(R.string.app_name));
        setBackgroundColorRes(R.color.color_4E6EF2);
        setTextColorRes(R.color.white);
        setIconTintRes(R.color.white);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the job in the MainScope's context, which ends every coroutine started through
        // this scope. Null means no cancellation cause is given.
        CoroutineScopeKt.cancel(this, null);
    }
}
