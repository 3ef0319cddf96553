/*
 * Consumer for search results that sets each result's distance from the presenter's origin. If a
 * view is attached, it merges history items with the results, sorts them nearest first when
 * required, filters them, and shows them under the given tag.
 */
package app.address.callbacks

import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.common.AppCommonUtils
import java.util.Collections
import guard.GuardState

class SearchResultConsumer(
    private val presenter: SelectMapAddressPresenter,
    private val historyItems: List<AddressEntity>?,
    private val tag: String?
) : io.reactivex.functions.Consumer<MutableList<AddressEntity>?> {
    override fun accept(searchResults: MutableList<AddressEntity>?) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // A null result list is treated as empty, and distances are computed even when no view is
        // attached.
        for (address in searchResults ?: emptyList()) {
            address.distance = presenter.computeDistanceToOrigin(address.latlng)
        }
        if (presenter.view != null) {
            MapConst.applySourceType(searchResults, 5)
            val combined = mutableListOf<AddressEntity>()
            // History items go first and keep their existing distances, which are not recomputed
            // here.
            historyItems?.let { combined.addAll(it) }
            searchResults?.let { combined.addAll(it) }

            // Sorting happens only when smartPointConfig type is 0. The stable sort keeps history
            // ahead of results on equal distances; for example, history A at 300 and result B at
            // 120 become B, A.
            if (presenter.smartPointConfig != null && presenter.smartPointConfig!!.type == 0) {
                Collections.sort(combined, NearestFirstTiebreakComparator)
            }
            AppCommonUtils.filterAddresses(combined)
            (presenter.view as SelectMapAddressFragment).showSearchResult(tag, combined)
        }
    }
}
