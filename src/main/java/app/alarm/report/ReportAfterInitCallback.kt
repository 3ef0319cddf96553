/*
 * Chains a call report behind SDK initialization. If init fails, the optional callback gets false.
 * If init succeeds, a parameter is built from the stored location entity and callReport starts
 * with a CallReportCallback, which later delivers true or false to the same callback. The context,
 * entity and callback are held from construction until init finishes, so they must still be usable
 * then.
 */
package app.alarm.report

import android.content.Context
import app.callback.ResultCallback
import com.privinex.dg.gdlibrary.manager.PaCallback
import com.privinex.dg.gdlibrary.manager.PaError
import com.privinex.dg.gdlibrary.manager.PaHelper
import com.briletia.passenger.safety.entity.AlarmLocationEntity
import probe.ProbeState

class ReportAfterInitCallback(private val manager: AlarmSdkManager,
                              private val context: Context,
                              private val entity: AlarmLocationEntity?,
                              private val callback: ResultCallback<Boolean>?) : PaCallback {

    override fun onInitFailed(error: PaError?) {
        // notify the probe listener for a known mode, otherwise detach it
        if (ProbeState.listener != null) {
            // For a mode outside "0" to "4" the listener becomes null, which also makes the later
            // probe checks in onInitSucceed do nothing.
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // No report is attempted after a failed init, and the error is not passed on.
        callback?.call(false)
    }

    override fun onInitSucceed() {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // Once an earlier check has detached the listener, this check and the next are skipped.
        // With a known mode each check dispatches again, giving three dispatches of 1 in all.
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.dispatch(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // The entity may be null, in which case the report carries only the phone and channel.
        val parameter = manager.createParameter(entity)
        // The caller's boolean comes from the report outcome through CallReportCallback, not from
        // init success.
        PaHelper.getInstance().callReport(context, parameter, CallReportCallback(manager, callback))
    }

}
