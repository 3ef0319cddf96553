/*
 * On each Long tick, if the user has not picked an address yet, it re-selects the fragment's last
 * known address as an automatic fill. It sets autoFillTitle before calling onAddressSelected, so
 * the fragment can tell this pick from a manual one.
 */
package app.map.layout

import android.text.TextUtils
import app.common.NetworkUtils
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import io.reactivex.functions.Consumer
import guard.GuardState

class AddressAutoFillConsumer(val fragment: SmartPointMapFragment) : Consumer<Long> {

    override fun accept(t: Long?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        if (!fragment.addressSelected) {
            fragment.lastAddress?.let {
                // Nothing happens when the last address has an empty title or the device is
                // offline; this consumer does not retry.
                if (!TextUtils.isEmpty(it.addressTitle) && NetworkUtils.isConnected()) {
                    fragment.autoFillTitle = true
                    fragment.onAddressSelected(it, true)
                }
            }
        }
    }
}
