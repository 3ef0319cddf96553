/*
 * Shows search results. While the presenter has a view and the result is not empty, a mutable copy
 * is set into the search adapter and the adapter is notified. A set GuardState callback is invoked
 * for status "0" to "4", or cleared otherwise, before the view is used.
 */
package app.hotcity.select

import com.briletia.passenger.module.entity.HotCityEntity
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

class HotCityListDisplay(
    val presenter: SelectHotCityPresenter
) : Consumer<List<HotCityEntity>> {

    override fun accept(result: List<HotCityEntity>) {
        if (GuardState.callback != null) {
            when (GuardState.status) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (presenter.view != null) {
            val view = presenter.view as SelectHotCityFragment
            if (GuardState.callback != null) {
                when (GuardState.status) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onGuard(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // An empty result keeps the previous search items on screen rather than clearing them.
            if (!result.isEmpty()) {
                view.searchAdapter!!.setItems(result.toMutableList())
                view.searchAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
