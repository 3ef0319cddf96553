package ad.popup

import android.content.DialogInterface
import android.view.KeyEvent
import guard.PendingRequestHolder

/**
 * Back-key handler for a TripAdapter; the pending task is resolved on every key event, before the
 * key code is checked.
 */
class DismissBackKeyListener(private val target: HomeAdsDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // While the status is "0".."4" the pending task gets a 1, otherwise it is dropped
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Only back-key release dismisses and returns true; the press returns false so it still
        // passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            target.dismiss()
            return true
        }
        return false
    }
}
