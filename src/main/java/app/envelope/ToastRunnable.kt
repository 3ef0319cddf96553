/*
 * Shows a centred custom toast carrying the received-envelope message. It builds the message from
 * a format string, so it can be posted as a Runnable. A shared last-toast slot in PassengerUtils
 * lets each run replace the toast the previous run left showing.
 */
package app.envelope

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.common.AppCommonUtils
import f.j.init.AppContext
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R

/**
 * 描述：领取到红包后提示的 Toast
 */
class ToastRunnable(val message: String) : Runnable {

    override fun run() {
        // Cancels the previous toast so repeated runs replace it instead of queueing behind it.
        PassengerUtils.lastToast?.cancel()
        val view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.driver_receive_envelop_toast, null)
        val textView = ViewUtils2.findViewSafe<TextView>(view, R.id.toast_msg)!!
        ViewUtils2.setTextOrEmpty(textView, AppCommonUtils.getStringFormat(R.string.driver_received_red_envelop_toast, message))
        // Fixes the text width to the dp_150 dimension, so long messages wrap.
        ViewUtils2.setLayoutParams(textView, LinearLayout.LayoutParams(AppCommonUtils.getDimension(R.dimen.dp_150), ViewGroup.LayoutParams.WRAP_CONTENT))
        val toast = Toast(AppContext.getContext())
        // Stored before show so the next run can cancel this toast.
        PassengerUtils.lastToast = toast
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
