/*
 * Shows a two-button confirmation dialog with a caller-supplied message, 280 dp wide and with a
 * 0.35 dim behind it. onCreate inflates the layout and binds the message. It wires the cancel
 * button to DismissClickListener and the confirm button to ConfirmCancelListener, which reads the
 * public listener field only when clicked. That field can therefore be set at any time before the
 * confirm button is pressed.
 */
package app.cancel.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.briletia.componentusercenter.R
import app.common.ScreenUtils2
import probe.Probe

open class CancelDialog(private val context: Context, private val message: String) : Dialog(context, R.style.alert_dialog) {

    private lateinit var contentText: TextView
    private lateinit var confirmButton: TextView
    private lateinit var cancelButton: TextView

    /**
     * Read by ConfirmCancelListener on confirm; while it is null, confirm only dismisses the
     * dialog.
     */
    var listener: Listener? = null

    interface Listener

    public override fun onCreate(savedInstanceState: Bundle?) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        // Repeats the probe check after super.onCreate; if the first block cleared the callback,
        // this block is skipped.
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }

        val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_two_selector, null)
        setContentView(rootView)

        confirmButton = rootView.findViewById(R.id.dialog_confirm_button)
        cancelButton = rootView.findViewById(R.id.dialog_cancel_button)
        contentText = rootView.findViewById(R.id.dialog_content)
        contentText.text = message
        cancelButton.setOnClickListener(DismissClickListener(this))
        confirmButton.setOnClickListener(ConfirmCancelListener(this))

        // The width from ScreenUtils2.dp2px for 280 is written back through window.attributes,
        // because edits to the params object take effect only once it is reassigned.
        val window = this.window!!
        val params = window.attributes
        params.width = ScreenUtils2.dp2px(context, 280f)
        window.attributes = params
    }

    public override fun onStart() {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        super.onStart()
        val window = this.window!!
        val params = window.attributes
        // The dim is set after super.onStart and reassigned to the window, so it is applied each
        // time the dialog starts.
        params.dimAmount = 0.35f
        window.attributes = params
    }
}
