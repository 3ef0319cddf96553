/*
 * Responds to express actions on the going-detail page. refreshOrder re-requests the order data
 * through the fragment's presenter, and showCountdownDialog opens a WaitDialog with the given
 * countdown and interval.
 */
package app.express.ongoing.detail

import app.brivitia.dialog.WaitDialog
import app.ongoing.express.callback.ExpressActionListener
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment

/**
 * Listener that refreshes the order and shows the countdown dialog.
 */
class WaitingDialogListener(
    private val fragment: DalraVanGoingFragment
) : ExpressActionListener {

    override fun refreshOrder() {
        checkGuardState()
        fragment.presenter.requestOrderData(null)
    }

    override fun showCountdownDialog(countdown: Long, interval: Long) {
        checkGuardState()
        checkGuardState()
        checkGuardState()
        // Without a context no dialog can be built, so the call does nothing.
        val context = fragment.context ?: return
        // A new dialog replaces the stored one only when none exists or the stored one is not
        // showing, so repeated calls keep a visible countdown running.
        if (fragment.dialogW == null || !fragment.dialogW!!.isShowing) {
            fragment.dialogW = WaitDialog(context, countdown, interval)
            fragment.dialogW?.show()
        }
    }
}
