/*
 * Adapts a NetCallback for driver car position results onto a ResultCallback, forwarding each
 * lifecycle event. Every handler first checks PendingRequestHolder: with a held state and a mode
 * of "0" to "4" it reports arrayOf(1) to that state, and with any other mode it clears the state
 * under the holder's lock. Only after that check does the event reach the wrapped callback: start
 * maps to cancelPending, success to onData, error to onError and completion to clearPending.
 */
package app.express.evaluate

import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluateModel
import app.business.evaluate.ResultCallback
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import guard.GuardState
import com.briletia.passenger.base.entity.DriverCarPosEntity

class DelegatingWebCallback(helper: ExpressEvaluateModel?, private val callback: ResultCallback<Any?>) :
    NetCallback<DriverCarPosEntity> {
    override fun onError(tag: String, code: Int, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        callback.onError(tag, code, message)
    }

    override fun onStart(tag: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // Start is forwarded as cancelPending with the same tag, not as a separate start event.
        callback.cancelPending(tag)
    }

    override fun onSuccess(tag: String, code: Int, data: DriverCarPosEntity?, message: String) {
        val pending: GuardState? = PendingRequestHolder.state
        if (pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // The cast keeps null, so onData may receive a null entity.
        val entity = data as DriverCarPosEntity?
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        callback.onData(tag, code, entity, message)
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        callback.clearPending(tag)
    }

}
