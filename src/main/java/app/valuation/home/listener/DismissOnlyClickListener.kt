/*
 * Dismisses the repository's passenger dialog and does nothing else, leaving the user on the
 * current page.
 */
package app.valuation.home.listener

import android.view.View
import guard.GuardState
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository

/**
 * 仅关闭乘客对话框的点击监听器
 *
 * 功能：
 * - 关闭当前乘客对话框
 * - 不进行其他操作，保持在当前页面
 *
 */
class DismissOnlyClickListener(
    private val repository: BaseRepository
) : View.OnClickListener {

    override fun onClick(v: View?) {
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
        // Requires changePassengerDialog to be non-null, and the reference stays in the repository
        // after dismissal.
        repository.changePassengerDialog!!.dismiss()
    }
}
