/*
 * Builds a QR code from the activity's text field on click, passing the decoded launcher icon as
 * the fourth argument to createQrCodeBitmap. The GuardState check runs first. The input is then
 * read, checked and cleared, and a 400 by 400 bitmap is generated, stored in mBitmap and shown in
 * the image view. Analytics are recorded on the normal path, on the empty-input return, and when
 * clearing the callback throws.
 */
package app.scan.callback

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.util2.PassengerUtils
import app.util2.createQrCodeBitmap
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.scanlib.window.CreateQRCodeActivity
import guard.GuardState

class GenerateQrClickListener(private val activity: CreateQRCodeActivity) : View.OnClickListener {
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
                            // The click is tracked before the rethrow, so the failed click still
                            // reaches analytics.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            throw e
                        }
                }
            }
        }
            val inputText = activity.editText!!.text.toString()
            // Empty input shows a toast and returns before anything is cleared or encoded, so any
            // earlier bitmap stays on screen.
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(activity, "您的输入为空!", Toast.LENGTH_SHORT).show()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // The field is cleared before encoding; inputText still holds the text.
            activity.editText!!.setText("")
            val bitmap = PassengerUtils.createQrCodeBitmap(
                inputText,
                400,
                400,
                BitmapFactory.decodeResource(
                    activity.resources,
                    R.mipmap.ic_launcher
                )
            )
            activity.mBitmap = bitmap
            activity.imageView!!.setImageBitmap(bitmap)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
}
