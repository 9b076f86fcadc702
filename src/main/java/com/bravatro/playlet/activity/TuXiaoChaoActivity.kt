package com.bravatro.playlet.activity

import android.os.Bundle
import app.activity.BaseActivity
import com.bravatro.playlet.R
import com.bravatro.playlet.view.ProgressWebView

/**
 * The feedback page, opened from the Mine tab: the feedback site in a web view, as
 * PureContentActivity shows its pages.
 */
class TuXiaoChaoActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_tu_xiao_chao
    }

    override fun initView() {
        val contentWebView = findViewById<ProgressWebView>(R.id.content_webview)
        contentWebView.settings.javaScriptEnabled = true
        contentWebView.loadUrl("https://web.app-host.example/app/feedback/")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = true
        showBack = true
        setTitle(resources.getString(R.string.tu_xiao_chao_title))
        super.onCreate(savedInstanceState)
    }
}
