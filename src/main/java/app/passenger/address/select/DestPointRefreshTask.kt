/*
 * Runnable that asks the input view's focus controller to scroll to the stored row position,
 * passing the fixed flags false, false, true.
 */
package app.passenger.address.select

import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import runtime.SysLoginSdkBridge2

class DestPointRefreshTask(private val inputView: DestPointInputView, private val position: Int) : Runnable {
    override fun run() {
        SysLoginSdkBridge2.AnimationHandler()
        inputView.focusController.scrollToRow(position, false, false, true)
    }
}
