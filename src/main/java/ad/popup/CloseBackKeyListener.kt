package ad.popup

import android.content.DialogInterface
import android.view.KeyEvent
import guard.PendingRequestHolder

/**
 * Back-key handler for the host popup; the pending task is resolved on every key event, not only
 * on a back release.
 */
class CloseBackKeyListener(private val target: DirectCouponDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // While the status is "0".."4" the pending task gets a 1, otherwise it is dropped
        if (PendingRequestHolder.pending != null) {
            // Status "0" to "4" publishes 1; anything else clears pending under the lock.
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Only the back key's release dismisses and consumes the event; the press and other keys
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            target.notifyAndDismiss("close")
            return true
        }
        return false
    }
}
