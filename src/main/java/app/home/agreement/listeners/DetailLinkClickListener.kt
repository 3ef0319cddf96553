/*
 * Opens the full text of the first agreement as a web page, but only when the activity also holds
 * a second agreement. Links that already carry an agreementCode query get extra parameters
 * appended. Other links are wrapped in the law site's ruleNameDetail page, with the name and the
 * link URL-encoded.
 */
package app.home.agreement.listeners

import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity
import app.common.AppCommonUtils
import probe.Probe
import java.net.URLEncoder

class DetailLinkClickListener(private val activity: UserAgreementUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // hand the event to the registered probe callback; without a known mode the callback is dropped
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // With no second agreement the click opens nothing, even if a first agreement exists;
        // RuleLinkClickListener opens it in that case.
        if (activity.secondAgreement != null) {
            val agreement = activity.firstAgreement
            if (agreement != null) {
                val agreementLink = agreement.agreementLink
                if (!TextUtils.isEmpty(agreementLink)) {
                    if (agreementLink.contains("?agreementCode=")) {
                        activity.openWebPage(agreement.agreementLink + "&homeRule=1" + "&type=1", agreement.agreementName)
                    } else {
                        try {
                            // URLEncoder escapes "&", "=" and "?", so a link like "a?b=1" stays
                            // one agreementLink value instead of splitting the outer query.
                            activity.openWebPage(AppCommonUtils.lawUrl() + "ruleNameDetail?agreementName=" + URLEncoder.encode(agreement.agreementName, "UTF-8") + "&agreementLink=" + URLEncoder.encode(agreement.agreementLink, "UTF-8") + "&type=1", agreement.agreementName)
                        } catch (e: Exception) {
                            // the page is simply not opened when encoding fails
                        }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
