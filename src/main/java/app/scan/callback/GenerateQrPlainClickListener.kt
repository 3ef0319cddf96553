/*
 * Generates a QR code from the activity's text field on click, passing null where
 * GenerateQrClickListener passes the launcher icon. After the GuardState check, empty input shows
 * a toast and returns. Otherwise the field is cleared, a 400 by 400 bitmap is created, kept in
 * mBitmap and shown in the image view. The click is tracked before each return, and before
 * rethrowing if clearing the callback fails.
 */
package app.scan.callback

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.util2.PassengerUtils
import app.util2.createQrCodeBitmap
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.scanlib.window.CreateQRCodeActivity
import guard.GuardState

class GenerateQrPlainClickListener(private val activity: CreateQRCodeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Known modes notify the pending callback, any other mode drops it
        GuardState.let { guardState ->
            val callback2 = guardState.callback
            if (callback2 != null) {
                when (guardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        callback2.onStateChanged(arrayOf(1))
                }
                    else ->
                        try {
                            synchronized(guardState.lock) {
                                guardState.callback = null
                            }
                        } catch (e: Throwable) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            throw e
                        }
                }
            }
        }
            val inputText = activity.editText!!.text.toString()
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(activity, "您的输入为空!", Toast.LENGTH_SHORT).show()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // inputText already holds the text, so clearing the field here does not change what is
            // encoded.
            activity.editText!!.setText("")
            // Null fourth argument: no resource bitmap is decoded for this variant.
            val bitmap = PassengerUtils.createQrCodeBitmap(inputText, 400, 400, null)
            activity.mBitmap = bitmap
            activity.imageView!!.setImageBitmap(bitmap)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
}
