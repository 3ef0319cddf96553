package app.home.dialog

import com.briletia.passenger.base.view.ExSweetAlertDialog
import probe.CallProbe

        /**
         * Shared dismiss handler; it runs the probe block first, then dismisses with animation
         * rather than immediately.
         */
        val DismissConfirmListener = ExSweetAlertDialog.DismissListener { dialog: ExSweetAlertDialog ->
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            // dismissWithAnimation differs from the plain dismiss used by the inline listener in
            // the exit prompt.
            dialog.dismissWithAnimation()

        }
