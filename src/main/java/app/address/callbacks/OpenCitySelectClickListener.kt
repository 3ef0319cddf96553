/*
 * Click handler that hides the keyboard, maps the owner's point config type to an AddressType,
 * opens the city selection screen for a result, and records the click. The guard check runs once
 * before and once after the keyboard is hidden.
 */
package app.address.callbacks

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.module.selectcity.SelectCityActivity
import com.briletia.passenger.service.entity.AddressType
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import guard.GuardState

class OpenCitySelectClickListener(private val owner: SelectMapAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        PassengerUtils.hideKeyboardForView(owner.addressEditView)
        // In modes 0-4 a click therefore reports twice; in other modes the first pass has already
        // cleared the callback, so this null check normally skips the block.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Type 0 maps to ORIGIN, 1 to DESTINATION and 2 to ADDRESS_PASS; any other value, such as
        // 3, leaves null, which is passed on unchanged.
        var addressType: AddressType? = null
        // pointConfig must be non-null; otherwise !! throws NullPointerException here, after the
        // keyboard has already been hidden.
        if (owner.pointConfig!!.type == 0) {
            addressType = AddressType.ORIGIN
        } else if (owner.pointConfig!!.type == 1) {
            addressType = AddressType.DESTINATION
        } else if (owner.pointConfig!!.type == 2) {
            addressType = AddressType.ADDRESS_PASS
        }

        SelectCityActivity.startIntentForResult(
            owner,
            CityChooseFromType.OTHER,
            owner.pointConfig!!.carType,
            addressType,
            100
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
