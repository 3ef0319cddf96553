/*
 * Builds an alert dialog from the apply-permission layout, 80% of the screen wide, with a content
 * text view and confirm and cancel buttons that get a 1.5f text stroke. Two constructors fill the
 * views when the dialog is created. The overridden setters let callers change labels, colors,
 * visibility and click listeners afterwards. The cancel button and the middle vertical line are
 * shown or hidden together in both constructors and in setCancelBtnVisible.
 */
package app.permission

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.briletia.passenger.base.R
import com.briletia.passenger.base.view.ExSweetAlertDialog
import app.common.ScreenUtils2
import guard.GuardState
import app.util2.ViewUtils2

open class ApplyPermissionDialog : ExSweetAlertDialog {
    constructor(context: Context?, cancelAble: String, text: String) : super(
        context,
        R.layout.dialog_apply_permission
    ) {
        // Width is 80% of the screen width, truncated to an Int: a 1080-pixel-wide screen gives
        // 864.
        setWidth((ScreenUtils2.getScreenWidth() * 0.8).toInt())
        // This constructor hides the cancel button and its divider and leaves both button labels
        // as the layout defines them; only the text argument is placed, in the content view.
        val cancelBtnVisible =
            if (TextUtils.isEmpty(null)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.dialog_cancel_button).setVisibility(cancelBtnVisible)
        val middleVisiable =
            if (TextUtils.isEmpty(null)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.middle_vertical_line).setVisibility(middleVisiable)
        setText(R.id.dialog_content, text)
        ViewUtils2.setTextStroke(findViewById<TextView>(R.id.dialog_content), 1.5f)

        if (!TextUtils.isEmpty(null)) {
            setText(R.id.dialog_cancel_button, null)
        }
        if (!TextUtils.isEmpty(null)) {
            setText(R.id.dialog_confirm_button, null)
        }
        ViewUtils2.setTextStroke(findViewById<TextView>(R.id.dialog_confirm_button), 1.5f)
    }

    /**
     * Each setter below writes straight to its view by id and returns this, so calls such as
     * setConfirmText(...).setConfirmClickListener(...) can be chained.
     */
    override fun setCancelText(text: String?): ExSweetAlertDialog {
        setText(R.id.dialog_cancel_button, text)
        return this
    }

    override fun setConfirmText(text: String?): ExSweetAlertDialog {
        setText(R.id.dialog_confirm_button, text)
        return this
    }

    override fun setCancelClickListener(listener: ExSweetAlertDialog.DismissListener?): ExSweetAlertDialog {
        setListener(R.id.dialog_cancel_button, listener)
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

    override fun setTitleVisiable(visiable: Int): ExSweetAlertDialog {
        setVisibility(R.id.dialog_title, visiable)
        return this
    }

    override fun setContentVisiable(visiable: Int): ExSweetAlertDialog {
        setVisibility(R.id.dialog_content, visiable)
        return this
    }

    /**
     * Keeps the middle vertical line in step with the cancel button, as the constructors do.
     */
    override fun setCancelBtnVisible(visiable: Int): ExSweetAlertDialog {
        setVisibility(R.id.dialog_cancel_button, visiable)
        setVisibility(R.id.middle_vertical_line, visiable)
        return this
    }

    public override fun onStop() {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onStop()
    }


    /**
     * The title argument goes into the content view and the content argument becomes the confirm
     * button's label; an empty cancelText hides the cancel button and the divider, otherwise it
     * becomes the cancel label.
     */
    constructor(context: Context?, title: String, content: String, cancelText: String) : super(
        context,
        R.layout.dialog_apply_permission
    ) {
        setWidth((ScreenUtils2.getScreenWidth() * 0.8).toInt())
        val cancelBtnVisible =
            if (TextUtils.isEmpty(cancelText)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.dialog_cancel_button).setVisibility(cancelBtnVisible)
        val middleVisiable =
            if (TextUtils.isEmpty(cancelText)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.middle_vertical_line).setVisibility(middleVisiable)
        setText(R.id.dialog_content, title)
        ViewUtils2.setTextStroke(findViewById<TextView>(R.id.dialog_content), 1.5f)

        // Labels are replaced only for non-empty strings, so an empty or null value keeps the
        // layout's default text.
        if (!TextUtils.isEmpty(cancelText)) {
            setText(R.id.dialog_cancel_button, cancelText)
        }
        if (!TextUtils.isEmpty(content)) {
            setText(R.id.dialog_confirm_button, content)
        }
        ViewUtils2.setTextStroke(findViewById<TextView>(R.id.dialog_confirm_button), 1.5f)
    }
}
