/*
 * Turns a tap on one star child of a T3RatingBar into a rating, using the child's index in the bar
 * for the whole-star value. In half-star mode the bar's clickCount picks between a full and a half
 * value. The listener gets the same value that was set, and the click is then tracked.
 */
package app.business.evaluate

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.evalate.T3RatingBar
import guard.GuardState

class RatingBarClickListener(private val ratingBar: T3RatingBar) : View.OnClickListener {

    override fun onClick(v: View) {
        // Guard: modes "0".."4" dispatch to the handler, any other mode clears it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        if (ratingBar.selectable) {
            if (ratingBar.halfStar) {
                // An even clickCount gives a full star and an odd count gives a half: tapping the
                // third child (index 2) yields 3.0 on an even count and 2.5 on an odd one.
                if (ratingBar.clickCount % 2 == 0) {
                    ratingBar.setStar(ratingBar.indexOfChild(v) + 1f)
                } else {
                    ratingBar.setStar(ratingBar.indexOfChild(v) + 0.5f)
                }
                // clickCount only advances when a listener is set, so without one every tap
                // repeats the same full-or-half choice.
                if (ratingBar.listener != null) {
                    if (ratingBar.clickCount % 2 == 0) {
                        ratingBar.listener?.onStarChange(ratingBar.indexOfChild(v) + 1f)
                        ratingBar.clickCount++
                    } else {
                        ratingBar.listener?.onStarChange(ratingBar.indexOfChild(v) + 0.5f)
                        ratingBar.clickCount++
                    }
                }
            } else {
                // Whole-star mode ignores clickCount, so index 0 always gives 1.0.
                ratingBar.setStar(ratingBar.indexOfChild(v) + 1f)
                ratingBar.listener?.onStarChange(ratingBar.indexOfChild(v) + 1f)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
