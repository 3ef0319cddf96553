/*
 * Parses a comma-separated route string and stores its second field, converted to minutes, as the
 * fragment's baseMinutes. It then forwards the raw string to the fragment's result callback.
 */
package app.map.marker

import android.text.TextUtils
import app.map.spot.MapUtils
import com.android.track.sdk.TrackDataAPI
import guard.RuntimeGuard

internal class CoordinateStringCallback(private val presenter: CallWaitMapFragment) : MapUtils.PathCallback {
    override fun handleCoordinates(coords: String?) {
        // Report to the runtime guard in a known mode, otherwise detach its monitor
        if (RuntimeGuard.monitor != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.monitor.report(1)
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.monitor = null
                }
            }
        }
        var distance = 0
        if (!TextUtils.isEmpty(coords) && coords != null && coords.contains(",")) {
            // Trailing empty parts are dropped, as String.split does in Java
            val parts = coords.split(",").dropLastWhile { it.isEmpty() }
            // Only strings with at least three fields after trailing empties are dropped count:
            // "a,300,b" gives 300, while "a,300," or a string with no comma leaves 0; a
            // non-numeric second field throws NumberFormatException.
            if (parts.size >= 3) distance = parts[1].toInt()
        }
        presenter.baseMinutes = MapUtils.secondsToMinutes(distance.toLong())
        if (presenter.resultCallback != null) {
            TrackDataAPI.instance().track("02", "0199.006.002.005")
            (presenter.resultCallback ?: return)!!.call(coords)
        }
    }
}
