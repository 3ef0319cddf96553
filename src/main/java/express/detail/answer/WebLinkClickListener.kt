/*
 * Opens a guidance web page on click. After the PendingRequestHolder check, it appends the order's
 * custom point flag to the base guidance URL, opens that URL through ExpressWebJsApi with the
 * fragment's context, and reports the click for view-click tracking.
 */
package express.detail.answer

import android.view.View
import app.business.weburl.H5Urls
import app.order.util.OrderTypes
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.webview.ExpressWebJsApi
import guard.PendingRequestHolder

class WebLinkClickListener(val owner: DalraVanAnswerFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Hands the pending request on for modes "0".."4", otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        val fragment = owner
        val customPointFlag: String =
            OrderTypes.getCustomPointFlag(fragment.extendDelegate.orderDetail)!!
        // Plain concatenation with no separator, so a flag "1" is appended directly to the end of
        // guidanceUrl.
        val guidanceUrl = H5Urls.guidanceUrl + customPointFlag
        ExpressWebJsApi.startUrl(fragment.context, guidanceUrl)
        // Click tracking runs only after the page start call returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
