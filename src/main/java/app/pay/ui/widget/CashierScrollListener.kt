/*
 * Toggles the cashier's top fee bar by scroll position. After settling the shared pending request,
 * it shows feeTopLayout as soon as the content is scrolled down at all. It hides the bar again
 * once the content is back at the top.
 */
package app.pay.ui.widget

import android.view.View
import androidx.core.widget.NestedScrollView
import guard.PendingRequestHolder
import com.briletia.passenger.pay.views.SimplePayCashierView

/**
 * 收银台滚动监听器
 */
class CashierScrollListener(
    val cashierView: SimplePayCashierView
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // 存在待处理请求时：状态为 0~4 则发送，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Only the vertical offset matters, and any scrollY above 0, even 1, shows the bar. The
        // visibility checks avoid re-setting an unchanged value on every scroll event.
        if (scrollY > 0) {
            if (cashierView.feeTopLayout.visibility != View.VISIBLE) {
                cashierView.feeTopLayout.visibility = View.VISIBLE
            }
        } else {
            if (cashierView.feeTopLayout.visibility != View.GONE) {
                cashierView.feeTopLayout.visibility = View.GONE
            }
        }
    }
}
