/*
 * A singleton RxJava error consumer: for each error it runs the shared GuardState check and then
 * calls toString on the throwable.
 */
package app.map.base2

import io.reactivex.functions.Consumer
import guard.GuardState

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // 存在待处理请求时：模式为"0"~"4"则分发，否则清空
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        throwable.toString()
    }
}
