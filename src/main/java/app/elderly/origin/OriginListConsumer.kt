/*
 * RxJava success consumer for the origin address search. When the presenter has no view the
 * results are dropped. Otherwise they are merged into tag if one was given, sorted nearest first,
 * filtered, and shown under the search keyword.
 */
package app.elderly.origin

import app.common.AppCommonUtils
import guard.PendingRequestHolder
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import java.util.Collections

class OriginListConsumer(val presenter: SelectOriginElderlyPresenter, val tag: MutableList<AddressEntity>?, val keyword: String) : Consumer<List<AddressEntity>> {


    override fun accept(addresses: List<AddressEntity>) {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        
        val currentView = presenter.view
        if (currentView != null) {
            // New results are appended to the entries already in tag, and then the whole list is
            // sorted, so a tag entry at 900 and a result at 200 end up with the result first.
            if (tag != null) {
                tag.addAll(addresses)
                Collections.sort<AddressEntity>(tag, DistanceAscComparator.Companion.INSTANCE)
                // Filtering runs after sorting, on the same list object that is then passed to
                // showSearchResults.
                AppCommonUtils.filterAddresses(tag)
                (presenter.view as SelectOriginElderlyFragment).showSearchResults(keyword, tag)
            } else {
                // Without tag, the incoming list is filtered and shown in the order it arrived,
                // without sorting.
                AppCommonUtils.filterAddresses(addresses)
                (presenter.view as SelectOriginElderlyFragment).showSearchResults(keyword, addresses)
            }
        }
    }
}
