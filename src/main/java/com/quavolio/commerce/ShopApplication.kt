package com.quavolio.commerce

import android.app.Application
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The application class: keeps the process-wide instance that screens and helpers reach without
 * a Context of their own.
 */
class ShopApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // getInstance and getAppContext throw UninitializedPropertyAccessException if called
        // before this line has run.
        instance = this
    }

    companion object {
        private lateinit var instance: ShopApplication

        @JvmStatic
        fun getInstance(): ShopApplication = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        val crashlytics: FirebaseCrashlytics
            get() = FirebaseCrashlytics.getInstance()
    }
}
