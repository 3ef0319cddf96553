/*
 * Opens the taxi rule list page, built from the law base URL, in H5WebViewActivity when a
 * UserAgreementDialog view is clicked. The probe is notified first, and the click is then reported
 * for analytics.
 */
package app.home.dialog

import android.view.View
import app.common.AppCommonUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.home.H5WebViewActivity
import probe.CallProbe

/**
     * 出租车规则
     *
     */
    internal class TaxiRuleClickListener constructor(private val target: UserAgreementDialog) : View.OnClickListener {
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
            H5WebViewActivity.startIntent(target.context, AppCommonUtils.getLawUrl() + "taxiRuleList")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
