/*
 * Handles banner item clicks for the ongoing-trip fragment by running the guard check and then
 * having the fragment animate the clicked view's visibility according to the show flag.
 */
package app.express.ongoing.detail

import android.view.View
import app.common.AppCommonUtils
import app.ongoing.express.callback.BannerItemClickListener
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.GuardState

class OngoingFocusListener(private val fragment: DalraVanGoingFragment) :
    BannerItemClickListener {
    override fun onItemClicked(view: View, itemTag: String?, show: Boolean) {
        checkGuard()
        // Both dimension resources are read again on every click and passed with the view and
        // flag; itemTag is not used here.
        fragment.animateViewVisibility(
            view,
            show,
            AppCommonUtils.getDimension(R.dimen.aui_dp_40),
            AppCommonUtils.getDimension(R.dimen.aui_dp_69)
        )
    }

    // Reports to the guard for known levels, otherwise clears its reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            // A null or unlisted level falls to the else branch, so the reporter is cleared and
            // later checks skip reporting.
            when (GuardState.level) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }
}
