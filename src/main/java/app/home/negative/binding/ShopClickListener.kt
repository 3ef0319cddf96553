/*
 * Handles a tap on the shop row. After the guard check, it opens the shop's more link, then
 * forwards the tap with the row's entity and position to the item listener if one is set. The view
 * click is reported to analytics either way.
 */
package app.home.negative.binding

import android.view.View
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.ShopBean

class ShopClickListener(
    private val colorResolver: ColorResolver,
    private val mShop: ShopBean?,
    private val bean: NegativeScreenEntity,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(arrayOf(1)) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        // mShop must be non-null here, or the !! throws. The link opens before the listener check,
        // so it opens even when no listener is set.
        AppCommonUtils.openDeepLink(colorResolver.context, mShop!!.moreUrl)
        if (colorResolver.itemClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        colorResolver.itemClickListener.onItemClick(view, bean, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
