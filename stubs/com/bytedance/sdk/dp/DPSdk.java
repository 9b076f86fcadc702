// Stand-in for the ByteDance short-drama SDK entry point (com.bytedance.sdk.dp.DPSdk): init loads the drama catalogue
// (stubs/dramas.json, read from the class path) and the factory serves it.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public final class DPSdk {
    private static final String TAG = "DPSdk";
    private static volatile DPCatalogue catalogue;
    private static volatile Handler mainHandler;
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactory();

    private DPSdk() {
    }

    /** Loads the catalogue; isInitSuccess() tells whether it worked. */
    public static synchronized void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
        if (catalogue != null) {
            return;
        }
        try {
            catalogue = DPCatalogue.load();
        } catch (Exception e) {
            Log.e(TAG, "init failed: cannot read " + DPCatalogue.RESOURCE, e);
        }
    }

    public static boolean isInitSuccess() {
        return catalogue != null;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    static DPCatalogue catalogue() {
        return catalogue;
    }

    static Handler mainHandler() {
        return mainHandler;
    }
}
