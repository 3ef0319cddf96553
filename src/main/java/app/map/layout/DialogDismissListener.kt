package app.map.layout

import android.content.DialogInterface
import guard.GuardState

/**
 * Dismiss handler for the block selector dialog.
 */
class DialogDismissListener(val dialog: BlockSelectorDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        // The selection listener sets ready before it fires, so a dismiss that follows a pick
        // doesn't also report onDismissed.
        dialog.dismissListener?.takeIf { !dialog.ready }?.onDismissed()
        dialog.dismiss()
    }
}
