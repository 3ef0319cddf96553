/*
 * A single shared dismiss callback that runs the GuardState check and then closes the dialog with
 * animation. It keeps no state of its own, so one instance serves every dialog it is given.
 */
package app.hotcity.select

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

object DialogDismissListener: ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        dialog!!.dismissWithAnimation()
    }
}
