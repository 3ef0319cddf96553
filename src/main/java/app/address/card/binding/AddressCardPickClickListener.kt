/*
 * Handles a click on the card's pickup address: after the GuardState check, it calls the
 * listener's onRecommendBubbleClick if a listener is set, then reports the click to Sensors
 * analytics.
 */
package app.address.card.binding

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.entrance.view.AddressCardView
import guard.GuardState

class AddressCardPickClickListener(private val addressCard: AddressCardView) : View.OnClickListener {

    // 上车地址编辑
    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With no listener, the click is only tracked.
        addressCard.addressCardListener?.onRecommendBubbleClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
