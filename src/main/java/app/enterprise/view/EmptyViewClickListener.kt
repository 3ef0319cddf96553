/*
 * Passes a click on the enterprise empty view to the data-loading callback of its listener, then
 * records the click with the Sensors analytics helper. Guard checks run before the listener block
 * and again inside it.
 */
package app.enterprise.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.view.T3EnterpriseEmptyView
import applydetail.EmptyViewListener2
import guard.GuardState

class EmptyViewClickListener(
    val emptyView: T3EnterpriseEmptyView
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }

        // Nothing is reloaded when no listener is set. The listener is cast to EmptyViewListener2,
        // so a listener of any other type throws ClassCastException here.
        emptyView.emptyListener?.run {
            val callback = (this as EmptyViewListener2).callback
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            callback.initData()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
