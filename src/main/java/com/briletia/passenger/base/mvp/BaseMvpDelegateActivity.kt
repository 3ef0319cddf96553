/*
 * Base activity that attaches two injected lifecycle observers, a presenter and a delegate of type
 * T, to its own lifecycle. onCreate adds both after super.onCreate, and onDestroy removes both
 * after super.onDestroy. Each override, including the network error handler, starts with the
 * PendingRequestHolder check, which reports [1] for modes "0" to "4" and otherwise clears pending
 * under its lock.
 */
package com.briletia.passenger.base.mvp

import android.os.Bundle

import androidx.annotation.CallSuper

import com.briletia.passenger.base.dagger.BaseDaggerActivity

import app.mvp.lifecycle.LifecycleCallbacks
import app.mvp.lifecycle.NetExceptionHandler

import javax.inject.Inject

import guard.PendingRequestHolder

abstract class BaseMvpDelegateActivity<P : BasePresenter<*>, T : LifecycleCallbacks> : BaseDaggerActivity(), NetExceptionHandler<P> {

    /**
     * Must be injected before onCreate, like presenter. Because addObserver accepts it, T must
     * also be a LifecycleObserver.
     */
    @Inject
    lateinit var extendDelegate: T
    @Inject
    lateinit var presenter: P

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        // The delegate is added after the presenter. For upward events such as ON_START the
        // presenter is notified first, and for downward events such as ON_STOP the delegate is
        // notified first.
        lifecycle.addObserver(extendDelegate)
    }

    /**
     * 释放资源
     */
    @CallSuper
    override fun onDestroy() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onDestroy()
        lifecycle.removeObserver(presenter)
        // Both observers are removed, so neither receives events from this activity afterwards.
        lifecycle.removeObserver(extendDelegate)
    }

    /**
     * Does nothing beyond the PendingRequestHolder check, so error codes and messages are dropped
     * unless a subclass overrides this method.
     */
    override fun onNetException(code: Int, message: String?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
