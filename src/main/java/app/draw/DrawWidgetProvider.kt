/*
 * Each create call makes a new provider. createWidget passes the given params to the SDK factory
 * and returns its widget, which may be null.
 */
package app.draw

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Builds the drama SDK's short-video ("draw") feed widget.
 */
class DrawWidgetProvider private constructor() {

    fun createWidget(params: DPWidgetDrawParams): IDPWidget? {
        return DPSdk.factory().createDraw(params)
    }

    companion object {
        @JvmStatic
        fun create(): DrawWidgetProvider = DrawWidgetProvider()
    }
}
