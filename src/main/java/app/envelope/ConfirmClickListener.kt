/*
 * Dismisses the amount panel first, then hands the selected amount and the wantToSayEt text to the
 * panel's listener, if set, and records the click.
 */
package app.envelope

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 描述：发红包按钮点击事件
 */
class ConfirmClickListener(val panel: RedEnvelopeAmountDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        panel.dismiss()
        panel.listener?.onConfirm(panel.selectedAmount, panel.wantToSayEt!!.text.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
