package express.detail.route

import app.map.passenger.RouteItemEntity
import app.util2.StringUtils

/**
 * Runs on the UI thread when the map focuses a route: the list row with the same routeId becomes
 * the checked one, every other row is unchecked.
 */
class CheckRouteTask(
    private val holder: ExpressSelectRouteFragment.DalraVanHolder,
    private val routeItem: RouteItemEntity
) : Runnable {
    override fun run() {
        val adapter = holder.fragment.getRouteAdapter() ?: return
        for (bean in adapter.items) {
            bean?.isChecked = StringUtils.isEqual(bean?.routeId, routeItem.routeId)
        }
        adapter.notifyDataSetChanged()
    }
}
