/*
 * Runnable that updates the destination page once a city is known. With a city and a non-empty
 * keyword, it puts the history list into the loading state and starts a recommended-point search
 * for that city. With a city and an empty keyword, it switches the list back to history. Nothing
 * happens when the callback or the city is null.
 */
package app.select.elderly.dest.task

import android.text.TextUtils
import app.miteren.listeners.CareAddressLoader
import app.miteren.listeners.SelectMiteRenFragment
import guard.PendingRequestHolder
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.view.ViewState

class CityRecordTask(val cityInfo: CityInfo?, val keyword: String?, val callback: PageMarker?) : Runnable {

    override fun run() {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        
        // The callback must be a CareAddressLoader: any other PageMarker makes the cast throw
        // ClassCastException, while a null callback stays null and the task ends.
        val loader: CareAddressLoader? = callback as CareAddressLoader?
        if (loader != null) {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            if (this.cityInfo != null) {
                val city: CityInfo = this.cityInfo
                // TextUtils.isEmpty treats null and "" the same, so both show history; a keyword
                // made only of spaces counts as non-empty and starts a search.
                if (!TextUtils.isEmpty(this.keyword)) {
                    // The list is set to LOADING before the search starts; getHistoryListView must
                    // return a view for loader.context, or the !! throws.
                    SelectMiteRenFragment.Companion.getHistoryListView(loader.context)!!.setState(ViewState.LOADING)
                    SelectMiteRenFragment.Companion.searchRecommendPoints(loader.context, city.cityName, city.cityCode, city.adCode, this.keyword)
                } else {
                    SelectMiteRenFragment.Companion.getHistoryListView(loader.context)!!.setState(ViewState.HISTORY)
                }
            }
        }
    }
}
