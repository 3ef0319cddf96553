/*
 * Application base built on DaggerApplication that adds MultiDex, installs AppContext once
 * created, and marks privacy as granted in DeviceInfo when the UI is hidden. Each lifecycle
 * override first runs the same GuardState check as the fragment base: report while mode is "0" to
 * "4", otherwise drop the callback.
 */
package app.base

import android.content.ComponentCallbacks2
import android.content.Context
import androidx.annotation.CallSuper
import androidx.multidex.MultiDex
import app.common.DeviceInfo
import f.j.init.AppContext
import dagger.android.support.DaggerApplication
import guard.GuardState

/**
 * 基类
 */
abstract class BaseApplication : DaggerApplication() {

    public override fun attachBaseContext(base: Context?) {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.attachBaseContext(base)
        // MultiDex is installed only after the base context is attached.
        MultiDex.install(base)
    }

    @CallSuper
    override fun onCreate() {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate()
        // AppContext receives the application only after super.onCreate has returned.
        AppContext.install(this)
    }

    @CallSuper
    override fun onTrimMemory(level: Int) {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_UI_HIDDEN sets the flag; every other level is just passed to super.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            DeviceInfo.setPrivacyGranted(true)
        }
    }

}
