package ad.popup

import android.content.DialogInterface
import android.view.KeyEvent
import guard.PendingRequestHolder

/**
 * Back-key handler for a DialogStack; the pending task is resolved on every key event, even
 * non-back keys.
 */
class ExitBackKeyListener(private val target: NewUserCouponDialog) : DialogInterface.OnKeyListener {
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
        // Acting on ACTION_UP alone keeps one back press from dismissing twice; other events
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            target.dismissWithAction("close")
            return true
        }
        return false
    }
}
