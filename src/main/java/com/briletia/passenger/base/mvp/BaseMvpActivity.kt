/*
 * Base activity that ties an injected presenter to its own lifecycle. onCreate adds the presenter
 * as a lifecycle observer after super.onCreate, and onDestroy removes it after super.onDestroy.
 * Each override, including the network error handler, starts with the PendingRequestHolder check,
 * which reports [1] for modes "0" to "4" and otherwise clears pending under its lock.
 */
package com.briletia.passenger.base.mvp

import android.os.Bundle

import androidx.annotation.CallSuper

import com.briletia.passenger.base.dagger.BaseDaggerActivity

import app.mvp.lifecycle.NetExceptionHandler

import javax.inject.Inject

import guard.PendingRequestHolder

abstract class BaseMvpActivity<P : BasePresenter<*>> : BaseDaggerActivity(), NetExceptionHandler<P> {
    /**
     * Must be injected before onCreate reaches addObserver, or reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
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
        // From here the presenter receives lifecycle events, which drive its Router registration
        // and network request cancelling.
        lifecycle.addObserver(presenter)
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
