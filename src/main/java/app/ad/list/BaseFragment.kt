/*
 * Inflates the layout from getLayoutId() and, inside onCreateView, runs initParams, bindViews,
 * initListeners and initData in that order before returning the root, which subclasses can reach
 * through fragmentRootView. A delegated status bar mode, starting at -1, rewrites the host
 * activity's system UI flags only when its value changes.
 */
package app.ad.list

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.bravatro.playlet.R

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class BaseFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var fragmentRootView: View

    // -1 means no status bar mode has been set yet
    private var statusBarMode: Int by FragmentStatusBarModeObserver(
        -1,
        this
    )

    protected var backgroundColorRes: Int = R.color.color_459
    protected var textColorRes: Int = R.color.color_555
    protected var iconTintRes: Int = R.color.color_555
    protected var title: String = ""

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initData() {}

    open fun initParams() {}

    open fun initListeners() {}

    open fun bindViews(view: View) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view itself;
        // container only supplies layout params.
        fragmentRootView = inflater.inflate(getLayoutId(), container, false)
        // initParams runs before the views are bound, and initData runs last, after the listeners
        // are attached.
        initParams()
        bindViews(fragmentRootView)
        initListeners()
        initData()
        return fragmentRootView
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    // Mode 1: light status bar, mode 0: dark status bar, other values keep the flags
    private fun applySystemUiFlags(mode: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        // Returns without changing anything when the fragment has no host activity or window.
        val decor = activity?.window?.decorView ?: return
        val flags = decor.systemUiVisibility
        val newFlags = when (mode) {
            1 -> flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            0 -> (flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()) or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            else -> flags
        }
        decor.systemUiVisibility = newFlags
    }

    private class FragmentStatusBarModeObserver(
        initialValue: Int,
        private val fragment: BaseFragment
    ) : ObservableProperty<Int>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            // Only a changed value is applied, so assigning the current mode again leaves the
            // flags alone.
            if (oldValue != newValue) {
                fragment.applySystemUiFlags(newValue)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
