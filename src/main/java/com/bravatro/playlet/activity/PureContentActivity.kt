/*
 * Shows a web page picked by the screen title, using the base activity with a white-on-background
 * toolbar. onCreate reads the title from the intent and must store it before initView runs.
 * initView matches that title against two string resources to choose the page, then loads it into
 * the progress web view with zoom turned off.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import app.activity.BaseActivity
import com.bravatro.playlet.R
import com.bravatro.playlet.view.ProgressWebView

class PureContentActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pure_content
    }

    private lateinit var contentWebView: ProgressWebView

    override fun initView() {
        // The privacy title is tested first, so a title containing both strings loads the privacy
        // page; a title matching neither yields an empty URL.
        val contentUrl = when {
            titleName.orEmpty().contains(resources.getString(R.string.privacy_title)) -> {
                "https://web.app-host.example/app/privacy/"
            }

            titleName.orEmpty().contains(resources.getString(R.string.service_terms)) -> {
                "https://web.app-host.example/app/agreement/"
            }

            else -> ""
        }
        contentWebView = findViewById(R.id.content_webview)
        // With no match, this loads the empty string and no page is chosen.
        contentWebView.loadUrl(contentUrl)
        contentWebView.setInitialScale(100)
        contentWebView.settings.setSupportZoom(false)
        // A textZoom of 240 draws text at 240 percent of its normal size, which makes up for the
        // fixed 100 percent scale and disabled zoom.
        contentWebView.settings.textZoom = 240
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private var titleName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = true
        showLine = true
        showBack = true

        toolbarStyle = 0

        backgroundColorRes = R.color.background
        iconTintRes = R.color.white
        textColorRes = R.color.white

        // A missing or empty TITLE_NAME extra falls back to the app name, so titleName is never
        // null by the next line.
        titleName = intent.getStringExtra("TITLE_NAME").takeIf { !it.isNullOrEmpty() } ?: resources.getString(R.string.app_name)
        setTitle(titleName!!)

        super.onCreate(savedInstanceState)
    }
}
