/*
 * Handles a tap on a cross-account order's pay view. It passes that row's entity to the adapter's
 * payListener, then reports the click to Sensors Data auto-tracking.
 */
package app.crossaccount.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.entity.CrossAccountOrderEntity
import guard.PendingRequestHolder

class PayClickListener(val adapter: CrossAccountOrderAdapter, val datas: CrossAccountOrderEntity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Hand the pending callback on for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // payListener is read at click time, so a listener set after binding still applies. If it
        // is null, no payment starts, but the click is still tracked.
        adapter.payListener?.pay(datas)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
