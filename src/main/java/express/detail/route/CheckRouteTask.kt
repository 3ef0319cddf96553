package express.detail.route

import app.map.passenger.RouteItemEntity
import app.util2.RxTransformers
import app.util2.StringUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.router.IMapArouterService

/**
 * Runs on the UI thread when the map focuses a route: the list row with the same routeId becomes
 * the checked one, every other row is unchecked, and the chosen route is reported from the rider's
 * place (OrderRequestCallback).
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
        val chosen = adapter.items.firstOrNull { it?.isChecked == true } ?: return
        val order = ExpressSelectRouteFragment.orderDetailEntity ?: return
        val start = ExpressSelectRouteFragment.mapProvider?.getCurrentLocation() ?: return
        val mapService = ARouter.getInstance().navigation(IMapArouterService::class.java) ?: return
        holder.fragment.disposables.add(mapService.reverseGeocode(start).compose(RxTransformers.observableTransformer())
            .subscribe({ OrderRequestCallback(order, chosen).call(it) }, { OrderRequestCallback(order, chosen).call(null) }))
    }
}
