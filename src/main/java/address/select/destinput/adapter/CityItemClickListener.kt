/*
 * Handles a tap on a destination-input row that looks up airports for the row's city. The row's
 * item must be clickable and its position still in range. The tapped city is logged. If the
 * fragment behind the input view's destInputListener has a point at that position and its current
 * point is an airport, the keyboard is hidden and the presenter loads airports for that city. The
 * holder supplies the position and adapter, and the adapter's listener supplies the input view.
 * Every path ends by reporting the click to Sensors Data auto-tracking, and several steps first
 * consult the shared PendingRequestHolder.GuardState callback.
 */
package address.select.destinput.adapter

import app.common.DeviceInfo
import address.select.destinput.adapter.DestInputAdapter.DestInputViewHolder
import android.view.View
import app.log.logDefault
import app.passenger.address.select.DestPointInputListener
import app.passenger.address.select.SelectDestCallback
import app.passenger.address.select.SelectDestFragmentV2
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import guard.PendingRequestHolder

class CityItemClickListener(val holder: DestInputViewHolder) : View.OnClickListener {

    override fun onClick(content: View) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        val currentGuard = PendingRequestHolder.GuardState.callback
        if (currentGuard != null) {
            val guardMode = PendingRequestHolder.GuardState.mode
            @Suppress("KotlinConstantConditions")
            if (guardMode in listOf("0", "1", "2", "3", "4")) {
                currentGuard.onStateChanged(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // A detached holder reports -1 here. The item is looked up before any range check, and the
        // null test below treats a missing item as not clickable, so the tap is only tracked.
        val index = holder.adapterPosition
        val item = holder.adapter.getItem(index)
        if (item != null && item.isClickable) {
            // This range check protects the lookups below. A clickable item whose index fails it
            // loads nothing but still reaches tracking.
            if (index >= 0 && index < holder.adapter.itemCount) {
                // The cast throws ClassCastException if the adapter's listener is any other type.
                val listener = holder.adapter.listener as DestPointInputListener
                @Suppress("CAST_NEVER_SUCCEEDS")
                val taintGuard = PendingRequestHolder.GuardState.callback
                if (taintGuard != null) {
                    val taintMode = PendingRequestHolder.GuardState.mode
                    @Suppress("KotlinConstantConditions")
                    if (taintMode in listOf("0", "1", "2", "3", "4")) {
                        taintGuard.onStateChanged(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
                val view = listener.view
                val initialIndex = DestPointInputView.DEFAULT_VALUE
                @Suppress("CAST_NEVER_SUCCEEDS")
                val drainGuard = PendingRequestHolder.GuardState.callback
                if (drainGuard != null) {
                    val drainMode = PendingRequestHolder.GuardState.mode
                    @Suppress("KotlinConstantConditions")
                    if (drainMode in listOf("0", "1", "2", "3", "4")) {
                        drainGuard.onStateChanged(arrayOf(1))
                    } else {
                        synchronized(PendingRequestHolder.GuardState.lock) {
                            PendingRequestHolder.GuardState.callback = null
                        }
                    }
                }
                // The item is read again through the input view's own adapter at the same index.
                // If that adapter and the holder's adapter hold different lists, the city used may
                // not be the tapped row's.
                val clickedItem = view.adapter.getItem(index)
                if (listener.view.destInputListener != null && clickedItem != null) {
                    val destInputListener = listener.view.destInputListener
                    val cityInfo = clickedItem.cityInfo
                    // destInputListener is cast to SelectDestCallback to reach its fragment, and
                    // any other implementation throws here.
                    val callback = destInputListener as SelectDestCallback
                    @Suppress("CAST_NEVER_SUCCEEDS")
                    val logGuard = PendingRequestHolder.GuardState.callback
                    if (logGuard != null) {
                        val logMode = PendingRequestHolder.GuardState.mode
                        @Suppress("KotlinConstantConditions")
                        if (logMode in listOf("0", "1", "2", "3", "4")) {
                            logGuard.onStateChanged(arrayOf(1))
                        } else {
                            synchronized(PendingRequestHolder.GuardState.lock) {
                                PendingRequestHolder.GuardState.callback = null
                            }
                        }
                    }
                    logDefault(
                        "SelectDestFragmentV2",
                        "UserClick -> onItemClick -> position: $index, city: $cityInfo"
                    )
                    // Both conditions must hold. For example, a tap at index 1 loads airports only
                    // if the fragment has a point at 1 and its current point is an airport;
                    // otherwise the tap ends after the log line.
                    if (SelectDestFragmentV2.hasPointAt(callback.fragment, index) &&
                        SelectDestFragmentV2.getCurrentPoint(callback.fragment).isAirPort()
                    ) {
                        // The keyboard is hidden before the airport load is started.
                        DeviceInfo.hideKeyboard(callback.fragment.activity)
                        callback.fragment.presenter.loadAirports(cityInfo)
                    }
                }
            }
            // Both branches track the click, so analytics records every tap whether or not it led
            // to an airport load.
            SensorsDataAutoTrackHelper.trackViewOnClick(content)
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(content)
        }
    }
}
