/*
 * Implements LifecycleCallbacks so that each of the six lifecycle events runs the same GuardState
 * step and nothing else. In each callback, a non-null GuardState.checker with mode "0" to "4" gets
 * guardCheck(arrayOf(1)) and the callback returns. Any other mode clears checker under
 * GuardState.lock, so every later callback finds it null and skips the step. The state lives in
 * GuardState, not in this class, so the order of lifecycle events decides which callback clears
 * it.
 */
package com.briletia.passenger.pay.payment.elderly.endpay

import androidx.lifecycle.LifecycleOwner
import app.mvp.lifecycle.LifecycleCallbacks
import guard.GuardState
import javax.inject.Inject

class ElderlyDetailDelegate @Inject constructor() : LifecycleCallbacks {

    @JvmField
    var level:String? = null

    override fun onCreate(owner: LifecycleOwner) {
        // The null test runs outside the lock; only the write that clears checker is synchronized.
        if (GuardState.checker != null) {
            // Example: mode "3" calls guardCheck and leaves checker set, so the next event checks
            // again; mode "5" falls through and clears it.
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    return
                }
            }
            // After this runs, all six callbacks exit at the null test until checker is set again
            // elsewhere.
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }
    }



    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }
    }
}
