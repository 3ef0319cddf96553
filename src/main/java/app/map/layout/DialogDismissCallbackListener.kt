package app.map.layout

import android.content.DialogInterface
import guard.GuardState

/**
 * Dismiss handler for the spot image dialog.
 */
class DialogDismissCallbackListener(val spotDialog: BlockSpotImageDialog) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        // The callback is optional; dismiss is called again from inside the dismiss handler.
        spotDialog.callback?.onSelectorDismissed()
        spotDialog.dismiss()
    }
}
