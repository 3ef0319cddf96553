/*
 * Applies a received custom spot to the pre-order fragment. A spot with the guide flag shows the
 * guide tips view, fills it with the spot and makes it open the guidance page. Any other spot
 * hides the view. The spot and the order detail's route locations then go to the order info's
 * showCustomSpots. guideTipsView and orderInfo must be set before this runs, or the non-null
 * assertions throw.
 */
package app.express.preorder

import android.view.View
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.Action1
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.map.entity.CustomSpot
import monitor.Monitor

class CustomSpotCallback(private val fragment: ExpressPreOrderFragment) : Action1<CustomSpot?> {
    
    override fun call(spot: CustomSpot?) {
        // Report to the monitor for known modes, otherwise drop its callback
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback!!.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        logDefault("PreOrderDetailFragment", "findLimitStop -> hasCustomPoint -> showLimitStopNavigation -> onBindData")
        TrackDataAPI.instance().track("01", "0199.101.001.001")
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback!!.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        
        // A null spot takes the else branch, so the tips are hidden.
        if (spot != null && spot.isGuideFlag) {
            fragment.guideTipsView!!.setVisibility(View.VISIBLE)
            fragment.guideTipsView!!.setSpot(spot)
            // A tap on the tips view goes to ExpressWebClickListener, which opens the guidance URL
            // for this order.
            fragment.guideTipsView!!.setOnClickListener(ExpressWebClickListener(fragment))
        } else {
            fragment.guideTipsView!!.setVisibility(View.GONE)
        }
        
        val delegate = fragment.extendDelegate
        // The spread operator passes each route location as its own vararg argument after the
        // spot.
        delegate.orderInfo!!.showCustomSpots(true, false, spot, *AppCommonUtils.buildRouteLocations(delegate.orderDetail))
    }
}
