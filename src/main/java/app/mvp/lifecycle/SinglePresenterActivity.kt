/*
 * Base activity for a single injected presenter, built like MultiPresenterActivity but without an
 * extension delegate. onCreate runs the GuardState check, then super.onCreate, then adds the
 * presenter as a lifecycle observer; onDestroy runs the same check, calls super.onDestroy, and
 * removes it. The check calls onGuard(1) when a callback is set and mode is one of the five listed
 * strings; otherwise it clears the shared callback under GuardState.lock.
 */
package app.mvp.lifecycle

import android.os.Bundle
import androidx.annotation.CallSuper
import app.base.BaseActivity2
import com.briletia.passenger.base.mvp.BasePresenter
import guard.GuardState
import javax.inject.Inject

/**
 * 单个presenter的Activity基类, 可根据需求自行拓展
 */
abstract class SinglePresenterActivity<P : BasePresenter<out SinglePresenterActivity<P>>> : BaseActivity2(),
        NetExceptionHandler<P> {
    /**
     * lateinit and injected from outside; it must be set before onCreate, because addObserver
     * reads it there.
     */
    @Inject
    lateinit var presenter: P

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // A null callback skips straight to the plain path; a listed mode such as "0" fires
        // onGuard(1); an unlisted or null mode clears the callback.
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
                super.onCreate(savedInstanceState)
                // 打开注释对应fun
                //OnLifecycleEvent
                lifecycle.addObserver(presenter)
            } else {
                // Clearing is permanent for the process-wide GuardState, so every later check in
                // any class that reads it skips the guard branch.
                synchronized(GuardState.lock) { GuardState.callback = null }
                super.onCreate(savedInstanceState)
                lifecycle.addObserver(presenter)
            }
        } else {
            super.onCreate(savedInstanceState)
            // Added after super.onCreate; the registry syncs a late observer to the current state,
            // so the presenter still sees ON_CREATE.
            lifecycle.addObserver(presenter)
        }
    }

    /**
     * Every branch calls super.onDestroy before removing the presenter, so only the guard step
     * differs between the branches.
     */
    override fun onDestroy() {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
                super.onDestroy()
                lifecycle.removeObserver(presenter)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
                super.onDestroy()
                lifecycle.removeObserver(presenter)
            }
        } else {
            super.onDestroy()
            lifecycle.removeObserver(presenter)
        }
    }

    /**
     * Code and message are unused; the handler only runs the guard check.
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
