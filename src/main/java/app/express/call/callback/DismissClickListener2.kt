package app.express.call.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Cancel on the booking-time sheet: closes it and keeps the booking as it is.
 */
class DismissClickListener2(private val view: ExpressCallConfirmFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        view.bottomSheetDialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
