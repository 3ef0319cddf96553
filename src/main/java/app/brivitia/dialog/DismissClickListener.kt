package app.brivitia.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/** Closes the cancel dialog. */
class DismissClickListener(private val dialog: CheckCancelGoingDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
