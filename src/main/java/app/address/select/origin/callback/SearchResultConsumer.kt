/*
 * Success consumer for an address search. It logs the raw result as JSON and returns early once
 * the presenter has lost its view. Otherwise it merges oldList with the new result, filters and
 * sorts the merged list, and delivers it to the fragment with keyword. The GuardState check runs
 * before everything, including the log.
 */
package app.address.select.origin.callback

import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.JsonUtils2
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class SearchResultConsumer(
    val presenter: SelectOriginPresenter,
    val oldList: List<AddressEntity>?,
    val keyword: String?,
) : Consumer<List<AddressEntity>?> {

    @Throws(Exception::class)
    override fun accept(result: List<AddressEntity>?) {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        logDefault(
            "SelectOriginPresenter",
            "searchAMapAddress -> result = " + JsonUtils2.toJson(result)
        )
        if (presenter.view == null) {
            return
        }
        // Only the new results are marked with source type 5, before merging, so entries from
        // oldList are left as they were.
        MapConst.applySourceType(result, 5)
        // Merge order is oldList first, then result. For example, 2 old entries and 3 new ones
        // give a 5-entry list. filterAddresses and sortByDistance have their return values
        // ignored, so any effect they have comes from changing this list.
        val list = ArrayList<AddressEntity>()
        if (oldList != null) {
            list.addAll(oldList)
        }
        if (result != null) {
            list.addAll(result)
        }
        AppCommonUtils.filterAddresses(list)
        presenter.sortByDistance(list)
        val view = presenter.view as SelectOriginFragment
        // keyword must be non-null or the !! throws.
        view.onSearchResult(keyword!!, list)
    }
}
