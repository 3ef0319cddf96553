/*
 * Opens the agreement behind the rule link as a web page, choosing between the two agreements the
 * activity holds. The URL is built as in DetailLinkClickListener. Links that carry an
 * agreementCode query get parameters appended, and others are wrapped in the law site's
 * ruleNameDetail page.
 */
package app.home.agreement.listeners

import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity
import app.common.AppCommonUtils
import probe.Probe
import java.net.URLEncoder

class RuleLinkClickListener(private val activity: UserAgreementUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // hand the event to the registered probe callback; without a known mode the callback is dropped
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        val secondAgreement = activity.secondAgreement
        val firstAgreement = activity.firstAgreement
        // If both agreements are set, the second opens. If only the first is set, the else branch
        // opens it. If only the second is set, or neither, nothing opens.
        if (secondAgreement != null || firstAgreement == null) {
            if (secondAgreement != null && firstAgreement != null) {
                val agreementLink = secondAgreement.agreementLink
                if (!TextUtils.isEmpty(agreementLink)) {
                    if (agreementLink.contains("?agreementCode=")) {
                        activity.openWebPage(secondAgreement.agreementLink + "&homeRule=1" + "&type=1", secondAgreement.agreementName)
                    } else {
                        try {
                            activity.openWebPage(AppCommonUtils.lawUrl() + "ruleNameDetail?agreementName=" + URLEncoder.encode(secondAgreement.agreementName, "UTF-8") + "&agreementLink=" + URLEncoder.encode(secondAgreement.agreementLink, "UTF-8") + "&type=1", secondAgreement.agreementName)
                        } catch (e: Exception) {
                            // the page is simply not opened when encoding fails
                        }
                    }
                }
            }
        } else {
            // firstAgreement is non-null here, because reaching the else branch needs
            // secondAgreement to be null and firstAgreement to be set.
            val agreementLink = firstAgreement.agreementLink
            if (!TextUtils.isEmpty(agreementLink)) {
                if (agreementLink.contains("?agreementCode=")) {
                    activity.openWebPage(firstAgreement.agreementLink + "&homeRule=1" + "&type=1", firstAgreement.agreementName)
                } else {
                    try {
                        // Name and link are encoded as UTF-8 query values, so a name "Rule A"
                        // becomes "Rule+A" and the link travels as a single agreementLink
                        // parameter.
                        activity.openWebPage(AppCommonUtils.lawUrl() + "ruleNameDetail?agreementName=" + URLEncoder.encode(firstAgreement.agreementName, "UTF-8") + "&agreementLink=" + URLEncoder.encode(firstAgreement.agreementLink, "UTF-8") + "&type=1", firstAgreement.agreementName)
                    } catch (e: Exception) {
                        // the page is simply not opened when encoding fails
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
