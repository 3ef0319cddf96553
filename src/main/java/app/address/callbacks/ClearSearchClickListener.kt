/*
 * Click handler that empties the owner's address field, makes it focusable in touch mode, gives it
 * focus, and then records the click with the analytics helper.
 */
package app.address.callbacks

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class ClearSearchClickListener(private val owner: SelectMapAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // addressEditView must be set, because each !! throws NullPointerException on null.
        owner.addressEditView!!.setText("")
        // This must come before requestFocus: in touch mode, a view that is not focusable in touch
        // mode rejects the focus request.
        owner.addressEditView!!.setFocusableInTouchMode(true)
        owner.addressEditView!!.requestFocus()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
