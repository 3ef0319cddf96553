/*
 * Runs when the rush-buy bubble animation signals an event. It hides the bubble only when needHide
 * is false, then applies the given vertical margins to it.
 */
package app.express.call.callback

import android.animation.Animator
import android.view.View
import app.ui.animation.AnimatorCallback
import app.util2.ViewUtils2

internal class RushBuyBubbleAnimListener(
    private val view: ExpressCallConfirmFragment,
    private val needHide: Boolean,
    private val paddingStart: Int,
    private val paddingEnd: Int
) : AnimatorCallback {
    override fun onAnimationEvent(animation: Animator) {
        if (!needHide) {
            view.rushBuyBubbleView.setRushBuyBubbleVisibility(View.GONE)

            view.rushBuyBubbleView.visibility = View.GONE
        }
        ViewUtils2.setVerticalMargins(view.rushBuyBubbleView, paddingStart, paddingEnd)

        // bubbleMode is set to 3 after every event, whatever needHide is.
        view.bubbleMode = 3
    }
}
