/*
 * Requests available appointment times when the confirm card is clicked. It reaches the presenter
 * through the card's contact listener and builds a passenger/v1/appointment request. The city id
 * and origin coordinates are added when they are known. The request is sent with an
 * AvailableTimeCallback bound to that presenter. A track event is logged first, and the click is
 * reported to Sensors Analytics whether or not a listener is set.
 */
package app.passenger.listener

import android.view.View
import app.callback2.LocationStore
import app.passenger.contact.AvailableTimeCallback
import app.passenger.contact.PassengerConfirmFragment.ConfirmCardHandler
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.business.view.PassengerConfirmCardView
import app.net.client.NetRequestHandler
import guard.GuardState

class PassengerConfirmClickListener(val cardView: PassengerConfirmCardView) : View.OnClickListener {

    override fun onClick(view: View) {
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        val callback = cardView.getContactListener()
        if (callback != null) {
            // The cast assumes the listener is a ConfirmCardHandler; any other type throws
            // ClassCastException before anything is tracked or sent.
            val handler = callback as ConfirmCardHandler
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            TrackDataAPI.instance().track("02", "0199.047.002.002")
            val presenter = handler.fragment.presenter
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // The presenter's netGroup is passed into the request, so the request belongs to that
            // presenter's group.
            val request = ModelNetMap("passenger/v1/appointment", presenter.netGroup)
            // A missing city id or origin location only leaves those keys out; the request is
            // still sent without them.
            if (presenter.addressStore.cityId != null) {
                request.put("cityId", presenter.addressStore.cityId)
            }
            val location = LocationStore.getOriginLocation()
            if (location != null) {
                request.put("longitude", location.lng)
                request.put("latitude", location.lat)
            }
            // The reply goes to AvailableTimeCallback, which holds the same presenter that
            // supplied the request's data.
            NetRequestHandler.getInstance(null).request(request, AvailableTimeCallback(presenter))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
