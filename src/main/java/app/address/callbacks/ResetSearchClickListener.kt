/*
 * Click handler that hides the keyboard for the owner's address field, removes the owner fragment,
 * and then records the click for analytics, in that order.
 */
package app.address.callbacks

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import guard.GuardState

class ResetSearchClickListener(private val owner: SelectMapAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // This runs first, while the fragment that owns the edit field is still in place.
        PassengerUtils.hideKeyboardForView(owner.addressEditView)
        owner.removeFragment()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
