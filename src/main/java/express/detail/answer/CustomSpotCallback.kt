package express.detail.answer

import app.common.AppCommonUtils
import app.util2.Action1
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter

/**
 * Receives the custom pickup spot of the order's city: the presenter keeps it (its limit-stop
 * tips and guide flag are read later) and the find-car map shows it with the route stops.
 */
class CustomSpotCallback(private val presenter: DalraVanAnswerPresenter) : Action1<CustomSpot?> {
    override fun call(spot: CustomSpot?) {
        presenter.customSpot = spot
        val view = presenter.view ?: return
        val delegate = view.extendDelegate
        presenter.findCarPanel?.showCustomSpots(true, false, spot, *AppCommonUtils.buildRouteLocations(delegate.orderDetail))
    }
}
