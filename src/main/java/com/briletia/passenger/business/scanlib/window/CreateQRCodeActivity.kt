/*
 * Shows a screen with a text field, two buttons and an image view for making QR codes. onCreate
 * binds the views into public fields and gives each button a click listener built with this
 * activity. The PendingRequestHolder check runs twice: once before super.onCreate and once after
 * the layout and status bar are set.
 */
package com.briletia.passenger.business.scanlib.window

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.common.ScreenUtils2
import app.scan.callback.GenerateQrClickListener
import app.scan.callback.GenerateQrPlainClickListener
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.BaseActivity
import guard.PendingRequestHolder

class CreateQRCodeActivity : BaseActivity() {
    @JvmField
    var editText: EditText? = null
    @JvmField
    var button: Button? = null
    @JvmField
    var button1: Button? = null
    @JvmField
    var imageView: ImageView? = null
    @JvmField
    var mBitmap: Bitmap? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        // This is the same check as in the zoom view: modes "0" to "4" report [1], and any other
        // mode clears pending under the lock.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_qr_code) //setContentView中传递的一定是布局文件
        ScreenUtils2.setStatusBarMode(this, true, true)

        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // These casts are not null-safe: if an id is missing from activity_qr_code, findViewById
        // returns null and the cast throws.
        editText = findViewById<View>(R.id.edit_content) as EditText
        button = findViewById<View>(R.id.button_content) as Button
        button1 = findViewById<View>(R.id.button1_content) as Button
        imageView = findViewById<View>(R.id.image_content) as ImageView
        // Each button gets its own listener instance, and each listener is constructed with this
        // activity.
        button?.setOnClickListener(
            GenerateQrClickListener(
                this
            )
        )
        button1?.setOnClickListener(
            GenerateQrPlainClickListener(
                this
            )
        )

    }
}
