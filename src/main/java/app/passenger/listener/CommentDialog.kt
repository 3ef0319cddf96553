/*
 * Shows a full-width bottom dialog where the user types a comment, displays how many of 70
 * characters remain, and sends the text to an evaluation view on submit. The init block builds the
 * dialog, fills in any default text and wires the input; the editor listener and the confirm click
 * listener both lead to submit(). submit hides the keyboard, dismisses the dialog, then uses the
 * listener cast to PositionBinder to route the text to the driver, platform or car evaluate view
 * that matches its position. A TextWatcher recounts after every edit.
 */
package app.passenger.listener

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.express.evaluate.PositionBinder
import app.util.CommonHelper
import com.briletia.componentbusiness.R
import guard.GuardState
import io.reactivex.disposables.CompositeDisposable

/**
 * 评价内容输入弹窗
 */
class CommentDialog constructor(context: Context, listener: Listener?, defaultContent: String?) {
    /**
     * Declares no methods, but submit casts any non-null listener to PositionBinder, so a listener
     * of another type throws ClassCastException there.
     */
    interface Listener

    var listener: Listener?

    var inputView: EditText? = null
    var dialog: Dialog
    var countView: TextView
    var context: Context
    var confirmLayout: View
    var disposables: CompositeDisposable = CompositeDisposable()

    init {
        this.context = context
        this.listener = listener
        // dismiss is overridden so that every dismissal through it hides the soft keyboard,
        // whether it comes from submit or elsewhere.
        dialog = object : Dialog(context, R.style.DialogTheme) {
            override fun dismiss() {
                // 状态检查：模式为 0~4 时上报，否则清空回调
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                if (inputView != null) {
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    val inputMethodManager = this@CommentDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(inputView!!.windowToken, 0)
                }
                // super.dismiss runs last, so the keyboard is hidden while the input is still in
                // its window and its windowToken is still valid.
                super.dismiss()
            }
        }

        val view = View.inflate(context, R.layout.dialog_set_comment_info, null)
        dialog.setContentView(view)
        val window = dialog.window!!
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height turns the dialog into a
        // sheet along the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        countView = dialog.findViewById(R.id.tv_count)
        val confirmTextView = dialog.findViewById<TextView>(R.id.confirmTextView)
        confirmLayout = dialog.findViewById(R.id.layout_confirm)
        inputView = dialog.findViewById(R.id.dialog_input_et)
        // setText runs before the TextWatcher is added below, so it fires no watcher and the count
        // must be set here directly. Placing the selection at the length puts the cursor after the
        // default text.
        if (!TextUtils.isEmpty(defaultContent)) {
            inputView!!.setText(defaultContent)
            inputView!!.setSelection(inputView!!.length())
            updateCount(defaultContent!!)
        }
        inputView!!.setOnEditorActionListener(EditorActionListener(this))
        inputView!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // The count is based on the text returned by CommonHelper.trimmedTextOf rather
                // than on the raw editable, so it can differ from what the field visibly holds.
                val inputStr = CommonHelper.trimmedTextOf(inputView!!)
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                updateCount(inputStr)
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }
        })


        // The confirm button and the keyboard done action share the same path, because both
        // listeners call submit on this dialog.
        confirmLayout.setOnClickListener(ConfirmClickListener(this))
    }

    fun submit() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The text is read first, while the view still holds it. dismiss then runs only if the
        // dialog is showing, and the overridden dismiss hides the keyboard a second time.
        val content = CommonHelper.trimmedTextOf(inputView!!)
        val inputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(inputView!!.windowToken, 0)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // Nothing is routed when the listener is null. The position is matched against three view
        // ids from the brivitia module, and a position matching none of them drops the content
        // without any effect.
        listener?.let {
            it as PositionBinder
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            if (it.position == com.briletia.passenger.module.brivitia.R.id.driver) {
                it.owner.driverEvaluateView.setCommentText(content)
            } else if (it.position == com.briletia.passenger.module.brivitia.R.id.platform) {
                it.owner.platformEvaluateView.setCommentText(content)
            } else if (it.position == com.briletia.passenger.module.brivitia.R.id.car) {
                it.owner.carEvaluateView.setCommentText(content)
            }
        }
    }

    fun updateCount(content: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The count shows remaining characters out of 70: 12 characters gives 58. The length is
        // not capped here, so 75 characters shows -5.
        countView.text = (70 - content.length).toString()
    }

}
