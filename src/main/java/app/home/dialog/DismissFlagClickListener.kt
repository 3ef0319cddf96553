package app.home.dialog

import android.view.View
import app.common.DeviceInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.CallProbe

/**
     * 同意隐私
     *
     */
    internal class DismissFlagClickListener constructor(private val target: UserAgreementDialog) : View.OnClickListener {
        /**
         * Accepting privacy writes both flags only when not yet granted, so repeat taps change
         * nothing already stored.
         */
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            // hasPrivacyGrant is set only together with a new grant and is never reset here.
            if (!DeviceInfo.privacyHasGrant) {
                DeviceInfo.privacyHasGrant = true
                DeviceInfo.hasPrivacyGrant = true
            }
            // The dialog closes whether or not the flags changed on this tap.
            target.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
