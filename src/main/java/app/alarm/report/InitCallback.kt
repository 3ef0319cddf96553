/*
 * Logs the outcome of an SDK init and nothing more. A failure is logged with its PaError
 * serialized to JSON by Gson, and a success with a fixed message. Neither method answers a caller,
 * and each first notifies the shared probe listener for modes "0" to "4" or detaches it.
 */
package app.alarm.report

import com.google.gson.Gson
import com.privinex.dg.gdlibrary.manager.PaCallback
import com.privinex.dg.gdlibrary.manager.PaError
import probe.ProbeState
import app.log.logDefault

class InitCallback(manager: AlarmSdkManager) : PaCallback {

    override fun onInitFailed(error: PaError?) {
        // notify the probe listener for a known mode, otherwise detach it
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // Gson serializes a null error as "null", so a missing error still produces a log line.
        logDefault("GdAlarmHelper", "mainReport-PaCallback-onError: ${Gson().toJson(error)}")
    }

    override fun onInitSucceed() {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        logDefault("GdAlarmHelper", "mainReport-PaCallback-onSucceed: ")
    }

}
