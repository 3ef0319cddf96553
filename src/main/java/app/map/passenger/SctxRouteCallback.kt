/*
 * Turns SCTX passenger route callbacks into updates on the map fragment, which is reached by
 * casting the listener to FragmentRouteListener, and also tracks events and writes logs. Driver
 * positions go straight to the fragment. Status changes refresh the info window, the pickup marker
 * and the remaining distance and time. The fragment also holds the shared state:
 * onRouteStatusChange stores a span index of 1 or 3, which onError later reads to pick its event
 * id. Every callback does nothing while the listener is null.
 */
package app.map.passenger

import android.view.View
import app.map.address.MapServiceImpl
import app.map.passenger.PassengerNavi.EmptyListener
import app.map.base2.SctxMapFragment.FragmentRouteListener
import app.router.RouterBody
import app.router.Router
import app.util.CommonHelper
import app.util2.TimeFormatUtils
import com.amap.api.maps.model.LatLng
import com.amap.sctx.PassengerRouteManager
import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R

/**
 * Handles SCTX PassengerRouteCallback results and forwards the route state to the listener's fragment.
 * <p>
 * 负责对SCTX导航结果进行处理，并向外回调导航状态変化（回调 + eventBusMessage方式通知）
 */
    internal class SctxRouteCallback
    (private val listener: EmptyListener?) : PassengerRouteManager.PassengerRouteCallback {

    // Converts each AMap LatLng to a T3LatLng before the fragment stores it as the current
    // position.
    override fun onDriverPositionChange(latlng: LatLng) {
        if (listener != null) {
            val latLng = T3LatLng.toT3LatLng(latlng)
            listener?.let {
                // 这里身为持有MapFragment对象的内部类（非静态），因此可以直接调用外部SctxMapFragment的内部静态方法
                // InnerClass -> OuterClass.this在内部类中可以直接获得
                (listener as FragmentRouteListener).fragment.setCurrentLatLng(latLng)
            }
        }
    }

    // Tracks an error only after a status update has set the span index; it is logged with the
    // current time whenever the listener is present.
    override fun onError(errorCode: Int, message: String) {
        if (listener != null) {
            listener?.let {
                // 统计埋点
                if ((listener as FragmentRouteListener).fragment.getLastSpanIndex() != -1) {
                    // A span index of 1 means the last status handled was 1, and any other set
                    // value (3) picks the second event id. The error is sent as "code: message",
                    // so 5 and "x" give "5: x".
                    if ((listener as FragmentRouteListener).fragment.getLastSpanIndex() == 1) {
                        TrackDataAPI.instance().track(
                            "23",
                            "0199.000.001.004",
                            (listener as FragmentRouteListener).fragment.getOrderKey(),
                            "2",
                            (listener as FragmentRouteListener).fragment.getTrackFlag().toString(),
                            (listener as FragmentRouteListener).fragment.getOrderId(),
                            errorCode.toString() + ": " + message
                        )
                    } else {
                        TrackDataAPI.instance().track(
                            "23",
                            "0199.000.001.009",
                            (listener as FragmentRouteListener).fragment.getOrderKey(),
                            "2",
                            (listener as FragmentRouteListener).fragment.getTrackFlag().toString(),
                            (listener as FragmentRouteListener).fragment.getOrderId(),
                            errorCode.toString() + ": " + message
                        )
                    }
                }
                val currTime =
                    TimeFormatUtils.formatTimestamp(System.currentTimeMillis(), "yyyy年M月d日 HH:mm:ss")
                // Joins the five message pieces and passes them, with the formatted time, to
                // CommonHelper for logging.
                CommonHelper.appendAndLog(
                    CommonHelper.buildFiveParts(
                        "SCTX PassengerOverlayRouteCallback onErrorCode:",
                        errorCode,
                        ",message:",
                        message,
                        ",currTime:"
                    ),
                    currTime,
                    "SctxMapFragment"
                )
            }
        }
    }

    // Only statuses 1 and 3 do anything beyond the log line. Each sets its span index, tracks
    // elapsed time and its own event, and refreshes the info window. Both then push the distance
    // and minutes to the route status holder.
    override fun onRouteStatusChange(status: Int, totalDistance: Float, totalTime: Long, remainDistance: Float, remainTime: Long) {
        if (listener != null) {
            listener?.let {
                // Every status is logged with the current time, including statuses ignored below.
                CommonHelper.logConcatFour(
                    "SCTX  onRouteStatusChange status:",
                    status,
                    ",currTime:",
                    TimeFormatUtils.formatTimestamp(System.currentTimeMillis(), "yyyy年M月d日 HH:mm:ss"),
                    "SctxMapFragment")
                // Example of the minute count: a remainTime of 125 gives 2, plus 1 for the
                // remainder of 5, so 3 minutes; a remainTime of 120 gives exactly 2.
                if (status == 3 || status == 1) {
                    // 剩余时间按分钟向上取整
                    var durationMinutes: Long = remainTime / 60 + if (remainTime % 60 == 0L) 0 else 1
                    if (status == 1) {
                        (listener as FragmentRouteListener).fragment.setLastSpanIndex(1)
                        // A wait start time of 0 means none is pending. It is reset to 0 after the
                        // elapsed time is tracked, so each wait is reported once.
                        if ((listener as FragmentRouteListener).fragment.getWaitStartTime() != 0L) {
                            // Milliseconds are divided by 1000 with truncation, so 45,500 ms
                            // becomes 45 seconds.
                            val waitTime: Long =
                                (System.currentTimeMillis() - (listener as FragmentRouteListener).fragment.getWaitStartTime()) / 1000
                            TrackDataAPI.instance().track(
                                "23",
                                "0199.017.002.004",
                                waitTime.toString()
                            )
                            (listener as FragmentRouteListener).fragment.setWaitStartTime(0)
                        }
                        TrackDataAPI.instance().track("23",
                            "0199.000.001.003",
                            (listener as FragmentRouteListener).fragment.getOrderKey(),
                            "2",
                            (listener as FragmentRouteListener).fragment.getTrackFlag().toString(),
                            (listener as FragmentRouteListener).fragment.getOrderId())
                        // Only status 1 scales the minutes to 80% and truncates them: 3 becomes 2
                        // (2.4) and 2 becomes 1 (1.6). The panel, the arrival check and the route
                        // status update all use this scaled value.
                        durationMinutes = (durationMinutes * 0.8).toLong()
                        // Distance is divided by 1000 for display, so 2500 becomes 2.5. If the
                        // driver is coming, the relay info is updated; otherwise switchPanel gets
                        // false, where status 3 passes true.
                        if ((listener as FragmentRouteListener).fragment.getInfoWindow() != null) {
                            if ((listener as FragmentRouteListener).fragment.isDriverComing()) {
                                (listener as FragmentRouteListener).fragment.getInfoWindow()
                                    ?.updateRelayInfo(
                                        remainDistance / 1000,
                                        durationMinutes
                                    )
                            } else {
                                (listener as FragmentRouteListener).fragment.getInfoWindow()
                                    ?.switchPanel(remainDistance/1000, durationMinutes, false)
                            }
                        }
                        // The check uses the raw remainDistance (under 100) or the scaled minutes
                        // (1 or less). With a remainTime of 120, the minutes go from 2 to 1, so
                        // the arrival marker appears however far away the driver is.
                        if (remainDistance < 100 || durationMinutes <= 1) {
                            // Both branches label the marker with bubble_driver_arrive. The
                            // limit-stop check only picks which builder makes the view, and that
                            // view then replaces the start point icon.
                            var view: View? = null
                            // 修改接乘客位置的 View
                            if ((listener as FragmentRouteListener).fragment.checkInLimitStop()) {
                                view = (listener as FragmentRouteListener).fragment.buildLimitStopViewOf((listener as FragmentRouteListener).fragment.getString(
                                    R.string.bubble_driver_arrive))
                                (listener as FragmentRouteListener).fragment.routeControllerOf().setStartPointIconView(view)
                            } else {
                                view = (listener as FragmentRouteListener).fragment.buildOriginPickupViewOf((listener as FragmentRouteListener).fragment.getString(
                                    R.string.bubble_driver_arrive))
                                (listener as FragmentRouteListener).fragment.routeControllerOf().setStartPointIconView(view)
                            }
                        }
                    } else {
                        (listener as FragmentRouteListener).fragment.setLastSpanIndex(3)
                        // The onboard start time works like the wait start time: 0 means none is
                        // set, and it is cleared once its elapsed seconds are tracked.
                        if ((listener as FragmentRouteListener).fragment.getOnboardStartTime() != 0L) {
                            val costTime: Long =
                                (System.currentTimeMillis() - (listener as FragmentRouteListener).fragment.getOnboardStartTime()) / 1000
                            TrackDataAPI.instance().track(
                                "23",
                                "0199.022.002.011",
                                costTime.toString()
                            )
                            (listener as FragmentRouteListener).fragment.setOnboardStartTime(0)
                        }
                        // From here the span index is 3, so a later onError uses the second error
                        // event id.
                        TrackDataAPI.instance().track(
                            "23",
                            "0199.000.001.008",
                            (listener as FragmentRouteListener).fragment.getOrderKey(),
                            "2",
                            (listener as FragmentRouteListener).fragment.getTrackFlag().toString(),
                            (listener as FragmentRouteListener).fragment.getOrderId()
                        )
                        // The minutes are not scaled here. A nonzero carIconRes selects
                        // setBoardState with the fragment's tip text; otherwise switchPanel is
                        // called with true.
                        if ((listener as FragmentRouteListener).fragment.getInfoWindow() != null) {
                            if ((listener as FragmentRouteListener).fragment.carIconRes != 0) {
                                (listener as FragmentRouteListener).fragment.getInfoWindow()
                                    ?.setBoardState(
                                        remainDistance / 1000,
                                        durationMinutes,
                                        true,
                                        (listener as FragmentRouteListener).fragment.getTipText()
                                    )
                            } else {
                                (listener as FragmentRouteListener).fragment.getInfoWindow()
                                    ?.switchPanel(remainDistance / 1000, durationMinutes, true)
                            }
                        }
                    }
                    // 更新剩余公里和时间
                    if ((listener as FragmentRouteListener).fragment.getRouteStatusOf() != null) {
                        (listener as FragmentRouteListener).fragment.getRouteStatusOf()?.setRemainDistance(remainDistance / 1000)
                        (listener as FragmentRouteListener).fragment.getRouteStatusOf()?.setRemainTime(durationMinutes)
                        // Notifies MapServiceImpl with the key keySCTXDistanceTime and true once
                        // the holder has the new values. Nothing is posted when the holder is
                        // null.
                        Router.post(
                            MapServiceImpl::class.java,
                            RouterBody(
                                "keySCTXDistanceTime",
                                true
                            )
                        )
                    }
                }
            }
        }
    }
}
