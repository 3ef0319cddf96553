/*
 * Keeps the agreement checkbox and the pay button in step: each change stores the checked state on
 * the fragment, sets the button to ENABLE or UN_ENABLE to match, and then reports the click to
 * SensorsData tracking. The guard step runs first, as in the other listeners.
 */
package app.pay.enterprise.listener

import android.widget.CompoundButton
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PurpleLoadingButton

/**
 * 勾选框状态监听器：根据勾选状态切换支付按钮。
 */
class PayToggleListener(
    private val view: EnterpriseAdvancePayFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The flag is stored first because AdvancePayErrorConsumer reads agreementChecked when
        // deciding whether to re-enable the button after a failed poll.
        view.agreementChecked = isChecked
        if (isChecked) {
            view.payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        } else {
            view.payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.UN_ENABLE)
        }
        // Tracking runs last, for both checked and unchecked changes.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
