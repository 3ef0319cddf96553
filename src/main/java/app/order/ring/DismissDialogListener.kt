/*
 * Dismiss listener shared by the cancel button of the mini program prompt: it runs the CallMonitor
 * check, then closes the clicked dialog with its animation.
 */
package app.order.ring

import com.briletia.passenger.base.view.ExSweetAlertDialog
import monitor.CallMonitor

/**
 * 弹窗组件监听
 */
object DismissDialogListener: ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            // Once a mode outside 0–4 clears the reporter, later calls skip this whole block.
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        sweetAlertDialog.dismissWithAnimation()
    }

}
