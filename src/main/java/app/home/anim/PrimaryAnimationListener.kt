/*
 * Listens to a home-map view animation and clears the shrink-in-progress flag on HomeMapAnimations
 * when the animation ends. The start and repeat callbacks only touch the monitor. The end callback
 * does the same before resetting isShrinkAnimDoing, so the owning HomeMapAnimations can see that
 * the shrink is no longer running.
 */
package app.home.anim

import android.view.animation.Animation
import com.briletia.passenger.module.home.HomeMapAnimations
import monitor.Monitor

public class PrimaryAnimationListener(private val animations: HomeMapAnimations) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        // The flag is reset only here. If the animation never reaches its end callback,
        // isShrinkAnimDoing stays true.
        animations.isShrinkAnimDoing = false
    }

    override fun onAnimationRepeat(animation: Animation?) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
    }
}
