/*
 * Holds one shared MediaServiceImpl that creates DrawFragment instances and passes initialization
 * and its status check through to MediaInitHelper.
 */
package com.bravatro.playlet.drama

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.draw.fragment.DrawFragment

@Keep
class MediaServiceImpl {

    companion object {
        /**
         * Built when the companion is initialized, so getInstance returns this same object on
         * every call.
         */
        private val instance = MediaServiceImpl()
        fun getInstance() = instance
    }

    fun getDrawFragment(): Fragment {
        // Each call returns a new fragment from DrawFragment.newInstance.
        return DrawFragment.newInstance()
    }

    fun openMediaDrawFullScreenActivity(context: Context) {
        TODO("Not yet implemented")
    }

    fun openMediaAllInOneActivity(context: Context) {
        TODO("Not yet implemented")
    }

    fun openNewsActivity(context: Context) {
        TODO("Not yet implemented")
    }

    fun init(application: Application) {
        MediaInitHelper.init(application)
    }

    fun isDPInited(): Boolean {
        return MediaInitHelper.isDPInited()
    }

    fun hasDpSDK(): Boolean {
        // Reports the SDK as present, whatever the state.
        return true
    }
}
