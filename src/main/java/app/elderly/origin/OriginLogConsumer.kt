/*
 * RxJava error consumer for the origin presenter: it runs the shared pending-request check and
 * leaves the view unchanged, so the error stops here without being rethrown.
 */
package app.elderly.origin

import guard.PendingRequestHolder
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import io.reactivex.functions.Consumer

class OriginLogConsumer(val presenter: SelectOriginElderlyPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        throwable.message
    }
}
