/*
 * Runnable that first runs the PendingRequestHolder check (report arrayOf(1) for modes "0" to "4",
 * otherwise clear the callback under its lock). It then passes cityId and cityInfo to receiver's
 * onFocusChanged. A null receiver skips that call; a non-null one must also implement
 * SelectDestCallback, or the cast throws ClassCastException.
 */
package address.destinput.animation

import app.passenger.address.select.SelectDestCallback
import com.briletia.passenger.module.entity.CityInfo
import guard.PendingRequestHolder

class CityDispatchTask(val cityId: Int, val cityInfo: CityInfo?, val receiver: SelectionMarker?) : Runnable {

    override fun run() {
        val hasCallback = PendingRequestHolder.callback != null

        if (hasCallback) {
            val guardMode = PendingRequestHolder.mode
            when (guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback!!.report(arrayOf(1))
                else -> {
                    // 模式不在列表内时，加锁清空回调
                    synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        
        if (receiver != null) { 
            val cb = receiver as SelectDestCallback
            cb.onFocusChanged(cityId, cityInfo)
        }
    }
}
