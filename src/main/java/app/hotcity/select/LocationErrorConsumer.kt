/*
 * Error consumer for the location request. After the GuardState check it sets the fragment's
 * current-city label to the location-failed text, but only while the presenter still has a view
 * attached.
 */
package app.hotcity.select

import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * 定位出错回调
 */
class LocationErrorConsumer(val presenter: SelectHotCityPresenter?) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // A null presenter throws here. A null view skips the label update, and a non-null view is
        // cast to SelectHotCityFragment.
        if (presenter!!.view != null) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            (presenter.view as SelectHotCityFragment).currentCity.setCitysName("定位失败")
        }
    }
}
