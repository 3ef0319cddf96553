/*
 * Click handler for the splash image. Ads that are not T3 ads only record the Sensors click. T3
 * ads are opened through LaunchActivity.showAd, and then three tracking calls follow: a
 * resource-state click, a TrackDataAPI event and the Sensors click. GuardState is checked four
 * times along the way. Once a mode outside "0" to "4" clears the callback, every later check in
 * this method takes its null branch.
 */
package app.launch2

import android.text.TextUtils
import android.view.View
import app.util2.PassengerUtils
import app.util2.trackResourceStateClick
import com.android.track.sdk.TrackDataAPI
import com.android.track.sdk.annotation.TrackDataIgnore
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.shell.activity.LaunchActivity
import com.briletia.passenger.shell.activity.OpenAdEntity
import guard.GuardState

class AdClickListener2(
    val activity: LaunchActivity,
    val entry: OpenAdEntity
) : View.OnClickListener {

    @TrackDataIgnore
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Modes "0".."4" notify the guard callback; any other mode drops it.
        when (val callback = GuardState.callback) {
            null -> Unit
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Non-T3 ads return here, so they skip showAd, the resource-state click and the
        // TrackDataAPI event.
        if (!entry.isT3Ad()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        LaunchActivity.TAG
        when (val callback = GuardState.callback) {
            null -> Unit
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // The ad is opened before any of the tracking below runs.
        activity.showAd(entry)
        when (val callback = GuardState.callback) {
            null -> Unit
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // A null or empty adUrl becomes "", so the resource-state click never receives null.
        val adUrl = when (val ad = entry) {
            null -> ""
            else -> if (TextUtils.isEmpty(ad.adUrl)) "" else ad.adUrl
        }
        // All three branches send the same three tracking calls. They differ only in GuardState
        // handling: null does nothing, modes "0" to "4" dispatch first, and other modes clear the
        // callback first.
        when (val callback = GuardState.callback) {
            null -> {
                // Fixed page, position and resource labels, with 1 as the position index and the
                // adUrl value computed above with its empty-string fallback.
                PassengerUtils.trackResourceStateClick(
                    "用车首页",
                    "开屏",
                    "",
                    "开屏广告",
                    1,
                    adUrl
                )
                val tracker = TrackDataAPI.instance()
                // This is the raw adUrl, not the fallback above, so it can still be null here.
                val adId = entry.adUrl
                // A null or empty imageUrl becomes "".
                val imageUrl =
                    if (android.text.TextUtils.isEmpty(entry.imageUrl)) {
                        ""
                    } else {
                        entry.imageUrl
                    }
                // The event code is fixed; the ad URL and image URL are passed as extra values.
                tracker.track("02", "0199.034.001.001", adId, imageUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> {
                        callback.dispatch(arrayOf(1))
                        PassengerUtils.trackResourceStateClick(
                            "用车首页",
                            "开屏",
                            "",
                            "开屏广告",
                            1,
                            adUrl
                        )
                        val tracker = TrackDataAPI.instance()
                        val adId = entry.adUrl
                        val imageUrl =
                            if (android.text.TextUtils.isEmpty(entry.imageUrl)) {
                                ""
                            } else {
                                entry.imageUrl
                            }
                        tracker.track("02", "0199.034.001.001", adId, imageUrl)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    else -> {
                        // The callback is cleared before tracking, so the GuardState checks in the
                        // other handlers skip it afterwards.
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        PassengerUtils.trackResourceStateClick(
                            "用车首页",
                            "开屏",
                            "",
                            "开屏广告",
                            1,
                            adUrl
                        )
                        val tracker = TrackDataAPI.instance()
                        val adId = entry.adUrl
                        val imageUrl =
                            if (android.text.TextUtils.isEmpty(entry.imageUrl)) {
                                ""
                            } else {
                                entry.imageUrl
                            }
                        tracker.track("02", "0199.034.001.001", adId, imageUrl)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                }
            }
        }
    }
}
