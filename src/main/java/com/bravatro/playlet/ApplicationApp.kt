package com.bravatro.playlet

import android.app.Application

class ApplicationApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    companion object {
        @JvmStatic
        lateinit var appContext: ApplicationApp

        @JvmStatic
        val instance: ApplicationApp
            get() = appContext
    }
}
