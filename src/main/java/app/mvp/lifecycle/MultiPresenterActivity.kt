/*
 * Base activity that holds an injected presenter and an injected LifecycleCallbacks delegate, and
 * ties both to the activity lifecycle. onCreate adds them as observers after the superclass call,
 * and onDestroy removes them after the superclass call. onCreate, onDestroy and onNetException
 * each first run the same GuardState check: it calls onGuard(1) when a callback is set and mode is
 * listed, and otherwise clears the shared callback under GuardState.lock. Both fields are
 * lateinit, so injection must finish before onCreate reaches addObserver, or that access throws.
 */
package app.mvp.lifecycle

import android.os.Bundle
import androidx.annotation.CallSuper
import app.base.BaseActivity2
import com.briletia.passenger.base.mvp.BasePresenter
import guard.GuardState
import javax.inject.Inject

/**
 * 带presenter和扩展代理的Activity基类, 可根据需求自行拓展
 */
abstract class MultiPresenterActivity<P : BasePresenter<out MultiPresenterActivity<P, T>>, T : LifecycleCallbacks> :
        BaseActivity2(), NetExceptionHandler<P> {
    /**
     * Never assigned in this class; it is only read in onCreate and onDestroy.
     */
    @Inject
    lateinit var presenter: P
    /** for extend business callback */
    @Inject
    lateinit var extendDelegate: T

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Guard check: with a callback set and mode among the five strings, onGuard(1) fires; with
        // a callback set but mode null or unlisted, the callback is cleared. Example: mode "2"
        // keeps the callback, mode "7" clears it.
        if (GuardState.callback != null) {
            // Membership uses equals against String elements, so a non-String mode such as the Int
            // 2 does not match "2".
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
                super.onCreate(savedInstanceState)
                // 打开注释对应fun
                //OnLifecycleEvent
                lifecycle.addObserver(presenter)
                lifecycle.addObserver(extendDelegate)
            } else {
                // GuardState.callback is static state shared with SinglePresenterActivity and the
                // permission listeners, so once it is cleared their later checks fall to the plain
                // path.
                synchronized(GuardState.lock) { GuardState.callback = null }
                super.onCreate(savedInstanceState)
                lifecycle.addObserver(presenter)
                lifecycle.addObserver(extendDelegate)
            }
        } else {
            super.onCreate(savedInstanceState)
            // LifecycleRegistry brings a newly added observer up to the owner's current state, so
            // both observers still receive ON_CREATE although they are added after super.onCreate.
            lifecycle.addObserver(presenter)
            lifecycle.addObserver(extendDelegate)
        }
    }

    /**
     * Same three-way guard as onCreate; in every branch super.onDestroy runs first and both
     * observers are removed afterwards, in the order they were added.
     */
    override fun onDestroy() {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
                super.onDestroy()
                lifecycle.removeObserver(presenter)
                lifecycle.removeObserver(extendDelegate)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
                super.onDestroy()
                lifecycle.removeObserver(presenter)
                lifecycle.removeObserver(extendDelegate)
            }
        } else {
            super.onDestroy()
            lifecycle.removeObserver(presenter)
            lifecycle.removeObserver(extendDelegate)
        }
    }

    /**
     * Ignores code and message and only runs the guard check; any reaction to a network failure
     * has to come from an override.
     */
    override fun onNetException(code: Int, message: String?) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
