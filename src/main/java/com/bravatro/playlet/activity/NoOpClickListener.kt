/*
 * Click listener that ignores every click; the companion holds one shared instance for reuse.
 */
package com.bravatro.playlet.activity

import android.view.View

class NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // Do nothing
    }

    companion object {
        val NO_OP_LISTENER: NoOpClickListener = NoOpClickListener()
    }
}
