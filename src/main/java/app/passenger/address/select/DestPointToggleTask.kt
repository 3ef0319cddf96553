/*
 * Runnable that disables one expand button by row count: with exactly one row expanding is
 * disabled, otherwise (including zero rows) collapsing is.
 */
package app.passenger.address.select

import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import runtime.SysLoginSdkBridge2

class DestPointToggleTask(private val inputView: DestPointInputView) : Runnable {
    override fun run() {
        SysLoginSdkBridge2.AnimationHandler()
        if (inputView.adapter.getItemCount() == 1) {
            inputView.expandButtons.setExpandEnabled(false)
        } else {
            inputView.expandButtons.setCollapseEnabled(false)
        }
    }
}
