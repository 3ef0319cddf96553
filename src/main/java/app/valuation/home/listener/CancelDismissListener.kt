/*
 * Reacts to the distance-check dialog being cancelled by dismissing the dialog stored in the
 * repository and clearing that field.
 */
package app.valuation.home.listener

import android.content.DialogInterface
import guard.GuardState
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository

/**
 * 距离检查对话框的取消监听器
 *
 * 对话框被取消时关闭对话框，并清理 Repository 中的 distanceReminderDialog 引用
 */
class CancelDismissListener(
    private val repository: BaseRepository
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> callback.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The ?. call turns a cancel that arrives after the field was already cleared, for example
        // by a confirm click, into a no-op.
        repository.distanceReminderDialog?.run {
            dismiss()
            repository.distanceReminderDialog = null
        }
    }
}
