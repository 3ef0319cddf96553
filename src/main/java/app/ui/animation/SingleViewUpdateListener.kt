/*
 * Frame listener with the same behaviour as SecondViewUpdateListener. On each frame it runs the
 * PendingRequestHolder check and then sets the view's bottom margin to the animator's current Int
 * value.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import app.util2.ViewUtils2
import guard.PendingRequestHolder

class SingleViewUpdateListener : ValueAnimator.AnimatorUpdateListener {

    val view: View

    constructor(view: View) {
        this.view = view
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 模式为 0-4 时通知回调，否则清空回调
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        dval.notifyGuard(arrayOf(1))
                        // The cast fails on a float or object animator, so the animator must
                        // produce Int values.
                        ViewUtils2.setBottomMargin(view, animation.getAnimatedValue() as Int)
                        return
                    }
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // The clearing branch and the no-callback case both end up here, so the margin still
        // follows the animation after the callback is gone.
        ViewUtils2.setBottomMargin(view, animation.getAnimatedValue() as Int)
        return
    }
}
