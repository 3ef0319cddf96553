/*
 * Error consumer for an Rx stream that casts the emitted item to a nullable Throwable, so a null
 * item is accepted, and then runs the shared CallGuard check.
 */
package app.express.call.callback

import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.CallGuard
import io.reactivex.functions.Consumer

class ErrorMessageConsumer(private val presenter: ExpressCallPresenter) : Consumer<Any?> {

    override fun accept(it: Any?) {
        // An item that is not a Throwable throws a ClassCastException here.
        val e = it as Throwable?
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        if (e != null) {
            e.message
        }
    }
}
