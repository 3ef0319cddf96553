/*
 * Opens a web page when the contact button of UnCancelAccountFragment is tapped. It builds a
 * random digit string, Base64-encodes it and passes it as the chatInlet query value through the
 * web-view route. Clicks on any other view only run the probe check and the click tracking.
 */
package app.usercenter.account

import android.util.Base64
import android.view.View
import app.config.ApiConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentusercenter.R
import probe.Probe
import java.io.UnsupportedEncodingException

class ContactClickListener(val fragment: UnCancelAccountFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports to the shared hook for modes "0".."4", otherwise detaches it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        val viewId = view.id
        if (viewId == R.id.btn_contact) {
            if (Probe.hook != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.hook = null }
                }
            }
            val sb = StringBuilder("")
            // Builds 14 digits: five random digits (10000..99999), a literal 3, three random
            // digits (100..999), a literal 2, then four random digits (1000..9999). If every
            // Math.random() call returned 0.5, the result would be 55000355025500.
            sb.append(((Math.random() * 9.0 + 1.0) * 10000.0).toInt()).append(3)
                .append(((Math.random() * 9.0 + 1.0) * 100.0).toInt()).append(2)
                .append(((Math.random() * 9.0 + 1.0) * 1000.0).toInt())
            var encoded: String? = null
            try {
                val bytes = sb.toString().toByteArray(charset("utf-8"))
                // NO_WRAP keeps the output on one line inside the URL. If the encoding step
                // throws, encoded stays null when the URL is built.
                encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            val autoId = ApiConfig.webBaseUrl + "t3-cc-webapp/#/home?chatInlet=" + encoded
            ARouter.getInstance().build("/t3go_web_view/home").withString("url", autoId)
                .withBoolean("key_toolbar_hide", false)
                .withBoolean("key_isImmerse", false)
                .navigation()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
