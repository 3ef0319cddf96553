/*
 * Shows notices in a ViewFlipper and serves as the click listener for its child views. A click
 * passes the clicked child's position to an optional OnNoticeClickListener and records the click
 * through the analytics helper.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import guard.GuardState

open class NoticeView : ViewFlipper, View.OnClickListener {

    @JvmField
    var listener: OnNoticeClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface OnNoticeClickListener {
        fun onNoticeClick(position: Int)
    }

    fun setOnNoticeClickListener(listener: OnNoticeClickListener?) {
        this.listener = listener
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> try {
                    // If detaching the probe throws, the click is still tracked before the error
                    // propagates, so trackViewOnClick runs on this path as well as the normal one.
                    synchronized(GuardState.lock) { GuardState.probe = null }
                } catch (e: Throwable) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    throw e
                }
            }
        }
        // The child's tag must hold an Int position; a null or non-Int tag makes this cast throw
        // before the listener or tracking runs.
        val position = v.tag as Int
        listener?.onNoticeClick(position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
