/*
 * Reacts to the advance-payment agreement checkbox. After settling the shared pending request, it
 * stores the checked state on the view. It then either restores the pay button through
 * resetPayButton or disables it, and finally reports the change to analytics.
 */
package app.pay.ui.widget

import android.widget.CompoundButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder
import com.briletia.passenger.pay.views.PaymentAdvanceView
import com.briletia.passenger.pay.views.PurpleLoadingButton

/**
 * 垫付勾选监听器
 * 功能：同意勾选 -> 启用/禁用支付按钮
 */
class AdvanceCheckListener(val advanceView: PaymentAdvanceView) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // 存在待处理请求时：状态为 0~4 则发送，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        advanceView.agreementChecked = isChecked
        if (isChecked) {
            advanceView.resetPayButton()
        } else {
            // If the box is unchecked and no pay button exists, nothing is disabled, though the
            // agreement flag has still been cleared above.
            if (advanceView.pay != null) {
                advanceView.pay!!.setBtnState(
                    PurpleLoadingButton.LoadingBtnState.UN_ENABLE
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
