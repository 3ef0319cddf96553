/*
 * Shows or hides a clicked banner item view after the guard check; the what argument is never
 * read.
 */
package app.express.ongoing.detail

import android.view.View
import app.common.AppCommonUtils
import app.ongoing.express.callback.BannerItemClickListener
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.AdbGuard

class TipVisibilityListener(@JvmField val fragment: DalraVanGoingFragment) :
    BannerItemClickListener {

    override fun onItemClicked(view: View, what: String?, visible: Boolean) {
        // Report to the guard for a known state, otherwise drop its reporter
        if (AdbGuard.reporter != null) {
            when (AdbGuard.state) {
                "0", "1", "2", "3", "4" -> AdbGuard.reporter.report(1)
                else -> synchronized(AdbGuard.lock) {
                    AdbGuard.reporter = null
                }
            }
        }
        if (visible) {
            // Showing animates the view to visible, passing the dp_44 dimension and 0 as the last
            // argument. Hiding below just turns visibility off at once, with no animation.
            fragment.animateViewVisibility(view, true, AppCommonUtils.getDimension(R.dimen.dp_44), 0)
        } else {
            ViewUtils2.setVisible(view, false)
        }
    }

}
