/*
 * Responds to an animator event on the confirm fragment by first settling the shared pending-guard
 * state, then resetting the overlay and bubble layout, and finally re-laying the bottom sheet.
 * Every input is fixed at construction, and the constructor arguments are only read. The work is
 * done on the fragment passed in, and bubbleMode is written last, once the layout work is done.
 */
package app.express.call.callback

import android.animation.Animator
import android.view.View
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import app.ui.animation.AnimatorCallback
import app.util2.ViewUtils2

class AnimationEndListener(
    private val presenter: ExpressCallConfirmFragment,
    private val hideBubble: Boolean,
    private val offsetX: Int,
    private val offsetY: Int,
    private val animate: Boolean,
    private val expandSheet: Boolean,
    private val flag: Boolean,
    private val peekHeight: Int,
    private val bottomPadding: Int,
    private val fromBottom: Boolean
) : AnimatorCallback {
    override fun onAnimationEvent(animator: Animator) {
        val presenter = presenter
        val hideBubble = hideBubble
        val offsetX = offsetX
        val offsetY = offsetY
        val animate = animate
        val expandSheet = expandSheet
        val flag = flag
        val peekHeight = peekHeight
        val bottomPadding = bottomPadding
        val fromBottom = fromBottom
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The bubble is hidden only when hideBubble is false; when it is true, the bubble's
        // visibility is left as it was.
        if (!hideBubble) {
            presenter.rushBuyBubbleView.setRushBuyBubbleVisibility(View.GONE)
            presenter.rushBuyBubbleView.setVisibility(View.GONE)
        }
        // The 52dp height is computed once and used both for the overlay and as the frame height
        // handed to adjustSheetLayout, so the two stay equal.
        val rushBuyFrameHeight: Int = AppCommonUtils.dpToPx(52f)
        ViewUtils2.setHeight(presenter.overlayView, rushBuyFrameHeight)
        ViewUtils2.setVerticalMargins(presenter.rushBuyBubbleView, offsetX, offsetY)
        // The bottom bar margin is reset and the overlay hidden on every call, whatever the flags.
        ViewUtils2.setBottomMargin(presenter.bottomBarLayout, 0)
        presenter.overlayView.setVisibility(View.GONE)
        // When animate is false, neither sheet method runs. Otherwise expandSheet chooses between
        // the full sheet adjustment and a peek-height-only update.
        if (animate) {
            if (expandSheet) {
                presenter.adjustSheetLayout(flag, peekHeight, rushBuyFrameHeight, bottomPadding, fromBottom)
            } else {
                presenter.setPeekHeightForCarList(flag, peekHeight, bottomPadding)
            }
        }
        presenter.bubbleMode = 3
    }
}
