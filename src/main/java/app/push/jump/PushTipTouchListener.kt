/*
 * Forwards every touch on the push tip banner to the ViewSwipeHelper's gesture detector and
 * returns its answer, so the banner consumes the event only when the detector handles it.
 */
package app.push.jump

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import probe.ProbeRegistry

class PushTipTouchListener(@JvmField val manager: ViewSwipeHelper) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // report to the registered probe, or drop the probe when the mode is unknown
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // A false result lets the view's own touch handling run, so the click listener
        // PushTipRunnable set can still fire.
        return manager.gestureDetector.onTouchEvent(event)
    }
}
