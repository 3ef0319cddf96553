/*
 * Restarts a CarChooseCheckableView's selection animation. It shows the selected background,
 * rebuilds the animators, sets the stroke width and cancels any fade or stroke animator still
 * running. It then starts the fade, whose frames CarChooseAlphaUpdater handles.
 */
package app.ui.decoration

import guard.GuardState
import com.briletia.passenger.baselib.view.CarChooseCheckableView

class CarChooseResetRunnable(
    val view: CarChooseCheckableView,
) : Runnable {
    override fun run() {
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        this.view.setBackground(this.view.selectBackgroundDrawable)
        this.view.initAnimator()
        val paint = this.view.paint
        val strokeWidth = this.view.storkeWidth
        // A stroke width of exactly 0 is treated as unset and becomes 5 px; any other value is
        // used as given.
        paint!!.setStrokeWidth(if (strokeWidth == 0.0f) 5.0f else strokeWidth)
        val fadeAnimator = this.view.fadeAnimator
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel()
        }
        val rightAnimator = this.view.rightAnimator
        if (rightAnimator != null && rightAnimator.isRunning()) {
            rightAnimator.cancel()
        }
        // fadeAnimator must have been assigned, presumably by initAnimator above, or the !!
        // throws.
        this.view.fadeAnimator!!.start()
    }
}
