/*
 * Wallet screen that sizes its card and routes taps to two other screens. initView finds the
 * views, keeps the card, the account row and two text buttons in fields, and sets the card's
 * height from the real screen width. initObservers then registers the activity itself as the click
 * listener on the row and both buttons, so every tap ends in onClick, which picks the next screen
 * by view id. initObservers depends on initView having run, and onDestroy cancels the coroutine
 * scope that the activity delegates to.
 */
package com.bravatro.playlet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravatro.playlet.R;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.Objects;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import app.activity.BaseActivity;
import app.util.DensityUtil;

public final class WalletActivity extends BaseActivity implements View.OnClickListener, CoroutineScope {
    public RelativeLayout cardLayout;
    public RelativeLayout applyToAccountLayout;
    public TextView toApplyBills;
    public TextView toApply;
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initObservers() {

        // Each field is checked in turn, and the first unset one throws with its id name. By then,
        // listeners are already on the views checked before it.
        RelativeLayout relativeLayout = this.applyToAccountLayout;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
            TextView textView = this.toApplyBills;
            if (textView != null) {
                textView.setOnClickListener(this);
                TextView textView2 = this.toApply;
                if (textView2 != null) {
                    textView2.setOnClickListener(this);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("to_apply");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("to_apply_bills");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("apply_to_account_layout");
            throw null;
        }
    }

    @Override
    public void initView() {
        this.cardLayout = (RelativeLayout) findView(R.id.card_layout);
        this.applyToAccountLayout = (RelativeLayout) findView(R.id.apply_to_account_layout);

        ImageView applyToPlatformLogo = (ImageView) findView(R.id.apply_to_platform_logo);
        TextView applyToPlatform = (TextView) findView(R.id.apply_to_account);
        TextView applySum = (TextView) findView(R.id.apply_sum);

        this.toApplyBills = (TextView) findView(R.id.to_apply_bills);
        this.toApply = (TextView) findView(R.id.to_apply);

        Objects.requireNonNull(DensityUtil.INSTANCE);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics gives the full display size, including the areas taken by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // 20dp in pixels, rounded to the nearest value: at density 3.0, 60 + 0.5 truncates to 60.
        int marginPx = (int) ((getResources().getDisplayMetrics().density * 20) + 0.5f);
        RelativeLayout relativeLayout = this.cardLayout;
        if (relativeLayout != null) {
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            // The height is three fifths of the width left after the margin, using integer
            // division: a screen 1080px wide gives (1080 - 60) * 3 / 5 = 612px. The existing
            // params object is changed in place.
            layoutParams.height = ((screenWidth - marginPx) * 3) / 5;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("card_layout");
            throw null;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseInflatedLayout(true);
        setToolbarStyle(0);
        setTitle(getResources().getString(R.string.app_name));
        setBackgroundColorRes(R.color.btn_pay_bg_color_dark);
        setTextColorRes(R.color.btn_pay_text_color);
        setIconTintRes(R.color.btn_pay_text_color);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(this, null);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch below and returns.
        Integer id;
        if (v != null) {
            id = Integer.valueOf(v.getId());
        } else {
            id = null;
        }
        // A tap on the account row falls outside this block, so it starts no screen.
        if (id == null || id.intValue() != R.id.apply_to_account_layout) {
            Intent intent;
            // to_apply_bills opens ToApplyRecordActivity and to_apply opens ToApplyActivity. Any
            // other id returns before startActivity.
            if (id == null || id.intValue() != R.id.to_apply_bills) {
                if (id != null && id.intValue() == R.id.to_apply) {
                    intent = new Intent(this, ToApplyActivity.class);
                } else {
                    return;
                }
            } else {
                intent = new Intent(this, ToApplyRecordActivity.class);
            }
            startActivity(intent);
        }
    }
}
