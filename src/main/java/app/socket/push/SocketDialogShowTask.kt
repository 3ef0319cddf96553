/*
 * Replaces the seat modification dialog. Any dialog held in helper.pendingTask is dismissed if it
 * is showing. A new ModifySeatDialog built from the socket data is then shown on the top activity
 * and stored back in pendingTask.
 */
package app.socket.push

import app.common.ActivityStack
import app.common.AppCommonUtils
import app.home.dialog.ModifySeatDialog
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.home.helper.SocketEventHelper
import guard.Guard

/**
 * Socket 弹窗展示任务
 */
class SocketDialogShowTask(
    @JvmField val helper: SocketEventHelper,
    @JvmField val data: SocketDataEntity?
) : Runnable {

    override fun run() {
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        val dialog = helper.pendingTask
        if (dialog != null && dialog.isShowing()) {
            helper.pendingTask!!.dismiss()
        }
        val activity = ActivityStack.getTopActivity()
        // A new dialog needs a top activity, non-null data and non-empty content. Otherwise the
        // old dialog stays closed with no replacement, and pendingTask still refers to it.
        if (activity != null && data != null && AppCommonUtils.isNotEmptyString(data.content)) {
            val modifyDialog = ModifySeatDialog(activity, data)
            helper.pendingTask = modifyDialog
            modifyDialog.show()
        }
    }
}
