// Stand-in for Alipay's account-auth task (com.alipay.sdk.app.OpenAuthTask). There is no Alipay here: every request is
// refused, never authorised: 4001 when the Alipay app is not installed, otherwise 6001 (cancelled), each with a memo.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity activity;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers {@code callback} on the main thread. */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback,
                        boolean isShowLoading) {
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        int code = installed ? 6001 : 4001;
        String memo = installed ? "用户取消授权" : "未安装支付宝";
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, memo, new Bundle()));
    }
}
