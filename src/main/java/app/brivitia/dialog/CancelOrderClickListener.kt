package app.brivitia.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/** 取消订单: hands the cancel request to the dialog's cancel callback. */
class CancelOrderClickListener(private val dialog: CheckCancelGoingDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.cancelCallback?.onCancelOrder()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
