/*
 * Holds the shared hideHolder step that every callback in this package calls, plus a callback that
 * passes a driver car position result to the presenter's driver track. hideHolder only acts when a
 * pending state exists: it either reports to that state or clears it under the holder's lock.
 */
package app.express.evaluate

import app.business.evaluate.ResultCallback
import com.briletia.passenger.base.entity.DriverCarPosEntity
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import guard.PendingRequestHolder

/**
 * Reports to the pending state when the mode is "0".."4", otherwise drops the state.
 */
internal fun hideHolder() {
    if (PendingRequestHolder.state != null) {
        // The mode is matched as a string, so any value other than "0" to "4", including null,
        // clears the state.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
        }
    }
}

class DriverPosCallback(
    private val presenter: ExpressEvaluatePresenter
) : ResultCallback<Any?>() {

    override fun onData(tag: String, code: Int, data: Any?, msg: String) {
        hideHolder()
        // A null payload passes through as a null position, but a payload of another type throws
        // ClassCastException.
        val pos = data as DriverCarPosEntity?
        hideHolder()
        // showDriverTrack is reached statically, with the callback's own presenter passed in
        // explicitly.
        ExpressEvaluatePresenter.showDriverTrack(presenter, pos)
    }

    override fun onError(tag: String, code: Int, msg: String?) {
        hideHolder()
    }
}
