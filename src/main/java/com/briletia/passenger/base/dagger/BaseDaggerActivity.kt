/*
 * Base activity that has Dagger inject its members during onCreate, then hands the resulting
 * DispatchingAndroidInjector to the dagger.android components that ask this activity for an
 * injector.
 */
package com.briletia.passenger.base.dagger

import android.os.Bundle
import androidx.annotation.CallSuper
import com.briletia.passenger.base.BaseActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import guard.GuardState

abstract class BaseDaggerActivity : BaseActivity(), HasAndroidInjector {
    /**
     * Filled by AndroidInjection.inject in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Final, so subclasses cannot replace the injector that dagger.android uses for this
     * activity's children.
     */
    final override fun androidInjector(): AndroidInjector<Any> {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        return androidInjector
    }

    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime guard: notify the handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Injection must come before super.onCreate, because that call can restore fragments that
        // ask this activity for its injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
