/*
 * Handles a tap on the airport dialog's title by opening the address-type picker for a destination
 * through the routed IAddressArouterService, passing the TaskItemListener's presenter. The dialog
 * is not dismissed here. The click is reported to the auto-track helper even when no listener is
 * set.
 */
package app.home.flight

import android.view.View
import airport.transfer.fragment.TaskItemListener
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressType
import guard.GuardState

class DestinationClickListener(val dialog: AirportSelectDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        dialog.listener?.let {
            // Unchecked cast: a listener of another type throws ClassCastException, and the click
            // is then not reported.
            val item = it as TaskItemListener
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            ARouter.getInstance().navigation(IAddressArouterService::class.java).apply {
                openAddressTypePicker(
                    item.presenter,
                    false,
                    AddressType.DESTINATION,
                    900
                )
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
