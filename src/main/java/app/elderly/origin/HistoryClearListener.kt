/*
 * Keyboard listener given to the elderly history list view: when that view reports its keyboard
 * action, it runs the shared pending-request check and then asks the owning fragment to hide the
 * keyboard.
 */
package app.elderly.origin

import guard.PendingRequestHolder
import com.briletia.passenger.module.view.HistorySerchAddressListViewElderly

class HistoryClearListener(val view: SelectOriginElderlyFragment) : HistorySerchAddressListViewElderly.KeyboardListener {

    override fun onKeyboardAction() {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        view.hideKeyboard()
    }
}
