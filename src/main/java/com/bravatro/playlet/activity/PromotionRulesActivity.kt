/*
 * Shows a fixed promotion-rules page through the base activity, with a white toolbar, purple icon
 * and text, a divider line and a back button. onCreate sets these toolbar fields and the title
 * before calling the base onCreate, and initView binds the second title view from the layout.
 */
package com.bravatro.playlet.activity

import android.os.Bundle
import android.widget.TextView
import app.activity.BaseActivity
import com.bravatro.playlet.R

class PromotionRulesActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_promotion_rule
    }

    private lateinit var titleView2: TextView

    override fun initView() {
        // titleView2 is lateinit, so any read before initView runs throws.
        titleView2 = findView(R.id.title2)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        useInflatedLayout = true
        showLine = true
        showBack = true

        toolbarStyle = 0

        backgroundColorRes = R.color.white
        iconTintRes = R.color.purple_200
        textColorRes = R.color.purple_200

        setTitle(resources.getString(R.string.promotion_rules_title))

        // The toolbar fields above are assigned before this call, so they already hold their
        // values while the base onCreate runs.
        super.onCreate(savedInstanceState)
    }
}
