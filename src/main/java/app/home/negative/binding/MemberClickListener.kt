/*
 * Handles a tap on the member row. After the guard check on PendingRequestHolder, it drops the tap
 * when no item listener is set or when isFastClick flags it. Otherwise it tracks the click,
 * reports it, and forwards it with the row's entity and position. Every exit path ends with the
 * analytics auto-track call for the view.
 */
package app.home.negative.binding

import android.view.View
import app.common.DeviceInfo
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.android.track.sdk.annotation.TrackDataIgnore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity

open class MemberClickListener(
    private val colorResolver: ColorResolver,
    private val position: Int,
    private val bean: NegativeScreenEntity
) : View.OnClickListener {

    @TrackDataIgnore
    @SensorsDataInstrumented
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
        // The same guard check runs a second time, reading the holder again. If the first pass
        // cleared the callback, this pass takes the else branch again.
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
        // Both early returns still pass the view to the analytics helper before leaving, just as
        // the normal path does at its end.
        if (colorResolver.itemClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (DeviceInfo.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The item part of the position code is fixed at 1 here, and the entity's type is sent as
        // a string.
        TrackDataAPI.instance().track(
            "02",
            "0199.004.015.001",
            colorResolver.formatPositionCode(position + 1, 1),
            "" + bean.type
        )
        colorResolver.reportSideScreenClick("会员", 1, "")
        // The holder is read once more right before forwarding, so a callback registered since the
        // earlier checks is notified here.
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(
            arrayOf(
                1
            )
        ) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        colorResolver.itemClickListener.onItemClick(view, bean, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
