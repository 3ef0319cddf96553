/*
 * Handles the response to the ad show report by logging it under the EvaluateAdDialogPresenter
 * tag. On both error and success, it logs the status code followed directly by the message. Start
 * and completion do nothing beyond the Guard check, which records one entry in modes "0" to "4"
 * and otherwise clears Guard.recorder under Guard.lock.
 */
package app.coupon.evaluate.callback

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.business.evalate.ad.EvaluateAdDialogPresenter
import guard.Guard

class PopupReportCallback(presenter: EvaluateAdDialogPresenter): NetCallback<String>{

    /**
     * Code and message are joined with no separator, so code 500 with message "fail" logs
     * "500fail".
     */
    override fun onError(tag: String, code: Int, message: String) {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        logDefault(
            "EvaluateAdDialogPresenter",
            code.toString() + message
        )

    }

    /**
     * The response body plays no part in the log; only code and message are logged, exactly as in
     * onError.
     */
    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        val result = data as String?
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        logDefault(
            "EvaluateAdDialogPresenter",
            code.toString() + message
        )

    }

    /**
     * Nothing follows the Guard check, so the early return changes no behaviour.
     */
    override fun onComplete(tag: String) {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> {
                    Guard.recorder!!.record(arrayOf(1))
                    return
                }
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
    }

    /**
     * As in onComplete, only the Guard bookkeeping runs here.
     */
    override fun onStart(tag: String) {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> {
                    Guard.recorder!!.record(arrayOf(1))
                    return
                }
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
    }
}
