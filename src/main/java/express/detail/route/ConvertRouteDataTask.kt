package express.detail.route

import app.map.passenger.RouteItemEntity
import com.briletia.passenger.base.entity.SelectRouteEntity

/**
 * Runs on the UI thread when the map has planned the routes: each path becomes a list row
 * (distance in km, time in whole minutes rounded up, traffic lights, toll, label as the name).
 * The first route, the one the map focuses first, starts checked.
 */
class ConvertRouteDataTask(
    private val holder: ExpressSelectRouteFragment.DalraVanHolder,
    private val pathList: List<RouteItemEntity>
) : Runnable {
    override fun run() {
        val routes = ArrayList<SelectRouteEntity>()
        pathList.forEachIndexed { index, path ->
            routes.add(SelectRouteEntity().apply {
                routeId = path.routeId
                routeName = path.label
                distance = path.distance / 1000.0
                minute = ((path.estimatedTime + 59) / 60).toString()
                redTraffic = path.trafficLightCount
                tollCost = path.tollCost
                isChecked = index == 0
            })
        }
        holder.fragment.getRouteAdapter()?.replaceData(routes)
    }
}
