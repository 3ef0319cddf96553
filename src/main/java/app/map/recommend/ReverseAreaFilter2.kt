/*
 * Filters ReverseArea polygons by the current default car type held in LocationStore. A null area
 * is always rejected. Otherwise the area passes when its businessType equals CarType.getType of
 * the default car type.
 */
package app.map.recommend

import app.callback2.LocationStore
import app.map.polygon.PolygonArea
import app.route.callback.RouteCallbacks
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.entity.ReverseArea

/**
 * 逆地理区域过滤器
 * 过滤符合当前车型的区域
 */
class ReverseAreaFilter2(owner: GetOnSpotManager?) : RouteCallbacks.Filter<ReverseArea> {
    override fun test(polygon: ReverseArea?): Boolean {
        var isValid = false
        if (polygon != null) {
            isValid = polygon.businessType == CarType.getType(LocationStore.defaultCarType)
            // These four types are compared by identity. For any of them, the first result is
            // overwritten and only areas whose businessType equals the EXPRESS type pass. For
            // example, with TAXI as default, an area is judged against EXPRESS, not TAXI.
            if (LocationStore.defaultCarType === CarType.AGGREGATE
                || LocationStore.defaultCarType === CarType.ENTERPRISE
                || LocationStore.defaultCarType === CarType.CHARTERED
                || LocationStore.defaultCarType === CarType.TAXI
            ) {
                // 快车类型合并处理
                isValid =
                    polygon.businessType == CarType.getType(CarType.EXPRESS)
            }
        }
        return isValid
    }
}
