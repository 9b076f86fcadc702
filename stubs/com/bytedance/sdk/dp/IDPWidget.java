// Stand-in for the ByteDance short-drama SDK's widget handle (com.bytedance.sdk.dp.IDPWidget).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    /** Moves the widget to episode (detail) or feed position (draw) {@code index}. */
    void setCurrentDramaIndex(int index);
}
