package app.belrilin

import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.briletia.passenger.baselib.view.birthday.BelriLinLayout
import app.belrilin.math.RandomRange
import io.reactivex.functions.Consumer
import probe.ProbeRegistry

/**
 * Starts the falling animation for one drop with random sideways drift and a random duration.
 */
class DropStartConsumer(@JvmField val layout: BelriLinLayout) : Consumer<ImageView> {
    override fun accept(drop: ImageView) {
        // report to the registered probe, or drop the probe when the mode is unknown
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // The X end is relative to the drop's own width, so a drift of 2 moves it two widths
        // sideways.
        val translateX = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, RandomRange.randomBetween(
                0f,
                5f
            ), // slight wind deviations, to both the left and right
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.ABSOLUTE, (layout.windowHeight + 100).toFloat()
        ) // beyond the bottom of the screen
        // Duration scales baseDuration by a factor from 0.75 to 1.25; with baseDuration 2000 that
        // is 1500 to 2500 ms.
        val animationDuration = (RandomRange.randomBetween(1f, 0.25f) * layout.baseDuration).toInt().toLong()
        translateX.duration = animationDuration
        // The listener returns the drop to the pool once the fall ends.
        translateX.setAnimationListener(DropAnimationListener(layout, drop))
        drop.startAnimation(translateX)
    }

}
