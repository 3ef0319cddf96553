/*
 * Adapts a network-layer NetCallback that carries ApplyProgressBean results onto an
 * EnterpriseCallback, passing each of the four lifecycle calls to the delegate with the same
 * arguments. Before it forwards a call, each method runs a GuardState check. If a callback is
 * registered and the mode is one of "0" to "4", the check reports arrayOf(1). Any other mode
 * clears the registered callback while holding GuardState.lock. The check runs before the delegate
 * call, so the delegate sees events in the order the network layer sends them.
 */
package app.common.callback

import app.enterprise.router.callback.EnterpriseCallback
import app.net.callback.NetCallback
import com.briletia.passenger.module.enterprise.data.entity.ApplyProgressBean
import guard.GuardState

open class ApplyProgressListener(val delegate: EnterpriseCallback<ApplyProgressBean>) :
    NetCallback<ApplyProgressBean> {

    override fun onStart(requestTag: String) {
        if (GuardState.callback != null) {
            // Once a mode outside "0" to "4" has cleared the callback, the null check fails on
            // every later call and this whole block is skipped.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Forwarded after the check, so the delegate's onStart runs once per incoming onStart.
        delegate.onStart(requestTag)
    }

    override fun onComplete(requestTag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        delegate.onComplete(requestTag)
    }

    override fun onError(requestTag: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        delegate.onError(requestTag, code, message)
    }

    override fun onSuccess(requestTag: String, code: Int, resultBean: ApplyProgressBean?, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The cast only restates the declared nullable type, so a null result reaches the delegate
        // unchanged.
        val bean = resultBean as ApplyProgressBean?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        delegate.onSuccess(requestTag, code, bean, message)
    }

}
