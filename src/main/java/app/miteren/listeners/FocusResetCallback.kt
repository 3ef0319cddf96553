/*
 * Hides the soft keyboard when the history and search address list signals a keyboard action,
 * after the guard check.
 */
package app.miteren.listeners

import com.briletia.passenger.module.view.HistorySerchAddressListViewElderly
import guard.RuntimeGuard
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView

/**
 * 描述: 列表操作时隐藏输入框键盘 *
 */
class FocusResetCallback(
    private val presenter: SelectMiteRenFragment
): HistorySerchAddressListViewElderly.KeyboardListener {

    override fun onKeyboardAction() {
        // 运行时守卫：模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback?.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // focusedChild is the direct child of destInputView that has or contains focus; it is null
        // when none does, and that null goes straight to hideKeyboardForView.
        PassengerUtils.hideKeyboardForView(presenter.destInputView.focusedChild)
    }

}
