/*
 * Keeps the pay controls in step with the agreement checkbox: the checked state is stored on the
 * dialog, and both the pay button and the pay-and-sign layout are enabled when checked and
 * disabled when not. The change is then reported to the analytics helper as a click.
 */
package app.pay.express.prepay.callback

import android.widget.CompoundButton
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PurpleLoadingButton

class PayAgreementCheckListener(private val dialog: AdvancePayDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        dialog.agreementChecked = isChecked
        if (isChecked) { //点击了协议，打开立即支付按钮
            // payButton and payAndSignLayout are force-unwrapped in both branches, so both must
            // exist before the checkbox can change.
            dialog.payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
            dialog.payAndSignLayout!!.isEnabled = true
        } else { //没有点击协议，按钮灰色
            dialog.payButton!!.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)
            dialog.payAndSignLayout!!.isEnabled = false
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
