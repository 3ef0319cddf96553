/*
 * Dismisses the passenger dialog, then asks the repository to show a null passenger in the
 * TextView supplied at construction.
 */
package app.valuation.home.listener

import android.view.View
import android.widget.TextView
import guard.GuardState
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository

/**
 * 关闭乘客对话框并以空乘客刷新文本视图的点击监听器
 */
class DismissViewClickListener(
    private val repository: BaseRepository,
    private val textView: TextView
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
        repository.changePassengerDialog!!.dismiss()
        // Runs only after the dismiss succeeds; if changePassengerDialog is null the !! above
        // throws and the text view is not refreshed.
        repository.showPassenger(null, textView)
    }
}
