/*
 * Turns the SDK's main report result into a boolean for an optional caller callback. onError logs
 * the error as JSON and passes false, and onSucceed logs and passes true. Each method first
 * notifies the shared probe listener for modes "0" to "4" or detaches it otherwise. The report
 * info itself is not forwarded.
 */
package app.alarm.report

import app.callback.ResultCallback
import com.google.gson.Gson
import com.privinex.dg.gdlibrary.manager.InfoCallback
import com.privinex.dg.gdlibrary.manager.PaError
import com.privinex.dg.gdlibrary.manager.ReportInfo
import probe.ProbeState
import app.log.logDefault

class MainReportCallback(manager: AlarmSdkManager, private val callback: ResultCallback<Boolean>?) : InfoCallback {

    override fun onError(error: PaError?) {
        // notify the probe listener for a known mode, otherwise detach it
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // Gson writes the error's fields into the log; a null error is logged as "null".
        logDefault("GdAlarmHelper", "mainReport-InfoCallback-onError: ${Gson().toJson(error)}")
        callback?.call(false)
    }

    override fun onSucceed(info: ReportInfo?) {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        logDefault("GdAlarmHelper", "mainReport-InfoCallback-onSucceed: ")
        // With a null callback, success is only logged.
        callback?.call(true)
    }


}
