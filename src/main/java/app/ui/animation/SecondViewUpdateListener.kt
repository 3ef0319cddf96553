/*
 * Update listener that drives one view's bottom margin from an integer ValueAnimator. Each frame
 * first runs the PendingRequestHolder check, and then applies the animated value.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import app.util2.ViewUtils2
import guard.PendingRequestHolder

class SecondViewUpdateListener : ValueAnimator.AnimatorUpdateListener {

    val view: View

    constructor (view: View) {
        this.view = view
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 模式为 0-4 时通知回调，否则清空回调
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        dval.notifyGuard(arrayOf(1))
                        // The animator must produce Int values, for example one built with ofInt.
                        // A frame value of 120 sets the bottom margin to 120.
                        ViewUtils2.setBottomMargin(view, animation.getAnimatedValue() as Int)
                        // Returning here keeps the margin from being set a second time below. Each
                        // branch sets the margin exactly once per frame.
                        return
                    }
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        ViewUtils2.setBottomMargin(view, animation.getAnimatedValue() as Int)
        return
    }
}
