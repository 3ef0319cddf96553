/*
 * Reacts to each stage of a String network request by updating the shared PendingRequestHolder
 * state, and logs the code and message on error and success. Each callback follows one pattern: if
 * a pending state exists, a mode of "0" through "4" submits an array holding 1 to it, and any
 * other mode clears the pending reference while holding the holder's lock. Success runs this check
 * twice.
 */
package app.coupon.evaluate.callback

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.business.evalate.ad.EvaluateCouponDialogPresenter
import guard.PendingRequestHolder

class CouponEvaluateCallback(presenter: EvaluateCouponDialogPresenter?) : NetCallback<String> {

    override fun onError(key: String, code: Int, msg: String) {
        // Modes "0".."4" hand the pending state an update; any other mode drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The code and message are joined with no separator, so 404 with "Not Found" logs as
        // "404Not Found".
        logDefault("EvaluateCouponDialogPresenter", "$code$msg")
    }

    override fun onSuccess(key: String, code: Int, data: String?, msg: String) {
        // Only the first check reads this snapshot. The second check re-reads the holder, so if
        // the first check cleared it, the second is skipped. If the mode stays in range, success
        // submits two updates.
        val state = PendingRequestHolder.pending
        val update = 1
        if (state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(update))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val result = data as String?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(update))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        logDefault("EvaluateCouponDialogPresenter", "$code$msg")
    }

    override fun onComplete(key: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.pending.submit(arrayOf(1))
                    return
                }
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    /**
     * Works like onComplete, but onStart writes no log.
     */
    override fun onStart(key: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.pending.submit(arrayOf(1))
                    return
                }
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
