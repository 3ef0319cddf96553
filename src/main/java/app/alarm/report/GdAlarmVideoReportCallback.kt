/*
 * Turns the video report outcome into a boolean for the caller: the failure hook logs the PaError
 * as JSON and answers false, and the success hook answers true. A null callback leaves only the
 * logging.
 */
package app.alarm.report

import app.callback.ResultCallback
import app.log.logDefault
import com.google.gson.Gson
import com.privinex.dg.gdlibrary.manager.PaCallback
import com.privinex.dg.gdlibrary.manager.PaError

class GdAlarmVideoReportCallback(
    helper: AlarmSdkManager,
    val callback: ResultCallback<Boolean>?
) :
    PaCallback {
    override fun onInitFailed(e: PaError) {
        checkPendingRequest()
        logDefault(
            "GdAlarmHelper",
            "videoReport-onInitFailed: ${Gson().toJson(e)}"
        )
        callback?.call(false)
    }

    override fun onInitSucceed() {
        checkPendingRequest()
        logDefault("GdAlarmHelper", "videoReport-onInitSucceed: ")
        callback?.call(true)
    }
}
