/*
 * Reactive error consumer that settles the shared PendingRequestHolder state whenever a
 * subscription reports a failure.
 */
package valuation.common.errors

import com.briletia.passenger.module.valuation.home.repository.common.CommonRepository
import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

/**
 * 订阅出错时的回调
 */
class CommonErrorConsumer(private val repository: CommonRepository) : Consumer<Any> {
    override fun accept(t: Any) {
        // The parameter type is Any, but the cast needs a Throwable or null; any other type throws
        // ClassCastException before the state is settled.
        val e = t as Throwable?
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        e?.message
    }
}
