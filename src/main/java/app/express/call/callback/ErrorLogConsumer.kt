/*
 * Error consumer for an Rx stream that runs the GuardState check and then only reads the error
 * message, so the error is absorbed and nothing is shown.
 */
package app.express.call.callback

import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

class ErrorLogConsumer(presenter: ExpressCallPresenter) : Consumer<Any?> {
    private val presenter: ExpressCallPresenter = presenter
    @Throws(Exception::class)
    override fun accept(throwable: Any?) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The nullable cast lets null through, but a non-null value that is not a Throwable
        // throws.
        val realThrowable : Throwable? = throwable as Throwable?
        // 只读取错误信息，不做其他处理
        realThrowable?.message
    }
}
