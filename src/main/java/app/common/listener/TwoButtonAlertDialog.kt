/*
 * Builds a two-button prompt from the dialog_two_selector layout. The constructor sets the width
 * and hides the title, the cancel button with its divider line, or the content whenever the
 * matching string is null or empty. The overridden setters route each change to fixed view ids
 * through the base class's id-based helpers and return the dialog for chaining. onStop runs the
 * guard check on PendingRequestHolder.GuardState before the base stop.
 */
package app.common.listener

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.common.ScreenUtils2
import guard.PendingRequestHolder
import com.briletia.passenger.base.R
import com.briletia.passenger.base.view.ExSweetAlertDialog

/**
 * Description: 通用选择提示框
 */
open class TwoButtonAlertDialog : ExSweetAlertDialog {

    /**
     * Custom content view that subclasses inflate in place of the plain text content.
     */
    @JvmField
    protected var mContentView: View? = null

    /**
     * Shorthand constructor that centers the title.
     */
    constructor(context: Context, title: String?, content: String?, cancelText: String?, confirmText: String?) : 
        this(context, title, Gravity.CENTER, content, cancelText, confirmText)

    constructor(
        context: Context,
        title: String?,
        gravity: Int,
        content: String?,
        cancelText: String?,
        confirmText: String?
    ) : super(context, R.layout.dialog_two_selector) {
        // The width is 80% of the screen width, truncated. For example, 1079 px gives 863.2,
        // stored as 863.
        setWidth((ScreenUtils2.getScreenWidth() * 0.8).toInt())
        val tvTitle = findViewById<TextView>(R.id.dialog_title)
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title. Gravity is
        // applied only when a title is shown.
        tvTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(title)) {
            setText(R.id.dialog_title, title)
            tvTitle.gravity = gravity
        }
        // The divider follows the cancel button, so without cancel text only the confirm button
        // remains.
        findViewById<View>(R.id.dialog_cancel_button).visibility = if (TextUtils.isEmpty(cancelText)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.middle_vertical_line).visibility = if (TextUtils.isEmpty(cancelText)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.dialog_content).visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(content)) {
            setText(R.id.dialog_content, content)
        }
        if (!TextUtils.isEmpty(cancelText)) {
            setText(R.id.dialog_cancel_button, cancelText)
        }
        // The confirm button is never hidden here; with no confirm text, it keeps whatever text
        // the layout gives it.
        if (!TextUtils.isEmpty(confirmText)) {
            setText(R.id.dialog_confirm_button, confirmText)
        }
    }

    public override fun onStop() {
        // Guard check before the base stop: mode "0" to "4" sends 1 to a registered callback, and
        // any other mode clears the callback under GuardState.lock.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.mode == "0" || 
                PendingRequestHolder.GuardState.mode == "1" || 
                PendingRequestHolder.GuardState.mode == "2" || 
                PendingRequestHolder.GuardState.mode == "3" || 
                PendingRequestHolder.GuardState.mode == "4") {
                it.onGuard(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        super.onStop()
    }

    override fun setConfirmText(confirmText: String?): ExSweetAlertDialog  {
        setText(R.id.dialog_confirm_button, confirmText)
        return this
    }

    override fun setConfirmClickListener(listener: ExSweetAlertDialog.DismissListener?): ExSweetAlertDialog {
        setListener(R.id.dialog_confirm_button, listener)
        return this
    }

    override fun setConfirmButtonTextColor(color: Int): ExSweetAlertDialog {
        setTextColor(R.id.dialog_confirm_button, color)
        return this
    }

    override fun setCancelText(cancelText: String?): ExSweetAlertDialog {
        setText(R.id.dialog_cancel_button, cancelText)
        return this
    }

    /**
     * The button and the divider get the same visibility, so the divider never shows beside a
     * missing button.
     */
    override fun setCancelBtnVisible(visible: Int): ExSweetAlertDialog {
        setVisibility(R.id.dialog_cancel_button, visible)
        setVisibility(R.id.middle_vertical_line, visible)
        return this
    }

    override fun setCancelClickListener(listener: ExSweetAlertDialog.DismissListener?): ExSweetAlertDialog {
        setListener(R.id.dialog_cancel_button, listener)
        return this
    }

    override fun setContentVisiable(visible: Int): ExSweetAlertDialog {
        setVisibility(R.id.dialog_content, visible)
        return this
    }

    override fun setTitleVisiable(visible: Int): ExSweetAlertDialog {
        setVisibility(R.id.dialog_title, visible)
        return this
    }

    companion object {
        @JvmStatic
        fun  getStringSafe(context: Context, @StringRes resId: Int): String? {
            return try {
                context.getString(resId)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
