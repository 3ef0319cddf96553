/*
 * Handles a choice in a date wheel for one flight number. The chosen flightList entry's time
 * becomes queryDate, and a flight/v1/flightInfo request carrying flightNo and queryDate is sent
 * through the passenger API under the presenter's netGroup. FlightQueryCallback receives the
 * result together with the presenter, both values and the selected index. Dismissing the wheel
 * only sends a track event.
 */
package airport.transfer.fragment

import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.business.data.FlightMinuteEntity
import app.booking.dialog.WheelPicker
import app.log.logDefault
import app.common.AppCommonUtils
import hook.HookState

class FlightQueryPickListener(
    private val view: AirportTransferFragment,
    private val flightNo: String?,
    private val flightList: List<FlightMinuteEntity>?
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
        TrackDataAPI.instance()
            .track("02", "0199.004.005.010")
        val presenter = view.presenter
        val flightNo = flightNo
        // flightList must be non-null and i must be a valid index into it, or this line throws.
        val queryDate = flightList!![i].time
        logDefault("AirportTransferPresenter", "根据航班号,日期查询航班列表：flightNo=$flightNo&time=$queryDate")
        val netMap = ModelNetMap("flight/v1/flightInfo", presenter.netGroup)
        netMap["flightNo"] = flightNo
        netMap["queryDate"] = queryDate
        AppCommonUtils.getPassengerApi().request(netMap, FlightQueryCallback(
            presenter, flightNo, queryDate, i
        ))
    }

    /**
     * Dismissing the wheel sends no request, only the tracking event below.
     */
    override fun dismiss() {
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
        TrackDataAPI.instance()
            .track("02", "0199.004.005.009")
    }
}
