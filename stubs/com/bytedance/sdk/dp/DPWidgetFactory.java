// Stand-in part of the ByteDance short-drama SDK (com.bytedance.sdk.dp): the factory DPSdk.factory() returns.
package com.bytedance.sdk.dp;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DPWidgetFactory implements IDPWidgetFactory {

    @Override
    public void requestAllDrama(int page, int count, DramaCallback callback) {
        // Answers come from the catalogue that init read from dramas.json and are posted to the
        // main looper, rather than fetched from the SDK's server.
        DPCatalogue catalogue = DPSdk.catalogue();
        if (catalogue == null) {
            fail(callback, -1, "sdk not init");
        } else if (page < 1 || count < 1) {
            fail(callback, -2, "invalid page or count");
        } else {
            Map<String, Object> extra = new HashMap<>();
            extra.put("page", page);
            extra.put("count", count);
            extra.put("has_more", (long) page * count < catalogue.size());
            succeed(callback, catalogue.page(page, count), extra);
        }
    }

    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        DPCatalogue catalogue = DPSdk.catalogue();
        if (catalogue == null) {
            fail(callback, -1, "sdk not init");
        } else {
            succeed(callback, catalogue.byIds(ids), new HashMap<>());
        }
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return DPDrawFragment.create(params);
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return DPDramaDetailFragment.create(params);
    }

    private static void succeed(DramaCallback callback, List<DPDrama> list, Map<String, Object> extra) {
        main().post(() -> callback.onSuccess(list, extra));
    }

    private static void fail(DramaCallback callback, int code, String msg) {
        main().post(() -> callback.onError(code, msg));
    }

    private static Handler main() {
        Handler handler = DPSdk.mainHandler();
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}
