/*
 * Prepares a CarChooseCheckableView for its check animation. It makes the view clickable and loads
 * the selected and unselected backgrounds. It fills in durations and interpolators only where the
 * view holds none, then creates the PathMeasure, Path and stroke Paint that the other decoration
 * listeners read. It finishes by building the animators through initAnimator and storing the width
 * as r. If it runs before layout, getWidth returns 0 and the check-mark path scaled from r
 * collapses to a point.
 */
package app.ui.decoration

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import guard.GuardState
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.view.CarChooseCheckableView

class CarChooseInitRunnable(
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
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        this.view.setClickable(true)
        // A background already set on the view is kept; the drawable below is only the fallback
        // when none exists.
        this.view.backgroundDrawable = this.view.getBackground()
        this.view.selectBackgroundDrawable =
            this.view.getResources().getDrawable(R.drawable.ic_choose_background, null)
        this.view.noSelectBackgroundDrawable =
            this.view.getResources().getDrawable(R.drawable.ic_nochoose_background, null)
        if (this.view.backgroundDrawable == null) {
            this.view.backgroundDrawable =
                this.view.getResources().getDrawable(R.drawable.express_car_choose_select, null)
            this.view.setBackground(this.view.backgroundDrawable)
        }
        this.view.rightChColor = CarChooseCheckableView.COLOR_WHITE
        // Zero and negative values both count as unset and become 160 ms for the fade and 280 ms
        // for the stroke.
        if (this.view.backgroundAniDuration <= 0) {
            this.view.backgroundAniDuration = 160
        }
        if (this.view.rightChAniDuration <= 0) {
            this.view.rightChAniDuration = 280
        }
        // Each missing interpolator falls back to the view's shared interpolator, so both
        // animations ease the same way unless one was set.
        if (this.view.backgroundInterpolator == null) {
            this.view.backgroundInterpolator = this.view.interpolator
        }
        if (this.view.rightCInterpolator == null) {
            this.view.rightCInterpolator = this.view.interpolator
        }
        this.view.pathMeasure = PathMeasure()
        this.view.path = Path()
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The STROKE style draws the path as a line instead of a
        // filled shape.
        val paint = Paint(1)
        paint.setColor(this.view.rightChColor)
        paint.setStyle(Paint.Style.STROKE)
        this.view.paint = paint
        // Called after the paint, path and measure are assigned, so the animators it builds can
        // reach them.
        this.view.initAnimator()
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // r feeds the check-mark coordinates in CarChooseAlphaUpdater.
        this.view.r = this.view.getWidth()
    }
}
