package app.danmaku

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import com.anbetter.danmuku.DanMuView
import com.anbetter.danmuku.model.DanMuModel
import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.danmaku.DanmakuEntity

/**
 * Turns DanmakuEntity items into bullet comments ("sender：extra", white, 14sp) on the bound
 * DanMuView(s). Items may be sent from any thread.
 */
class DanmakuController(context: Context?) {

    private val context: Context = context ?: ApplicationApp.appContext
    private val views = ArrayList<DanMuView>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The view items are sent to: the first one bound.
     */
    var presenter: DanMuView? = null
        private set

    fun bindView(view: DanMuView) {
        views.add(view)
        if (presenter == null) presenter = view
    }

    /**
     * Sends one item to the presenter, or with broadcast to every bound view, delayMs after now
     * (0: at once). Returns the item sent to the presenter, so it can be taken off again with
     * presenter.remove; null when no view is bound.
     */
    fun sendDanmaku(entity: DanmakuEntity, broadcast: Boolean, delayMs: Int): DanMuModel? {
        val target = presenter ?: return null
        val targets = if (broadcast) ArrayList(views) else listOf(target)
        var sent: DanMuModel? = null
        for (view in targets) {
            val model = createModel(entity)
            if (delayMs > 0) {
                mainHandler.postDelayed({ view.add(model) }, delayMs.toLong())
            } else {
                view.add(model)
            }
            if (view === target) sent = model
        }
        return sent
    }

    /**
     * Drops pending items and clears every bound view.
     */
    fun release() {
        mainHandler.removeCallbacksAndMessages(null)
        views.forEach { it.release() }
        views.clear()
        presenter = null
    }

    private fun createModel(entity: DanmakuEntity): DanMuModel {
        val model = DanMuModel()
        model.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
        model.textColor = Color.WHITE
        model.text = (entity.sender ?: "") + "：" + (entity.extra ?: "")
        return model
    }
}
