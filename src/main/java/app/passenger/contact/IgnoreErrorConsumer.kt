/*
 * Acts as an error handler that only settles the shared pending request and then drops the error.
 */
package app.passenger.contact

import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(o: Any) {
        // A value that is not a Throwable makes the cast throw.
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
    }
}
