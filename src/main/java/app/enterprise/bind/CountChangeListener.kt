/*
 * Reacts to a count change from CountView by settling any pending request, then updating the
 * fragment's return-trip tip.
 */
package app.enterprise.bind

import guard.PendingRequestHolder
import com.briletia.passenger.module.enterprise.main.view.CountView

class CountChangeListener(val owner: ApplyCarFragment) : CountView.CountListener {
    override fun onCountChanged(count: Int) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Integer halving: a count of 5 gives 2, and a count of 1 gives 0.
        owner.updateReturnTripTip(count / 2)
    }
}
