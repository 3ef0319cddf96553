/*
 * Runnable that runs the shared pending-request check and then gives the fragment's address field
 * input focus and shows the soft keyboard for it.
 */
package app.elderly.origin

import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.showKeyboard

class FocusEditTask(val view: SelectOriginElderlyFragment) : Runnable {

    override fun run() {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        
        // The !! throws NullPointerException if the fragment's addressEditText has not been set
        // when this runs.
        view.addressEditText!!.requestFocus()
        PassengerUtils.showKeyboard(view.addressEditText)
    }
}
