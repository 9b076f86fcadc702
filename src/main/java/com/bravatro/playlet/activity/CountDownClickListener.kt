/*
 * A single shared click listener whose only effect is logging a countdown message at error level.
 */
package com.bravatro.playlet.activity

import android.view.View
import com.blankj.utilcode.util.LogUtils

object CountDownClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        LogUtils.e("count down...")
    }
}
