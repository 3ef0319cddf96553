/*
 * Receives the Boolean result of the one-key alarm flow and runs the shared PendingRequestHolder
 * check. A true result makes the dialog report alarm type 1, where the video flow uses 0.
 */
package app.alarm.report

import app.callback.ResultCallback
import guard.PendingRequestHolder

/**
 * 一键报警结果回调
 */
class ShowOnSuccessCallback(private val dialog: GdAlarmDialog) : ResultCallback<Any> {
    override fun call(o: Any) {
        PendingRequestHolder.callback?.let {
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                it.onResult(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // A non-Boolean o makes the cast throw, and false leaves the dialog unreported.
        if (o as Boolean) {
            dialog.reportAlarm(1)
        }
    }

}
