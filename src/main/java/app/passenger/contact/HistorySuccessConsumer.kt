/*
 * Receives the loaded list of history passengers. It settles the shared pending request and then
 * passes the list to the passenger activity for display.
 */
package app.passenger.contact

import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.business.passenger.PassActivity
import com.briletia.passenger.business.passenger.PassengerPresenter
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

/**
 * 历史乘车人消息回调
 */
class HistorySuccessConsumer(private val presenter: PassengerPresenter) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(o: Any) {
        // The cast is unchecked, so elements that are not PassengerVO would fail only later, when
        // they are used.
        val passengerList = o as List<PassengerVO>
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Delivery is skipped once the presenter has no view, and the view must be a PassActivity.
        if (presenter.view != null) {
            (presenter.view as PassActivity).getHistoryPassengerSuccess(passengerList)
        }
    }
}
