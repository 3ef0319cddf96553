/*
 * Moves two views in step from one integer ValueAnimator. The first view's height is set to the
 * negated frame value, and the second view's bottom margin is set to the raw value. Each frame
 * runs the PendingRequestHolder check before either view changes.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import app.util2.ViewUtils2
import guard.PendingRequestHolder

class ViewOffsetUpdateListener(
    val firstView: View,
    val secondView: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 模式为 0-4 时通知回调，否则清空回调
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        dval.notifyGuard(arrayOf(1))
                        // Negating the value links the two views. A frame value of -80 gives the
                        // first view a height of 80 and the second view a bottom margin of -80.
                        ViewUtils2.setHeight(firstView, -(animation.getAnimatedValue() as Int))
                        ViewUtils2.setBottomMargin(secondView, animation.getAnimatedValue() as Int)
                        // The return skips the copy of these two setters below, so each view is
                        // updated once per frame.
                        return
                    }
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        ViewUtils2.setHeight(firstView, -(animation.getAnimatedValue() as Int))
        ViewUtils2.setBottomMargin(secondView, animation.getAnimatedValue() as Int)
        return
    }
}
