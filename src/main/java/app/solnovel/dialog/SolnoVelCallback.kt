/*
 * Network callback for the popup-show report sent by CyneTiaCouponDialog. onSuccess and onError
 * each log the request code joined to the message under the same tag, and onStart and onComplete
 * only run the GuardState check. No result reaches the dialog or the presenter from here.
 */
package app.solnovel.dialog

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.business.solnovel.T3NewCyneTiaCouponPresenter
import guard.GuardState

class SolnoVelCallback : NetCallback<String> {

    constructor(presenter: T3NewCyneTiaCouponPresenter?) {
    }

    override fun onSuccess(url: String, requestCode: Int, result: String?, msg: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        val resultStr = result as String?
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // The code and message are joined with no separator. For example, code 200 with the
        // message "ok" logs "200ok". The url and the result are not logged.
        logDefault("T3NewShareTripCouponPresenter", "${requestCode}${msg}")
    }

    override fun onError(url: String, requestCode: Int, msg: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // Errors are logged in the same format as successes, so the two cases can only be told
        // apart by the message text.
        logDefault("T3NewShareTripCouponPresenter", "${requestCode}${msg}")
    }

    override fun onComplete(url: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
    }

    override fun onStart(url: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
    }
}
