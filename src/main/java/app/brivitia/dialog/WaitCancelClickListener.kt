package app.brivitia.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/** 继续等待: keeps the order and closes the cancel dialog. */
class WaitCancelClickListener(private val dialog: CheckCancelGoingDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
