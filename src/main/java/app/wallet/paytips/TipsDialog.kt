/*
 * Shows a payment tips dialog with an update button and a close button, each given a click
 * listener that holds this dialog. UpdateClickListener dismisses it and then calls
 * Listener.onConfirm if a listener is set, while CloseClickListener only dismisses it. onCreate
 * sizes the window to the screen width less a fixed margin, and onStart sets the background dim
 * each time the dialog starts. Each lifecycle method first runs the GuardState check.
 */
package app.wallet.paytips

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.briletia.passenger.wallet.R
import guard.GuardState

/**
 *  支付提示弹窗
 */
class TipsDialog(context: Context, listener: Listener?) : Dialog(context, R.style.alert_dialog) {

    @JvmField
    var context: Context
    lateinit var updateButton: TextView
    lateinit var closeButton: TextView
    @JvmField
    var listener: Listener? = null

    init {
        this.context = context
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val mView: View = LayoutInflater.from(context).inflate(R.layout.dialog_payment_tips, null)
        setContentView(mView)
        closeButton = mView.findViewById<TextView>(R.id.btn_dialog_close)
        updateButton = mView.findViewById<TextView>(R.id.btn_dialog_update)
        updateButton.setOnClickListener(UpdateClickListener(this))
        closeButton.setOnClickListener(CloseClickListener(this))

        //调整dialog背景大小
        val params = window!!.getAttributes()
        // With a 1080-pixel screen and a dp_96 dimension of 288 pixels, the width is 792 pixels.
        params.width = (context.resources.displayMetrics.widthPixels - updateButton.resources.getDimension(
                R.dimen.dp_96)).toInt()
        window!!.setAttributes(params)
    }

    override fun onStart() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onCall(*arrayOf<Any?>(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onStart()
        val dialogWindow: Window = getWindow()!!
        val lp: WindowManager.LayoutParams = dialogWindow.getAttributes()
        // Dims what lies behind the dialog to 40%, set on every start rather than once in
        // onCreate.
        lp.dimAmount = 0.4f
        dialogWindow.setAttributes(lp)
    }

    interface Listener {

        /**
         * Called only by the update button, after the dialog has been dismissed.
         */
        fun onConfirm()
    }
}
