/*
 * Chains SDK initialization into a video report. If init fails, the ResultCallback gets false. If
 * init succeeds, a Parameter is built from the alarm location through AlarmSdkManager and logged
 * as JSON. videoReport then starts with the application context and a GdAlarmVideoReportCallback
 * that holds the same ResultCallback, so the caller gets one boolean either way.
 */
package app.alarm.report

import android.content.Context
import app.callback.ResultCallback
import app.log.logDefault
import com.google.gson.Gson
import com.privinex.dg.gdlibrary.manager.PaCallback
import com.privinex.dg.gdlibrary.manager.PaError
import com.privinex.dg.gdlibrary.manager.PaHelper
import com.privinex.dg.gdlibrary.manager.Parameter
import com.briletia.passenger.safety.entity.AlarmLocationEntity

class GdAlarmVideoInitCallback(
    val helper: AlarmSdkManager,
    val context: Context,
    val alarmLocation: AlarmLocationEntity,
    val callback: ResultCallback<Boolean>?
) :
    PaCallback {
    override fun onInitFailed(e: PaError) {
        checkPendingRequest()
        callback?.call(false)
    }

    override fun onInitSucceed() {
        checkPendingRequest()
        checkPendingRequest()
        checkPendingRequest()
        val parameter: Parameter = helper.createParameter(alarmLocation)
        logDefault(
            "GdAlarmHelper",
            "videoReport: ${Gson().toJson(parameter)}"
        )
        PaHelper.getInstance().videoReport(
            context.applicationContext,
            parameter,
            GdAlarmVideoReportCallback(helper, callback)
        )
    }
}
