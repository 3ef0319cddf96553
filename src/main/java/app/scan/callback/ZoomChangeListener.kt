/*
 * Applies a zoom control's value to the shared camera after the GuardState check. The value is
 * treated as a percentage of the camera's maximum zoom. Nothing is changed when there is no
 * CameraManager2 instance, camera or parameters, or when zoom is unsupported.
 */
package app.scan.callback

import app.business.qrcode.zxing.CameraManager2
import com.briletia.passenger.business.scanlib.view.ZoomControllerView
import guard.GuardState

object ZoomChangeListener :
    ZoomControllerView.ZoomListener {
    override fun setZoom(i: Int) {
        CaptureFragment.INITIAL_STATE.let {
            // Known modes notify the pending callback, any other mode drops it
            GuardState.let { guardState ->
                val callback2 = guardState.callback
                if (callback2 != null) {
                    when (guardState.mode) {
                        "0", "1", "2", "3", "4" -> {
                            callback2.onStateChanged(arrayOf(1))
                    }
                        else ->
                            synchronized(guardState.lock) {
                                guardState.callback = null
                            }
                    }
                }
            }
            CameraManager2.instance?.camera?.let { camera ->
                camera.parameters?.let { parameters ->
                    if (parameters.isZoomSupported) {
                        // Integer math: maxZoom 30 and i 50 give 1500 / 100 = 15. Multiplying
                        // first avoids i / 100 truncating to 0.
                        parameters.zoom = parameters.maxZoom * i / 100
                        camera.parameters = parameters
                    }
                }
            }
        }
    }
}
