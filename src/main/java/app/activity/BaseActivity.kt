/*
 * Builds the screen's content in onCreate, optionally wrapping it in one of three toolbar layouts,
 * copies the configured colors, title and flags into the ToolbarLayout it finds, and then calls
 * initViewModel, initView, initData and initObservers in that order. The configuration fields are
 * read only once, during onCreate, so subclasses must set them before calling super.onCreate. Tab,
 * back icon and title clicks are passed on to the listener fields. The status bar mode is a
 * delegated property whose observer rewrites the window's system UI flags only when the mode
 * changes. A night mode configuration change stores the choice and recreates the activity.
 */
package app.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import app.util.EventTracker
import app.util.PreferenceUtil

import com.bravatro.playlet.R
import com.bravatro.playlet.view.ToolbarLayout

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class BaseActivity : AppCompatActivity() {
    
    /**
     * Receives tab switches from the style 2 toolbar's radio group.
     */
    interface TabChangeListener {
        fun onFirstTabSelected()
        fun onSecondTabSelected()
    }

    // 自定义 ToolBar（统一管理）
    open var useInflatedLayout: Boolean = false

    /** 控制 Toolbar 下方分割线显示，默认隐藏 */
    open var showLine: Boolean = false
    /**
     * These color resources are resolved and applied to the toolbar only in onCreate, so changing
     * them later has no visible effect.
     */
    var backgroundColorRes: Int = R.color.color_459
    // 页面标题（调用 setTitle(title) 方法设置）
    private var title: String = ""
    var textColorRes: Int = R.color.color_555
    var iconTintRes: Int = R.color.color_555
    /** 是否显示返回按钮，默认不显示 */
    var showBack: Boolean = false
    
    // 样式 2 中图标的资源 ID，为 0 时不设置
    protected var backIconRes: Int = 0
    // Toolbar 样式：0 无导航，1 导航，2 标签（含图标与标题）
    var toolbarStyle: Int = 0
    
    // 样式 2：两个标签文本
    protected var firstTabText: String = ""
    protected var secondTabText: String = ""
    
    /**
     * Stays null when the content view has no view with id toolbar, and then none of the toolbar
     * setup in onCreate runs.
     */
    var toolbar: ToolbarLayout? = null
    protected var rootLayout: RelativeLayout? = null
    protected var tabGroup: RadioGroup? = null
    protected var tabButtonFirst: RadioButton? = null
    protected var tabButtonSecond: RadioButton? = null
    protected var backIcon: ImageView? = null
    var titleView: TextView? = null
    var tabListener: TabChangeListener? = null
    
    // 图标点击事件监听器
    interface NavigationClickListener {
        fun onNavigationClick()
    }
    /**
     * Invoked only by the style 2 back icon; the toolbar's own back button always calls
     * onBackPressed instead.
     */
    var backClickListener: NavigationClickListener? = null
    
    // 标题点击事件监听器
    interface TitleClickListener {
        fun onTitleClick(titleView: TextView)
    }
    var titleClickListener: TitleClickListener? = null

    fun setOnTitleClickListener(listener: TitleClickListener) {
        titleClickListener = listener
    }

    /**
     * 返回 true 时 setStatusBarLight 不再修改状态栏模式。
     * 默认返回 false。
     */
    open fun isStatusBarOverlay(): Boolean {
        return false
    }

    /**
     * 设置页面标题，直接修改变量 title 的值
     * @param title 页面标题
     */
    fun setTitle(title: String) {
        // Only stores the text; the toolbar copies it once in onCreate, so calling this after
        // super.onCreate does not change the shown title.
        this.title = title
    }
    /**
     * Called instead of setContentView when getLayoutId() returns 0; the subclass must set its
     * content here, because root_layout and toolbar are looked up right after this returns.
     */
    open fun setupWithoutLayout() {
        
    }

    /**
     * A light status bar is requested first: statusBarMode goes from -1 to 1, so the flags are
     * written. Then one of three paths picks the content view, and only after that are the views
     * looked up and the hooks run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 默认设置为浅色状态栏。
        setStatusBarLight(true)

        
        // 检查是否需要使用父类的 Toolbar（通过 getLayoutId() 返回 0 来标识）
        if (getLayoutId() == 0) {
            // 子类自己处理布局和 Toolbar
            setupWithoutLayout()
        } else if(!useInflatedLayout) {
            // On this path the subclass layout itself must contain root_layout and toolbar if they
            // are wanted.
            setContentView(getLayoutId())
        } else {
            // 使用父类的 Toolbar 布局
            // getLayoutId() 返回内容布局资源ID
            val contentLayoutId = getLayoutId()
            
            // 根据 toolbarStyle 加载对应的 Toolbar 容器布局，并注入内容布局
            when (toolbarStyle) {
                // Example: useInflatedLayout true, toolbarStyle 1 and a content layout id give the
                // navigation wrapper, with the content inflated into navigation_content_container;
                // any style other than 1 or 2 falls to the no-toolbar wrapper.
                1 -> {
                    setContentView(R.layout.base_activity_with_navigation_toolbar)
                    val container = findViewById<ViewGroup>(R.id.navigation_content_container)
                    // View.inflate with a non-null root attaches the inflated content to the
                    // container directly.
                    View.inflate(this, contentLayoutId, container)
                }
                2 -> {
                    setContentView(R.layout.base_activity_with_tab_toolbar)
                    val container = findViewById<ViewGroup>(R.id.tab_content_container)
                    View.inflate(this, contentLayoutId, container)
                }
                else -> {
                    setContentView(R.layout.base_activity_with_none_toolbar)
                    val container = findViewById<ViewGroup>(R.id.none_content_container)
                    View.inflate(this, contentLayoutId, container)
                }
            }
        }
        // Looked up after every path, so it works for wrapper and subclass layouts alike; null if
        // the layout has no root_layout.
        rootLayout = findViewById<RelativeLayout>(R.id.root_layout)

        // 配置 ToolbarLayout
        val toolbarLayout: ToolbarLayout? = findViewById(R.id.toolbar)
        toolbar = toolbarLayout
        // Inside apply the bare names title, showLine and showBack refer to the toolbar's
        // properties, so this@BaseActivity is needed to read the activity's fields.
        toolbarLayout?.apply {
            setBackgroundColor(resources.getColor(backgroundColorRes))
            textColor = resources.getColor(textColorRes)
            iconTintColor = resources.getColor(iconTintRes)
            title = this@BaseActivity.title
            showLine = this@BaseActivity.showLine
            showBack = this@BaseActivity.showBack
            EventTracker.getInstance().bindToolbar(this@BaseActivity, this)
            // 根据 toolbarStyle 初始化相应样式的组件
            when (toolbarStyle) {
                // Only style 2 wires the tabs and the back icon; styles 0 and 1 bind only the
                // title click, and any other value binds nothing and leaves titleView null.
                2 -> {
                    // 获取标签切换控件
                    tabGroup = findViewById<RadioGroup>(R.id.tab_group)
                    tabButtonFirst = findViewById<RadioButton>(R.id.tab_button_first)
                    tabButtonSecond = findViewById<RadioButton>(R.id.tab_button_second)
                    
                    // 设置默认选中第一个标签
                    tabButtonFirst?.isChecked = true
                    // The checked state is set before the listener below is attached, so this
                    // default selection does not call tabListener.
                    tabButtonSecond?.isChecked = false
                    
                    // 从设置变量读取文本
                    tabButtonFirst?.text = firstTabText
                    tabButtonSecond?.text = secondTabText
                    
                    // 设置标签切换监听器
                    tabGroup?.setOnCheckedChangeListener { _, checkedId ->
                        when (checkedId) {
                            // A cleared selection arrives as -1 and matches neither branch.
                            R.id.tab_button_first -> {
                                tabListener?.onFirstTabSelected()
                            }
                            R.id.tab_button_second -> {
                                tabListener?.onSecondTabSelected()
                            }
                        }
                    }

                    // 获取图标控件
                    backIcon = findViewById<ImageView>(R.id.back_icon)
                    // 如果设置了图标资源，则设置它；否则保持布局默认
                    if (backIconRes != 0) {
                        // A zero backIconRes keeps whatever drawable the layout declares.
                        backIcon?.setImageResource(backIconRes)
                    }
                    
                    // 设置图标点击事件
                    backIcon?.setOnClickListener {
                        backClickListener?.onNavigationClick()
                    }
                    
                    titleView = findViewById<TextView>(R.id.title_text)
                    
                    // 设置标题点击事件
                    titleView?.setOnClickListener {
                        titleClickListener?.onTitleClick(titleView!!)
                    }
                }
                0 -> {
                    // 获取标题控件并设置点击回调
                    titleView = findViewById<TextView>(R.id.title_text)
                    titleView?.setOnClickListener {
                        titleClickListener?.onTitleClick(titleView!!)
                    }
                }
                1 -> {
                    // 获取标题控件并设置点击回调
                    titleView = findViewById<TextView>(R.id.title_text)
                    titleView?.setOnClickListener {
                        titleClickListener?.onTitleClick(titleView!!)
                    }
                }
            }
            
            // 设置返回按钮点击事件
            setBackClickListener {
                // The toolbar's back button goes to onBackPressed whether or not backClickListener
                // is set.
                onBackPressed()
            }
        }
   
        // The hooks run after the toolbar is configured, so initView can already use toolbar,
        // titleView and the tab buttons.
        initViewModel()
        initView()
        initData()
        initObservers()
    }

    /**
     * 初始化 ViewModel（在 initView 之前调用）
     * 子类可以重写此方法来初始化自己的 ViewModel
     */
    open fun initViewModel() {}

    /**
     * 初始化视图（在 initViewModel 之后调用，在 initData 之前调用）
     * 子类可以重写此方法来初始化视图相关的内容（如 RecyclerView 绑定等）
     */
    open fun initView() {}

    /**
     * 初始化数据（在 initView 之后调用）
     * 子类可以重写此方法来初始化数据
     */
    open fun initData() {}

    /**
     * 初始化观察者
     * 子类可以重写此方法来初始化 ViewModel 等处的观察者
     */
    open fun initObservers() {}
    
    /**
     * 获取布局资源ID
     * getLayoutId() 返回内容布局资源ID
     */
    abstract fun getLayoutId(): Int

    /**
     * T is inferred at the call site, and a mismatched type fails with ClassCastException where
     * the result is used.
     */
    fun <T : View> findView(id: Int): T {
        return findViewById(id)
    }

    /**
     * Does nothing when isStatusBarOverlay() returns true, so statusBarMode keeps its previous
     * value (initially -1) and the window flags stay untouched.
     */
    fun setStatusBarLight(lightMode: Boolean) {
        if (isStatusBarOverlay()) {
            return
        }
        // 1：浅色状态栏，0：深色状态栏
        setStatusBarModeValue(if (lightMode) 1 else 0)
    }

    fun setStatusBarModeValue(mode: Int) {
        // Assigning the delegated property triggers the observer's afterChange; any Int is stored,
        // but values other than 0 and 1 leave the flags as they are.
        statusBarMode = mode
    }

    // -1 表示尚未设置状态栏模式
    private var statusBarMode: Int by ActivityStatusBarModeObserver(
        -1,
        this
    )

    /**
     * Compares each assignment with the previous value: two setStatusBarLight(true) calls store 1
     * then 1, and only the first write (-1 to 1) reaches applyStatusBarMode.
     */
    private class ActivityStatusBarModeObserver(
        initialValue: Int,
        private val activity: BaseActivity
    ) : ObservableProperty<Int>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Int,
            newValue: Int
        ) {
            // Apply the new mode when the value changes
            if (oldValue != newValue) {
                activity.applyStatusBarMode(newValue)
            }
        }
    }

    private fun applyStatusBarMode(mode: Int) {
        // Below API 23 the mode is still stored but nothing is applied, so a later assignment of
        // the same value will not try again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        val newFlags = when (mode) {
            // Both modes add LAYOUT_FULLSCREEN so content is laid out behind the status bar; mode
            // 0 clears only the light bit and keeps the other existing flags.
            1 -> flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            0 -> (flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()) or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            else -> flags
        }
        decor.systemUiVisibility = newFlags
    }

     /**
      * The night bits decide the branch; UI_MODE_NIGHT_UNDEFINED matches neither case and changes
      * nothing.
      */
     override fun onConfigurationChanged(newConfig: Configuration) {
         super.onConfigurationChanged(newConfig)
         // 监听系统夜间模式变化
         when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
             Configuration.UI_MODE_NIGHT_NO -> {
                 // 浅色模式
                 AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                 // 重新创建 Activity 以应用新主题
                 PreferenceUtil.getInstance().getSharedPreferences(this).edit().putBoolean("dark_theme", false).apply()
                 // The dark_theme preference is already stored when recreate() is called; apply()
                 // writes to disk asynchronously but updates the in-memory preferences at once.
                 recreate()
             }
             Configuration.UI_MODE_NIGHT_YES -> {
                 // 深色模式
                 AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                 // 重新创建 Activity 以应用新主题
                 PreferenceUtil.getInstance().getSharedPreferences(this).edit().putBoolean("dark_theme", true).apply()
                 recreate()
             }
         }
     }
    
    override fun onDestroy() {
        super.onDestroy()
    }
}
