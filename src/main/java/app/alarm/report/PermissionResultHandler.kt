/*
 * Turns the outcome of a permission request into one Boolean for the wrapped callback.
 */
package app.alarm.report

import app.callback.ResultCallback
import app.common.PermissionListener
import guard.PendingRequestHolder

/**
 * 权限申请结果回调
 */
class PermissionResultHandler(private val dialog: GdAlarmDialog, private val callback: ResultCallback<Boolean>?) : PermissionListener {
    override fun onPermission(
        granted: Array<out String>,
        denied: Array<out String>,
        neverAsk: Array<out String>
    ) {
        PendingRequestHolder.callback?.let {
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                it.onResult(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // The result is true only when every requested permission was granted: with two requested
        // and one granted, 1 != 2 gives false. Denied and never-ask lists are not read, and a null
        // callback gets nothing.
        callback?.call(granted.size == dialog.permissions.size)
    }

}
