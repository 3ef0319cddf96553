/*
 * Runs the first phase of a CarChooseCheckableView's check animation. On each frame of the fade
 * animator, it copies the animated value into the view's pathLength and background alpha. Once 40
 * ms have played, it starts a second animator that traces a three-point check-mark path. The
 * view's animationRunning flag makes that hand-off happen at most once while it stays true. Each
 * GuardState checkpoint reports to the registered callback when mode is one of "0" to "4", and
 * otherwise clears the callback under GuardState.lock.
 */
package app.ui.decoration

import android.animation.ValueAnimator
import android.graphics.Path
import android.view.animation.PathInterpolator
import guard.GuardState
import com.briletia.passenger.baselib.view.CarChooseCheckableView

class CarChooseAlphaUpdater(
    val view: CarChooseCheckableView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val backgroundDrawable = this.view.backgroundDrawable
        if (backgroundDrawable != null) {
            // The cast requires the fade animator to produce Float values; an Int animator would
            // throw ClassCastException here.
            val animatedValue = animation.getAnimatedValue() as Float
            this.view.pathLength = animatedValue
            // setAlpha takes 0–255, and toInt truncates toward zero, so an animated value of 127.9
            // gives alpha 127.
            backgroundDrawable.setAlpha(animatedValue.toInt())
            // Frames before 40 ms of play time only fade. The first later frame with
            // animationRunning false starts the stroke.
            if (animation.getCurrentPlayTime() >= 40L && !this.view.animationRunning) {
                this.view.drawEnabled = true
                // Forces full opacity, so the background never stays partly faded once the stroke
                // begins.
                backgroundDrawable.setAlpha(255)
                // CHECKPOINT
                GuardState.callback?.let {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        it.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // The stroke animator runs from 0 to 1 over rightChAniDuration.
                // CarChooseInvalidateListener feeds each fraction back into pathLength.
                this.view.rightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                this.view.rightAnimator!!.setDuration(this.view.rightChAniDuration.toLong())
                this.view.rightAnimator!!
                    .addUpdateListener(CarChooseInvalidateListener(this.view))
                this.view.rightAnimator!!
                    .setInterpolator(PathInterpolator(0.4f, 0.0f, 0.0f, 1.0f))
                this.view.rightAnimator!!
                    .addListener(CarChooseAnimatorListener(this.view))
                // CHECKPOINT
                GuardState.callback?.let {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        it.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // The check mark's points are fractions of r, which CarChooseInitRunnable sets to
                // the view width. With r = 100 the path runs (29.2, 47.3) → (44.4, 64.1) → (73.6,
                // 34.9).
                val xValue = this.view.r
                val path: Path = Path()
                path.moveTo(
                    (0.29175 * xValue).toFloat(),
                    (0.4726825 * xValue).toFloat()
                )
                path.lineTo(
                    (0.444455 * xValue).toFloat(),
                    (0.6406175 * xValue).toFloat()
                )
                path.lineTo(
                    (0.736135 * xValue).toFloat(),
                    (0.3489375 * xValue).toFloat()
                )
                // pathMeasure is only created by CarChooseInitRunnable, so that must run first or
                // the !! throws. forceClosed is false, so the length covers just the two open
                // segments.
                this.view.pathMeasure!!.setPath(path, false)
                this.view.progress = this.view.pathMeasure!!.getLength()
                this.view.rightAnimator!!.start()
                // Set only after start, so the following fade frames skip this whole block.
                this.view.animationRunning = true
            }
        }
    }
}
