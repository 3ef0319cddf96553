/*
 * When run, gives focus to the phone field of LoginMobileFragment.
 */
package login.ui

import monitor.Monitor

class FocusRunnable(val f: LoginMobileFragment) : Runnable {
    override fun run() {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // In touch mode requestFocus fails unless focusableInTouchMode is true, so both flags are
        // set first.
        f.etLoginPhone.setFocusable(true)
        f.etLoginPhone.setFocusableInTouchMode(true)
        f.etLoginPhone.requestFocus()
    }
}
