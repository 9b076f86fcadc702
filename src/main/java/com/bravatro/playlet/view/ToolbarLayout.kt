/*
 * Custom toolbar that inflates a layout with a back icon, a title and a divider line, and keeps
 * them in step with its properties. Each property setter stores the value and applies it at once
 * to the matching child, found through a lazily created id-to-view cache. The constructor reads
 * XML attributes through those setters. onFinishInflate then reapplies the stored state once
 * inflation is complete. Back clicks are forwarded to a Kotlin lambda.
 */
package com.bravatro.playlet.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.dialog.ViewUtils
import com.bravatro.playlet.R

class ToolbarLayout : FrameLayout {

    /**
     * Created on the first findCachedView call and reused for every later lookup.
     */
    var viewCache: HashMap<Int, View>? = null

    var title: CharSequence? = ""
        set(value)  {
            field = value
            findCachedView(R.id.toolbarTitle)?.apply {
                (this as TextView).text = value
            }
        }

    var textColor: Int = 0x333333
        set(value) {
            field = value
            findCachedView(R.id.toolbarTitle)?.apply {
                (this as TextView).setTextColor(value)
            }
        }

    var iconTintColor: Int = 0x333333
        set(value) {
            field = value
            findCachedView(R.id.toolbarBack)?.apply {
                // Tinting wraps the icon's current drawable, so the back image view must already
                // have one.
                tintIcon(this as ImageView, value)
            }
        }

    var showBack: Boolean = true
        set(value) {
            field = value
            findCachedView(R.id.toolbarBack)?.apply {
                ViewUtils.setVisible(this as ImageView, value)
            }
        }

    var showLine: Boolean = true
        set(value) {
            field = value
            findCachedView(R.id.toolbarLine)?.apply {
                ViewUtils.setVisible(this, value)
            }
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs)
    }

    fun readAttributes(attrs: AttributeSet?) {
        // Inflating before the attributes are read lets the setters below find the child views. If
        // the order were reversed, they would only store values.
        View.inflate(context, R.layout.view_toolbar, this)
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout)
            title = ta.getString(R.styleable.ToolbarLayout_title)
            showBack = ta.getBoolean(R.styleable.ToolbarLayout_showBack, true)
            showLine = ta.getBoolean(R.styleable.ToolbarLayout_showLine, true)
            // When textColor or iconTintColor is absent from the XML, the colour falls back to the
            // white resource, not to the field's initial value.
            textColor = ta.getColor(R.styleable.ToolbarLayout_textColor, ContextCompat.getColor(context, R.color.color_FFFFFF))
            iconTintColor =ta.getColor(R.styleable.ToolbarLayout_iconTintColor, ContextCompat.getColor(context, R.color.color_FFFFFF))
            // Recycled only after every attribute has been read from the typed array.
            ta.recycle()
        }
    }

    fun tintIcon(imageView: ImageView, color: Int) {
        val drawable = DrawableCompat.wrap(imageView.drawable)
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
        imageView.setImageDrawable(drawable)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (findCachedView(R.id.toolbarBack) as ImageView).apply {
            ViewUtils.setVisible(this, showBack)
            // The tint is only reapplied when the back icon is shown.
            if (showBack) {
                tintIcon(this, iconTintColor)
            }
        }
        (findCachedView(R.id.toolbarTitle) as TextView).text = title
        findCachedView(R.id.toolbarTitle)?.apply {
            (this as TextView).setTextColor(textColor)
        }
        // The !! and the casts above assume the inflated layout contains all three ids; a missing
        // view throws here.
        ViewUtils.setVisible(findCachedView(R.id.toolbarLine)!!, showLine)
    }

    fun setBackClickListener(f: () -> Unit) {
        (findCachedView(R.id.toolbarBack) as ImageView).setOnClickListener(BackClickListener(f))
    }

    /**
     * Adapts a Kotlin lambda to View.OnClickListener; the clicked view passed to onClick is
     * ignored.
     */
    class BackClickListener(private val f: (() -> Unit)): View.OnClickListener {
        override fun onClick(v: View?) {
            f()
        }
    }

    /**
     * 缓存控件
     */
    fun findCachedView(id: Int): View? {
        val map = viewCache ?: HashMap<Int, View>().also {
            this.viewCache = it
        }
        // getOrPut treats a stored null as absent, so an id that findViewById cannot resolve is
        // looked up again on each call.
        return map.getOrPut(id) {
            findViewById(id)
        }
    }
}
