/*
 * Handles a click on the detail screen's back control. An evaluation page shown inside the
 * fragment gets its own back handling, and anything else falls back to the fragment's handleBack.
 * The click is then passed to the analytics auto-tracker.
 */
package app.express.detail

import android.view.View
import app.express.evaluate.ExpressEvaluateFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BackClickListener(private val view: DalraVanFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        run {
            // Report to the runtime probe, or drop it when its mode is unknown
            if (RuntimeProbe.Config.reporter != null) {
                when (RuntimeProbe.Config.mode) {
                    "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                    else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
                }
            }
            val currentFragment = this.view.currentFragment
            // handleBack runs whenever the current fragment is not an ExpressEvaluateFragment,
            // including when it is null.
            if (currentFragment is ExpressEvaluateFragment) {
                currentFragment.onBackPressedImpl()
            } else {
                this.view.handleBack()
            }
        }
        // Tracking runs after the back handling and uses the clicked View, not the fragment field
        // that is also named view.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
