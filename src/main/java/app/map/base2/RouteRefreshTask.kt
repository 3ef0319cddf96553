/*
 * A Runnable that, when run, reapplies a captured snapshot of route data to the presenter. After
 * the GuardState check, it adjusts the passby positions and then shows driver info with them, the
 * custom spot and the driver location. All four captured values may be null and are passed on
 * unchanged.
 */
package app.map.base2

import com.briletia.passenger.base.entity.DriverLocationEntity
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.map.entity.CustomSpot
import guard.GuardState

class RouteRefreshTask(
    private val presenter: OrderMapFragment,
    private val passbyPositions: Array<LocationVO>?,
    private val customSpot: CustomSpot?,
    private val driverLocation: DriverLocationEntity?
) : Runnable {
    override fun run() {
        // 存在待处理请求时：模式为"0"~"4"则分发，否则清空
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        // This runs before showDriverInfo, and both calls receive the same array reference.
        presenter.adjustPassbyPositions(passbyPositions)
        presenter.showDriverInfo(true, passbyPositions, customSpot, driverLocation)
    }
}
