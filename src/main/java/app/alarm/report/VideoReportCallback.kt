/*
 * Runs when the permission outcome for a video report arrives. It takes the alarm location from
 * the dialog and the context from AppContext, not from the dialog. It then asks AlarmSdkManager to
 * make sure the SDK is initialized, passing a GdAlarmVideoInitCallback that carries these values
 * and a DismissOnSuccessCallback.
 */
package app.alarm.report

import f.j.init.AppContext
import app.callback.ResultCallback
import app.log.logDefault
import guard.PendingRequestHolder

/**
 * 视频报警权限申请结果回调
 */
class VideoReportCallback(private val dialog: GdAlarmDialog) : ResultCallback<Any> {
    override fun call(o: Any) {
        PendingRequestHolder.callback?.let {
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                it.onResult(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        val sdkManager = AlarmSdkManager.instance
        val context = AppContext.getContext()
        val location = dialog.alarmLocation
        val callback = DismissOnSuccessCallback(dialog)
        PendingRequestHolder.callback?.let {
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                it.onResult(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // Without a location it logs and returns before the SDK call, so the
        // DismissOnSuccessCallback built above is never used.
        if (location == null) {
            logDefault("GdAlarmHelper", "videoReport: alarm location must not null!!")
            return
        }
        // The init callback holds the manager, context, location and result callback, so it can
        // carry the video report on from here.
        sdkManager.ensureSdkInitialized(
            context,
            GdAlarmVideoInitCallback(sdkManager, context, location, callback)
        )
    }
}
