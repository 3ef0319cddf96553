package app.passenger.component.business.evaluate

import com.briletia.passenger.business.evalate.EvaluateView
import com.briletia.passenger.business.evalate.T3RatingBar

/**
 * Star listener of an EvaluateView's rating bar: a new score shows the labels kept for it, and the
 * page hosting the view shows the score's words and expands its sheet.
 */
class RatingChangeListener(private val view: EvaluateView) : T3RatingBar.OnRatingChangeListener {

    override fun onStarChange(star: Float) {
        view.showLabelsForStar(star.toInt())
        view.listener?.onEvaluateViewClick(view)
    }
}
