/*
 * Handles a click that opens an app market web page for this package. The GuardState check runs
 * first. Then, if the fragment still has an activity, a view intent for the page is started. The
 * click is reported to the Sensors Data tracker on every path.
 */
package app.update

import android.content.Intent
import android.net.Uri
import android.view.View
import guard.GuardState
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class OpenMarketClickListener(private val fragment: UpdateImmediatelyFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Report to the guard callback for known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val activity = fragment.activity
        // Without an activity nothing can be started, so only the click tracking is done.
        if (activity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val intent = CommonHelper.createActionIntent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.briletia.passenger")
        // Prefer the stock browser, fall back to any handler of the view intent
        val broswerIntent = Intent(intent)
        broswerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        broswerIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
        // The copy names the stock Android browser activity and adds a new-task flag. If that does
        // not resolve, the plain intent is tried. If neither resolves, nothing is started.
        if (activity.packageManager.resolveActivity(broswerIntent, 0) != null) {
            activity.startActivity(broswerIntent)
        } else if (activity.packageManager.resolveActivity(intent, 0) != null) {
            activity.startActivity(intent)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
