/*
 * Counts taps on a view in the count shared with LoginMobileFragment. Once the count passes 6, it
 * resets the count and navigates to the develop route. Each tap runs the ResultHook check up to
 * four times. In modes "0" to "4" a registered callback can get several results per tap. In any
 * other mode the first check clears the callback and the later checks find null.
 */
package login.ui

import android.view.View
import com.android.track.sdk.annotation.TrackDataIgnore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.common.annotation.FastDoubleClickIgnore
import app.util.CommonHelper
import hook.ResultHook

/**
 * Hidden entry point to the develop environment: repeated clicks count up in
 * fragment.mState, and the counter is shared with the fragment.
 */
open class DevModeClickListener(val fragment: LoginMobileFragment) : View.OnClickListener {
    @TrackDataIgnore
    @FastDoubleClickIgnore
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Known modes notify the registered callback; any other mode unregisters it.
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // This repeat acts only if the check above left the callback set.
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // The count is tested before it grows. From 0, taps one to seven see 0 to 6 and only
        // increment. The eighth tap sees 7, resets and navigates, and the increment below leaves
        // 1, so each later navigation needs seven taps.
        if (fragment.mState > 6) {
            if (ResultHook.callback != null) {
                when (ResultHook.mode) {
                    "0" -> ResultHook.callback?.onResult(arrayOf(1))
                    "1" -> ResultHook.callback?.onResult(arrayOf(1))
                    "2" -> ResultHook.callback?.onResult(arrayOf(1))
                    "3" -> ResultHook.callback?.onResult(arrayOf(1))
                    "4" -> ResultHook.callback?.onResult(arrayOf(1))
                    else -> {
                        synchronized(ResultHook.lock) {
                            ResultHook.callback = null
                        }
                    }
                }
            }
            fragment.mState = 0
            CommonHelper.navigateTo("/env/develop")
        }

        // With an unchanged mode of "0" to "4" and the callback still set, a tap that navigates
        // delivers four results and any other tap delivers three.
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // Runs on every tap, including the one that just reset the count.
        fragment.mState++
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
