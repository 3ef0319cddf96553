/*
 * Acts as an identity step in a reactive chain: it returns the incoming list unchanged after
 * settling the shared pending request.
 */
package app.passenger.contact

import guard.PendingRequestHolder
import io.reactivex.functions.Function

/**
 * 透传列表 <br></br>
 */
object PassThroughListFunction : Function<Any, Any> {
    @Throws(Exception::class)
    override fun apply(t: Any): Any {
        val list = t as List<*>
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The same list instance is returned, not a copy. A non-list input throws at the cast
        // instead.
        return list
    }
}
