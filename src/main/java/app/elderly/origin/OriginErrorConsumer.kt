/*
 * RxJava error consumer for the origin address search. On any failure it runs the shared
 * pending-request check, then shows the results for the original keyword with a null list if the
 * presenter still has a view.
 */
package app.elderly.origin

import guard.PendingRequestHolder
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import io.reactivex.functions.Consumer

class OriginErrorConsumer(val presenter: SelectOriginElderlyPresenter, val keyword: String?) : Consumer<Throwable> {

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
        
        // The view is read once into a local, so the null check and the cast use the same
        // reference; when the presenter has no view the error is dropped.
        val v = presenter.view
        if (v != null) {
            (v as SelectOriginElderlyFragment).showSearchResults(keyword, null)
        }
    }
}
