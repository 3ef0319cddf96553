/*
 * Opens the agreement-rule page in H5WebViewActivity when a UserAgreementDialog view is clicked.
 * The probe is notified first, and the click is then reported for analytics.
 */
package app.home.dialog

import android.view.View
import app.common.AppCommonUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.home.H5WebViewActivity
import probe.CallProbe

/**
     * 遵守协议规则
     *
     */
    internal class AgreementRuleClickListener constructor(private val target: UserAgreementDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                // Modes "0" to "4" call the probe with the single argument 1. Any other mode
                // clears the callback under CallProbe.lock.
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            // The query is appended to getLawUrl() without encoding.
            H5WebViewActivity.startIntent(target.context, AppCommonUtils.getLawUrl() + "ruleNameDetail?agreementType=1")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
