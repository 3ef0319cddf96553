package app.order.trip.callback

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.briletia.passenger.order.tripv2.TripFragment
import monitor.Monitor

/**
 * 打开下拉刷新数据
 */
class TripRefreshListener(private val fragment: TripFragment) : OnRefreshListener {
    /**
     * Pull-to-refresh reloads the trip list; the argument true is passed on to requestTrips.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // hand the call to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        fragment.requestTrips(true)
    }
}
