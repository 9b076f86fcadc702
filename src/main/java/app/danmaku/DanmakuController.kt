package app.danmaku

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import com.anbetter.danmuku.DanMuView
import com.anbetter.danmuku.model.DanMuModel
import com.bravatro.playlet.ApplicationApp
import com.bravatro.playlet.danmaku.DanmakuEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Turns DanmakuEntity items into bullet comments on the bound DanMuView(s). An item shows the
 * sender's avatar (loaded from entity.content, a portrait URL) and "sender：extra", right to left.
 * Items may be sent from any thread; the avatar is loaded on the main thread.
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
     * Sends one item to the presenter, or with broadcast to every bound view; a higher priority
     * is shown before queued items of lower priority. Returns the item sent to the presenter (to
     * remove it later with presenter.remove), null when no view is bound.
     */
    fun sendDanmaku(entity: DanmakuEntity, broadcast: Boolean, priority: Int): DanMuModel? {
        val target = presenter ?: return null
        val targets = if (broadcast) ArrayList(views) else listOf(target)
        var sent: DanMuModel? = null
        for (view in targets) {
            val model = createModel(entity, priority)
            view.add(model)
            if (view === target) sent = model
        }
        return sent
    }

    fun release() {
        views.forEach { it.release() }
        views.clear()
        presenter = null
    }

    private fun createModel(entity: DanmakuEntity, priority: Int): DanMuModel {
        val model = DanMuModel()
        model.setDisplayType(DanMuModel.RIGHT_TO_LEFT)
        model.setPriority(priority)
        model.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
        model.textColor = Color.WHITE
        model.text = (entity.sender ?: "") + "：" + (entity.extra ?: "")
        val avatarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()
        model.avatarWidth = avatarSize
        model.avatarHeight = avatarSize
        val portrait = entity.content
        if (!portrait.isNullOrEmpty()) {
            mainHandler.post {
                Glide.with(context).asBitmap().load(portrait).into(object : CustomTarget<Bitmap>(avatarSize, avatarSize) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        model.avatar = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        model.avatar = null
                    }
                })
            }
        }
        return model
    }
}
