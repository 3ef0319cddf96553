/*
 * Handles a click on an EvaluateView. After the GuardState check it reads the arrow's Int tag and
 * notifies the hosting fragment. It then shows or hides the recycler list based on that tag and
 * reports the click to the Sensors analytics helper.
 */
package app.business.evaluate

import android.view.View
import app.express.evaluate.ExpressEvaluateFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.evalate.EvaluateView
import guard.GuardState

class EvaluateViewClickListener(private val view: EvaluateView) : View.OnClickListener {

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
        // The tag is read before the fragment callback runs, so the visibility choice uses the
        // value it held at click time; a null arrow or a non-Int tag throws here.
        val arrowTag = view.arrowView!!.tag as Int
        (view.listener as ExpressEvaluateFragment?)?.onEvaluateViewClick(view)
        // A tag of 0 makes the list visible and any other value hides it.
        view.setRecyclerViewVisible(arrowTag == 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
