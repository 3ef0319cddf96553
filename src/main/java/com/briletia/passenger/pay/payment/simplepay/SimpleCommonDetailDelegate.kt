/*
 * Lifecycle callback object, built through an injectable no-argument constructor, whose six hooks
 * (create, start, resume, pause, stop, destroy) all run the same GuardState check and nothing
 * else. The check reads shared static state: when GuardState.reporter is set and GuardState.mode
 * is one of "0" to "4" it calls report(arrayOf(1)); for any other mode it sets the reporter to
 * null while holding GuardState.lock, so checks run after it find no reporter until one is set
 * again. None of the hooks uses its owner argument, and their order of calls changes nothing here.
 */
package com.briletia.passenger.pay.payment.simplepay

import androidx.lifecycle.LifecycleOwner

import app.mvp.lifecycle.LifecycleCallbacks

import javax.inject.Inject

import guard.GuardState

class SimpleCommonDetailDelegate @Inject constructor() : LifecycleCallbacks {

    override fun onCreate(owner: LifecycleOwner) {
        // The null test runs outside the lock, so the branch acts on whatever mode holds when the
        // when is reached.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    /**
     * Same check as onCreate; this destroy hook releases nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }
}
