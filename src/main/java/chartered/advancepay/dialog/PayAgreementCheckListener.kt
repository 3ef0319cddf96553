/*
 * Handles toggling of the agreement checkbox in the advance-pay dialog: it stores the checked
 * state on the dialog, copies it onto the pay button's enabled flag, and then reports the click to
 * SensorsData auto-tracking.
 */
package chartered.advancepay.dialog

import android.widget.CompoundButton
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 同意协议勾选监听
 * 记录勾选状态，并按勾选状态启用或禁用支付按钮。
 */
class PayAgreementCheckListener(
    val view: CharteredAdvancePayDialog
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // 存在挂起请求时：状态为 0~4 则派发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The poll-timeout and payment-failure paths read this flag later when they restore the
        // pay button, so the button there matches the checkbox again.
        view.agreementChecked = isChecked
        if (isChecked) {
            view.payButton!!.isEnabled = true
        } else {
            view.payButton!!.isEnabled = false
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
