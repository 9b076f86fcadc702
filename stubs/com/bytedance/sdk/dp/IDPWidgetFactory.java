// Stand-in for the ByteDance short-drama SDK's factory (com.bytedance.sdk.dp.IDPWidgetFactory): drama queries and widgets.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {

    /** Page {@code page} (1-based) of {@code count} dramas from the catalogue; empty past the end. */
    void requestAllDrama(int page, int count, DramaCallback callback);

    /** The dramas with the given ids, in the order asked; unknown ids are left out. */
    void requestDrama(List<Long> ids, DramaCallback callback);

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    /** Answered on the main thread. */
    interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<? extends DPDrama> list, Map<String, Object> map);
    }
}
