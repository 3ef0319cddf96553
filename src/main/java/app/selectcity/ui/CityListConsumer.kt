package app.selectcity.ui

import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Passes the loaded city list to the View to populate the UI.
 */
class CityListConsumer(
    val presenter: T3SelectCityPresenter
) : Consumer<List<T3BusinessLineCityEntity>> {
    /**
     * Receives the loaded city list and forwards it unchanged.
     */
    override fun accept(t3BusinessLineCityEntities: List<T3BusinessLineCityEntity>) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // The view is null once detached; the list is then dropped silently.
        if (presenter.view != null) {
            (presenter.view as SelectCityFragment).setCityList(t3BusinessLineCityEntities)
        }
    }
}
