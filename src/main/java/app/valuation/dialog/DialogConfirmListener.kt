package app.valuation.dialog

import android.view.View

/**
 * Dismisses only; the countdown listener is not run on a confirm click.
 */
class DialogConfirmListener(val dialog: ConfirmWithTimeDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
