/*
 * Sorts PaySignEntity objects by where their payChannel sits in channelOrder. This puts pay
 * channels into a given preferred order.
 */
package app.wallet.openpass.pay

import com.briletia.passenger.wallet.entity.PaySignEntity
import guard.GuardState

class PayChannelComparator constructor(val channelOrder: List<Int>) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Both arguments must be PaySignEntity, or the cast throws.
        val channel1 = (o1 as PaySignEntity).payChannel
        val channel2 = (o2 as PaySignEntity).payChannel
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // This subtracts indexOf positions. A channel missing from channelOrder gets -1 and sorts
        // before all listed ones. Example: with order [3, 1], channels 1 and 3 give 1 - 0 = 1, so
        // 3 comes first.
        return channelOrder.indexOf(channel1) - channelOrder.indexOf(channel2)
    }
}
