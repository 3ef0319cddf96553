/*
 * Receives the result of the SDK's call-report request and passes it to an optional boolean
 * callback: false from onError, true from onSucceed. Each method first notifies or detaches the
 * shared probe listener and logs a fixed message. Neither the error nor the report info is passed
 * on.
 */
package app.alarm.report

import app.callback.ResultCallback
import com.privinex.dg.gdlibrary.manager.InfoCallback
import com.privinex.dg.gdlibrary.manager.PaError
import com.privinex.dg.gdlibrary.manager.ReportInfo
import probe.ProbeState
import app.log.logDefault

class CallReportCallback(manager: AlarmSdkManager, private val callback: ResultCallback<Boolean>?) : InfoCallback {

    override fun onError(error: PaError?) {
        // notify the probe listener for a known mode, otherwise detach it
        if (ProbeState.listener != null) {
            // A mode outside "0" to "4" sets the shared listener to null, so this check in
            // onSucceed and in the other callbacks does nothing afterwards.
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        logDefault("GdAlarmHelper", "callReport-InfoCallback-onError: ")
        // Because of the safe call, a null callback drops the result silently.
        callback?.call(false)
    }

    override fun onSucceed(info: ReportInfo?) {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        logDefault("GdAlarmHelper", "callReport-InfoCallback-onSucceed: ")
        callback?.call(true)
    }

}
