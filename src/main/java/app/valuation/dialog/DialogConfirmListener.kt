package app.valuation.dialog

import android.view.View

/**
 * Stops the countdown and dismisses; the countdown listener is not run on a confirm click.
 */
class DialogConfirmListener(val dialog: ConfirmWithTimeDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.timer?.cancel()
        dialog.dismiss()
    }
}
