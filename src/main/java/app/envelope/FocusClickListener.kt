/*
 * Gives otherAmountEt focus before calling updatePayButton, so the button refresh sees the custom
 * amount field as focused, then opens the keyboard for it.
 */
package app.envelope

import android.view.View
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.util2.showKeyboard

/**
 * 描述：自定义金额框点击事件
 */
class FocusClickListener(val panel: RedEnvelopeAmountDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        panel.otherAmountEt!!.requestFocus()
        panel.updatePayButton()
        PassengerUtils.showKeyboard(panel.otherAmountEt)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
