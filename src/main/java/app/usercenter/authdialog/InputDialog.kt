/*
 * Builds an input dialog with an optional title, an editable field and cancel and confirm buttons,
 * sized to 80% of the screen width. The constructor inflates the layout, hides an empty title,
 * pre-fills the field and falls back to default button labels. It wires cancel to
 * CancelClickListener and confirm to NicknameSaveClickListener. dismissDialog hides the keyboard
 * and releases the Dialog. The companion accessors let those listeners and FocusInputRunnable read
 * the confirm callback and the field.
 */
package app.usercenter.authdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.common.ScreenUtils2
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.view.DelEdittext
import whitebox.WhiteBox

class InputDialog(
    val context: Context,
    title: String?,
    content: String?,
    cancelText: String?,
    confirmText: String?
) {

    /**
     * Nullable because dismissDialog sets it to null; after that this instance holds no window.
     */
    var dialog: Dialog? = null
    /**
     * Assigned once in init from the inflated layout; the setter is private, so outside code can
     * only read it.
     */
    lateinit var editText: DelEdittext
        private set
    /**
     * The constructor leaves this null; callers assign it, and the listener classes read it
     * through getConfirmListener.
     */
    var confirmListener: ConfirmCallback? = null
    /**
     * Handler() with no argument binds to the looper of the constructing thread, so the dialog
     * must be built on a thread that has a looper.
     */
    val handler = Handler()


    init {
        dialog = Dialog(context, R.style.DialogTheme)
        @SuppressLint("InflateParams") val viewContent: View =
            View.inflate(context, R.layout.dialog_common_eidt_name_two_selector, null)

        dialog!!.setContentView(viewContent)
        // Example: a 1080 px wide screen gives 1080 * 0.8 = 864 px of width; toInt drops any
        // fraction, and the height wraps the content.
        dialog!!.window!!.setLayout((ScreenUtils2.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Record a trace for known modes, otherwise drop the recorder
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        val dialogTitle = viewContent.findViewById<TextView>(R.id.dialog_title)
        // TextUtils.isEmpty treats null and "" alike, so a null title also hides the title view;
        // its text is cleared as well.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.visibility = View.GONE
            dialogTitle.text = ""
        } else {
            dialogTitle.visibility = View.VISIBLE
            dialogTitle.text = title
        }
        editText = viewContent.findViewById(R.id.delEdittext)
        // Null or empty content leaves the field with whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            editText.setContent(content)
        }

        val cancelButton = viewContent.findViewById<TextView>(R.id.dialog_cancel_button)
        if (TextUtils.isEmpty(cancelText)) {
            // This default label is used when cancelText is null or empty; the confirm label below
            // follows the same rule.
            cancelButton.text = "取消"
        } else {
            cancelButton.text = cancelText
        }
        val confirmButton = viewContent.findViewById<TextView>(R.id.dialog_confirm_button)
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.text = "确认"
        } else {
            confirmButton.text = confirmText
        }

        cancelButton.setOnClickListener(CancelClickListener(this))
        confirmButton.setOnClickListener(NicknameSaveClickListener(this))
    }

    fun dismissDialog() {
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        val inputMethodManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before dismissing, while editText is still attached to the window
        // and its token is valid.
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
        // The guard lets dismissDialog run more than once: a second call finds dialog null and
        // only hides the keyboard again.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        dialog = null
    }


    interface ConfirmCallback {
        fun onConfirm(view: View?)
    }

    companion object {
        /**
         * CancelClickListener and FocusInputRunnable use these accessors; each runs the trace
         * check and then returns the field unchanged.
         */
        fun getConfirmListener(dialog: InputDialog): ConfirmCallback? {
            if (WhiteBox.recorder != null) {
                when (WhiteBox.mode) {
                    "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                    else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
                }
            }

            return dialog.confirmListener
        }


        fun getDelEditText(dialog: InputDialog): DelEdittext {
            if (WhiteBox.recorder != null) {
                when (WhiteBox.mode) {
                    "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                    else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
                }
            }

            return dialog.editText
        }
    }
}
