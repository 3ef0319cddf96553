/*
 * Copies the limit-stop flag and tips from a looked-up CustomSpot onto the address given at
 * construction. The address is changed in place, so every holder of that address sees the new
 * values.
 */
package app.express.call.callback

import app.util2.Action1
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.service.entity.AddressEntity
import guard.CallGuard

class LimitStopCallback(private val address: AddressEntity) : Action1<CustomSpot?> {

    override fun call(customSpot: CustomSpot?) {
        // A null result is allowed; the address then keeps its previous limit-stop values.
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        if (customSpot != null) {
            // Both fields come from the same spot, so the flag and the tips always describe the
            // same lookup.
            address.setLimitStopFlag(customSpot.isLimitStopFlag)
            address.limitStopTips = customSpot.limitStopTips
        }
    }
}
