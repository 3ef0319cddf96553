/*
 * Accepts a polygon area only if it is a ReverseArea whose businessType equals the type code of
 * the current default car type. Aggregate, enterprise, chartered and taxi are all compared as
 * express; null or other area types give false.
 */
package app.map.recommend

import app.callback2.LocationStore
import app.map.polygon.PolygonArea
import app.route.callback.RouteCallbacks
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.entity.ReverseArea

/**
 * 按当前默认车型筛选反向区域
 */
class ReverseAreaFilter(
    spotManager: PersonalSpotManager
) : RouteCallbacks.Filter<PolygonArea<*, *>> {

    override fun test(polygonArea: PolygonArea<*, *>?): Boolean {
        checkGuardState()
        val reverseArea: ReverseArea? = polygonArea as? ReverseArea
        checkGuardState()
        reverseArea ?: return false
        var carType: Int = CarType.getType(LocationStore.defaultCarType)
        // For example, with TAXI as the default, carType becomes CarType.getType(EXPRESS), so only
        // express reverse areas pass.
        if (LocationStore.defaultCarType == CarType.AGGREGATE ||
            LocationStore.defaultCarType == CarType.ENTERPRISE ||
            LocationStore.defaultCarType == CarType.CHARTERED ||
            LocationStore.defaultCarType == CarType.TAXI
        ) {
            carType = CarType.getType(CarType.EXPRESS)
        }

        return reverseArea.businessType == carType
    }
}
