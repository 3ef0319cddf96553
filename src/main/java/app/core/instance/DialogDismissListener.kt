/*
 * Finishes the host when a BadReviewDialog is dismissed: if the dialog's context is an Activity,
 * the keyboard is hidden and the Activity finished, otherwise nothing is closed.
 */
package app.core.instance

import android.app.Activity
import android.content.DialogInterface
import app.common.DeviceInfo
import guard.PendingRequestHolder

class DialogDismissListener(@JvmField val dialog: BadReviewDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val p = PendingRequestHolder.GuardState.callback
        if (p != null) { when (PendingRequestHolder.GuardState.mode) { "0","1","2","3","4" -> { p.dispatch(arrayOf<Int>(1)) } else -> synchronized(PendingRequestHolder.GuardState.lock){PendingRequestHolder.GuardState.callback=null} } }
        // Each of the three contextOf calls repeats the guard check, so a set callback can be
        // dispatched several times in one dismiss.
        if (BadReviewDialog.contextOf(dialog) is Activity) {
            DeviceInfo.hideKeyboard(BadReviewDialog.contextOf(dialog) as Activity)
            (BadReviewDialog.contextOf(dialog) as Activity).finish()
        }
    }
}
