/*
 * Fragment base whose members are injected by Dagger on attach, and which hands the injected
 * DispatchingAndroidInjector to children through HasAndroidInjector. Both overrides first run a
 * GuardState check: with a callback set and mode one of "0" to "4" it reports, otherwise it clears
 * the callback under GuardState.lock so later checks skip.
 */
package app.base

import android.content.Context
import androidx.annotation.CallSuper
import app.ui.loading.BaseLoadingFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import guard.GuardState

/**
 * 基类
 */
abstract class BaseActivity2 : BaseLoadingFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The field is lateinit, so reading it before onAttach has run injection throws.
        return androidInjector
    }

    @CallSuper
    override fun onAttach(context: Context) {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Injection happens before super.onAttach so injected members are ready for the rest of
        // attach.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

}
