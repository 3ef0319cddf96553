/*
 * Builds the list shown after a successful address search. History entries come first, then the
 * search results, each given a distance from the supplied location by presenter.computeDistance.
 * The merged list goes through AppCommonUtils.filterAddresses and is then handed, with the
 * keyword, to SelectMiteRenFragment.showSearchResult.
 */
package app.miteren.listeners

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import app.common.AppCommonUtils
import guard.RuntimeGuard

/**
 *描述: 地址搜索结果 *
 */
class SearchResultConsumer(
    private val presenter: SelectMiteRenPresenter,
    private val historyList: List<AddressEntity>?,
    private val location: T3LatLng,
    private val keyword: String?
): Consumer<Any> {

    override fun accept(any: Any?) {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // The unchecked cast lets any List or null through; elements that are not AddressEntity
        // fail later, inside the distance loop.
        acceptRest(presenter, historyList, location, keyword, any as List<AddressEntity>?)
    }

    private fun acceptRest(
        presenter: SelectMiteRenPresenter,
        historyList: List<AddressEntity>?,
        location: T3LatLng,
        wordToSerch: String?,
        result: List<AddressEntity>?
    ) {
        // With a null view the work stops before any distance is computed.
        if (presenter.view == null) {
            return
        }

        val resultList: MutableList<AddressEntity> = ArrayList()
        // Null or empty inputs are skipped, so the list may be empty; with 2 history entries and 3
        // results, the list before filtering holds those 2 entries, then those 3.
        if (historyList != null && historyList.isNotEmpty()) {
            resultList.addAll(historyList)
        }
        if (result != null && result.isNotEmpty()) {
            for (entity in result) {
                // Distances are written onto the result entities themselves, while history entries
                // keep whatever distance they already held.
                entity.distance = presenter.computeDistance(location, entity.latlng)
            }
            resultList.addAll(result)
        }
        // Filtering runs after the merge, so it sees history and search results together.
        AppCommonUtils.filterAddresses(resultList)
        (presenter.view as SelectMiteRenFragment).showSearchResult(wordToSerch, resultList)
    }
}
