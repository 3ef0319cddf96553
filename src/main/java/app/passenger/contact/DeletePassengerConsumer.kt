/*
 * Receives the result of deleting a history passenger. It settles the shared pending request, then
 * tells the passenger activity to drop the row at the stored position without another network
 * request.
 */
package app.passenger.contact

import com.briletia.passenger.business.passenger.PassActivity
import com.briletia.passenger.business.passenger.PassengerPresenter
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

/**
 * 删除历史乘车人消息回调
 */
class DeletePassengerConsumer(private val presenter: PassengerPresenter,//当前的位置
                              private val position: Int) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(o: Any) {
        // The result must be a String, or the cast throws ClassCastException.
        val statusMsg = o as String
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        // If the presenter has no view, the refresh is skipped. Otherwise the view must be a
        // PassActivity for the cast to succeed.
        if (presenter.view != null) {
            (presenter.view as PassActivity).deletePassengerSuccess(position)//删除成功直接刷新List，不请求网络
        }
    }
}
