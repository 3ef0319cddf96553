/*
 * Returns each falling drop view to its layout's pool once the drop's animation ends, and reports
 * start, repeat and end events to the probe registry. Each instance is bound to one layout and one
 * drop ImageView, and DropStartConsumer attaches a fresh instance to every TranslateAnimation it
 * starts.
 */
package app.belrilin

import android.view.animation.Animation
import android.widget.ImageView
import com.briletia.passenger.baselib.view.birthday.BelriLinLayout
import probe.ProbeRegistry

open class DropAnimationListener(@JvmField val layout: BelriLinLayout, @JvmField val mDrop: ImageView) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // report to the registered probe, or drop the probe when the mode is unknown
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
    }
    override fun onAnimationRepeat(animation: Animation) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
    }
    override fun onAnimationEnd(animation: Animation) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // This second check runs only if the first left the probe set, because an unknown mode has
        // already cleared it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // Releasing the view here, after the drop has left the screen, puts it back into dropPool
        // so DropViewSupplier can acquire it for a later batch.
        layout.dropPool.release(mDrop)
    }

}
