/*
 * Handles a tap that asks for the local mobile number to be confirmed. It builds a
 * ConfirmLocalMobileDialog from the order's passenger and driver ids, the order id and the actual
 * passenger mobile, then attaches a TrackingStatusListener as its callback. After showing the
 * dialog in the fragment's child fragment manager, it records a tracking event chosen by
 * sub-status and reports the click to the auto-tracker.
 */
package app.express.ongoing.detail

import android.view.View
import app.booking.dialog.ConfirmLocalMobileDialog
import app.log.logDefault
import app.order.util.OrderTypes
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.GuardState

class MobileConfirmClickListener(private val fragment: DalraVanGoingFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        logDefault("applog_ongoing_DalraVanGoingFragment", "show ConfirmLocalMobileDialog.")
        val dalraVanGoingFragment = fragment
        val orderDetail = fragment.orderDetail
        // The passenger and driver ids both come from the same order detail through OrderTypes
        // helpers.
        val passengerUuid = OrderTypes.getPassengerUuid(orderDetail)
        val confirmLocalMobileDialog = ConfirmLocalMobileDialog()

        // The data and the callback are set before show, so both are in place when the dialog is
        // added.
        confirmLocalMobileDialog.setData(
            passengerUuid,
            OrderTypes.getDriverUuid(dalraVanGoingFragment.orderDetail),
            dalraVanGoingFragment.orderId,
            dalraVanGoingFragment.getOrderDetail().actualPasMob
        )
        // The tracking listener is given the fragment, so the dialog's result goes back to this
        // screen.
        confirmLocalMobileDialog.callback = TrackingStatusListener(dalraVanGoingFragment)
        confirmLocalMobileDialog.show(fragment.childFragmentManager, "")
        // A sub-status below 300 records 0199.017.005.000, and anything from 300 up records
        // 0199.022.007.000. For example, 299 takes the first code and 300 the second.
        if (fragment.subStatus < 300) {
            TrackDataAPI.instance().track("01", "0199.017.005.000")
        } else {
            TrackDataAPI.instance().track("01", "0199.022.007.000")
        }
        // The auto-track report comes last, after the dialog is shown and the custom event is
        // recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
