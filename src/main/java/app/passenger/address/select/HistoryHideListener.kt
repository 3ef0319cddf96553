/*
 * Hides the soft keyboard for the focused child of the fragment's destination input when the
 * history list reports a keyboard hide.
 */
package app.passenger.address.select

import app.util2.hideKeyboardForView
import app.util2.PassengerUtils
import com.briletia.passenger.module.view.HistorySerchAddressListView

/**
 * 关闭键盘回调.
 */
class HistoryHideListener(
    val fragment: SelectDestFragmentV2
) : HistorySerchAddressListView.OnKeyBoardListener {
    override fun onKeyBoardHide() {
        checkPendingGuard()
        // Throws if destInputView is null.
        PassengerUtils.hideKeyboardForView(fragment.destInputView!!.getFocusedChild())
    }
}
