/*
 * Handles clicks on the pre-order fragment's phone-update and cancel-order views, choosing the
 * action by view id. The phone branch tracks an event and opens ModifyMobileActivity with the
 * fragment's order detail. The cancel branch drops repeated clicks, tracks an event and asks the
 * parent detail fragment to submit. Every path ends with a SensorsDataAutoTrackHelper click
 * record, the early return included.
 */
package app.express.preorder

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.express.detail.DalraVanFragment
import com.android.track.sdk.TrackDataAPI
import monitor.Monitor

class CloseClickListener(private val fragment: ExpressPreOrderFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Report to the monitor for known modes, otherwise drop its callback
        if (Monitor.callback != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.callback!!.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.callback = null }
            }
        }
        // Any other view id skips both branches and only gets the closing click record.
        when (v.id) {
            R.id.ll_update_phone -> {
                TrackDataAPI.instance().track("02", "0199.101.002.002")
                ModifyMobileActivity.startActivity(
                    fragment.activity,
                    fragment.extendDelegate.orderDetail
                )
            }
            R.id.ll_cancel_order -> {
                // A click that DeviceInfo.isRepeatedClick flags under the CANCEL_ORDER key is
                // still recorded, but returns before the tracking event and the submit.
                if (DeviceInfo.isRepeatedClick("CANCEL_ORDER")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                TrackDataAPI.instance().track("02", "0199.101.002.003")
                // The cancel action reaches the parent fragment. When the parent is not an
                // DalraVanFragment, the cast gives null and nothing is submitted.
                val detailFragment = AppCommonUtils.castTo(
                    fragment.parentFragment,
                    DalraVanFragment::class.java
                )
                // The safe call leaves a null cast result as a no-op, and submitEquity is given
                // null here.
                detailFragment?.submitEquity(null)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
