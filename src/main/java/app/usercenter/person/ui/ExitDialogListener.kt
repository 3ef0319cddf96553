/*
 * Finishes the person info detail activity when its exit alert dialog is dismissed, after running
 * the GuardState report-or-clear step.
 */
package app.usercenter.person.ui

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 退出对话框监听器
 * 处理退出确认对话框事件
 */
class ExitDialogListener(private val activity: PersonInfoDetailActivity) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The passed dialog is closed first and the activity finished second, on every dismiss
        // callback.
        dialog.dismiss()
        activity.finish()
    }
}
