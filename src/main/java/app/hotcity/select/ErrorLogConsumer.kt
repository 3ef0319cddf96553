/*
 * A single RxJava Consumer for Throwables. Each error it receives triggers the shared GuardState
 * check, and a null throwable is tolerated through the safe call.
 */
package app.hotcity.select

import guard.GuardState
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        throwable?.message
    }
}
