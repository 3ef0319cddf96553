/*
 * Drives the pay container's height from a running ValueAnimator. On each frame it settles
 * PendingRequestHolder, then writes the animated value into the container's layout height.
 */
package app.pay.ui.widget

import android.animation.ValueAnimator
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * 控制页面dialog高度
 *
 */
internal class HeightAnimatorListener(private val layout: PaymentCashierLayout) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // The cast needs an integer-valued animator; a float or other type throws on the first
        // frame.
        layout.payContainer!!.layoutParams.height = animation.animatedValue as Int
        // Changing layoutParams.height alone does not re-measure the view; requestLayout makes the
        // new height take effect.
        layout.payContainer!!.requestLayout()
    }

}
