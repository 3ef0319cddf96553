/*
 * Applies a pickup-time wheel choice. The minute of the chosen flightMinutes entry is shown on the
 * fragment as the arrival time, and then the presenter's checkEnterpriseUser runs. Dismissing the
 * wheel does nothing beyond the hook step.
 */
package airport.transfer.fragment

import com.briletia.passenger.business.data.FlightMinuteEntity
import app.booking.dialog.WheelPicker
import hook.HookState

class PickupTimeSelectListener(
    private val view: AirportTransferFragment,
    private val flightMinutes: List<FlightMinuteEntity>
) : WheelPicker.PickerListener {

    override fun onSelect(i: Int) {
        // Report to the hook in modes 0-4, otherwise detach it
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
        // i indexes flightMinutes directly, so an index past its end throws
        // IndexOutOfBoundsException.
        view.showFlightArrivalTime(flightMinutes[i].minute)
        view.presenter.checkEnterpriseUser()
    }

    override fun dismiss() {
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
    }
}
