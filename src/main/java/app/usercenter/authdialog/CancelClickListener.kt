/*
 * Handles the cancel button of InputDialog. It closes the dialog, which also hides the soft
 * keyboard, then looks up the confirm callback, and finally reports the click to the Sensors
 * analytics SDK.
 */
package app.usercenter.authdialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.usercenter.person.PersonActivity
import java.util.Objects
import whitebox.WhiteBox

class CancelClickListener(private val dialog: InputDialog) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Record a trace for known modes, otherwise drop the recorder
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        // dismissDialog also sets the InputDialog's Dialog to null, so this instance cannot be
        // shown again afterwards.
        dialog.dismissDialog()

        val confirmListener = InputDialog.getConfirmListener(this@CancelClickListener.dialog)

        // The confirm callback is only checked here; cancelling never calls onConfirm.
        if (confirmListener != null) {
            Objects.requireNonNull(InputDialog.getConfirmListener(dialog) as InputDialog.ConfirmCallback)
            if (WhiteBox.recorder != null) {
                when (WhiteBox.mode) {
                    "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                    else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
                }
            }
        }
        // The click is reported last, after the dialog has already closed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
