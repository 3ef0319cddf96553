/*
 * Acts as the error handler for the history stream. It settles the shared pending request, then
 * logs the error's stack under the tag "ex".
 */
package app.passenger.contact

import app.log.logErrorStack
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

object HistoryErrorConsumer : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(o: Any) {
        // The value must be a Throwable, or the cast throws before anything is logged.
        val throwable = o as Throwable
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        "ex".logErrorStack(throwable)
    }
}
