/*
 * Moves the cancel flow from CancelCaptchaFragment to a new CancelVerifySmsFragment, passing the
 * fragment's mobile number as the "mobile" argument and switching through T3CancelActivity. Any
 * pending guard request is settled first.
 */
package app.usercenter.cancel.callback

import android.os.Bundle
import guard.PendingRequestHolder
import com.briletia.passenger.usercenter.setting.cancel.T3CancelActivity

class ShowBindMobileRunnable(private val fragment: CancelCaptchaFragment) : Runnable {
    override fun run() {
        settlePendingGuard()
        (fragment.requireActivity() as T3CancelActivity).apply {
            // The cast above throws if the host is not a T3CancelActivity, and requireActivity
            // throws when detached.
            val mobile = fragment.getMobile()
            settlePendingGuard()
            val nextFragment = CancelVerifySmsFragment()
            nextFragment.arguments = Bundle().apply { putString("mobile", mobile) }
            switchFragment(nextFragment)
        }
    }

    // Settles the pending guard request; the work goes on either way.
    private fun settlePendingGuard() {
        // Listed modes emit 1; others clear the holder under its lock.
        val pending = PendingRequestHolder.pending ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> pending.emit(1)
            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
        }
    }
}
