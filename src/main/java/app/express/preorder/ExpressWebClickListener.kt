package app.express.preorder

import android.view.View
import app.order.util.OrderTypes
import app.business.weburl.H5Urls
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import monitor.Monitor

/**
 * Opens the guidance web page for the current order when the guide tips view is tapped.
 */
class ExpressWebClickListener(private val fragment: ExpressPreOrderFragment) : View.OnClickListener {
    
    override fun onClick(view: View) {
        // Report to the monitor for known modes, otherwise drop its callback
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback!!.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        // The custom point flag of the order detail is appended to the guidance URL, so the page
        // depends on the order shown. The delegate must be an DalraVanDelegate or the cast
        // throws.
        val url = H5Urls.guidanceUrl + OrderTypes.getCustomPointFlag((fragment.extendDelegate as DalraVanDelegate).orderDetail)
        ExpressWebJsApi.startUrl(fragment.getContext(), url)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
