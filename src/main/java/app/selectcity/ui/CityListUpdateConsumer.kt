/*
 * Applies a freshly loaded city list to the select-city fragment. After the guard-probe check, it
 * returns early when the presenter has no view and shows the empty state for a null or empty list.
 * Otherwise it passes the list to the index bar's pinyin sorter, copies it into the search results
 * and city items, and hands it to the section adapter. Finally it refreshes the list adapter and
 * the index bar.
 */
package app.selectcity.ui

import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import index.tag.InlinePinyinSorter
import io.reactivex.functions.Consumer
import guard.GuardState

class CityListUpdateConsumer(
    val presenter: T3SelectCityPresenter
) : Consumer<List<T3BusinessLineCityEntity>?> {
    override fun accept(cityList: List<T3BusinessLineCityEntity>?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (presenter.view == null) return
        val view = presenter.view as SelectCityFragment
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (cityList.isNullOrEmpty()) {
            view.updateEmptyState(hasData = false)
            return
        }
        cityList.size
        view.updateEmptyState(hasData = true)

        (view.indexBar.dataHelper as InlinePinyinSorter).sortByPinyin(cityList)
        // Both lists are cleared before refilling, so a repeated emission replaces earlier data
        // instead of appending to it. cityItems is copied from searchResults, so the two match.
        view.cityItems.clear()
        view.searchResults.clear()
        view.searchResults.addAll(cityList)
        view.cityItems.addAll(view.searchResults)
        view.sectionAdapter.replaceData(view.searchResults)
        view.cityListAdapter.notifyDataSetChanged()
        // Ensure index bar paints its sections after data updates
        view.indexBar.invalidate()
    }
}
