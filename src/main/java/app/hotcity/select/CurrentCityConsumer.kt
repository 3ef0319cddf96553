/*
 * Applies a resolved address to the city selection fragment, but only while the presenter still
 * holds a view. It stores the address, renames the current city entity to the address city and
 * refreshes the all-city adapter. The current-city label is filled only when no name has been set
 * yet. Before each step, a set GuardState callback is invoked for status "0" to "4" or cleared
 * otherwise.
 */
package app.hotcity.select

import android.text.TextUtils
import com.briletia.passenger.module.selecthotcity.SelectHotCityFragment
import com.briletia.passenger.module.selecthotcity.SelectHotCityPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class CurrentCityConsumer(
    val presenter: SelectHotCityPresenter
) : Consumer<AddressEntity> {

    override fun accept(addressEntity: AddressEntity) {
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
            view.selectedAddress = addressEntity
            view.currentCity.citysName = addressEntity.city
            // Notifying after citysName changes makes the adapter rebind its rows from the updated
            // data.
            view.allCityAdapter!!.notifyDataSetChanged()
            // TextUtils.isEmpty treats null and "" alike, so a name already chosen is kept and
            // only an unset name takes the address city.
            if (TextUtils.isEmpty(view.currentCityName)) {
                view.currentCityName = addressEntity.city
                view.currentCityView!!.text = view.currentCityName
            }
        }
    }
}
