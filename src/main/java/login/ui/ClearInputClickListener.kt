/*
 * Clears the phone-number field on the mobile login screen when clicked. The shared pending
 * request is handled first and the click is tracked last.
 */
package login.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

class ClearInputClickListener(val owner: LoginMobileFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Notify a pending request while its state is known, otherwise clear it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // The field is set to an empty string rather than null, so text listeners on it see an
        // empty input.
        owner.etLoginPhone.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
