/*
 * Shared dismiss handler for ExSweetAlertDialog. On each dismiss it runs the probe check, then
 * closes the dialog with its dismiss animation.
 */
package app.express.evaluate

import com.briletia.passenger.base.view.ExSweetAlertDialog
import probe.Probe

class DialogDismissListener private constructor() : ExSweetAlertDialog.DismissListener {


    companion object {
        /**
         * Created on first access. Kotlin's default lazy is synchronized, so every caller gets the
         * same instance.
         */
        @JvmStatic
        val instance: DialogDismissListener by lazy { DialogDismissListener() }
    }


    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        val closeStatus = ExpressEvaluateFragment.ZERO_VALUE
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // A null dialog is skipped instead of throwing.
        dialog?.dismissWithAnimation()
    }


}
