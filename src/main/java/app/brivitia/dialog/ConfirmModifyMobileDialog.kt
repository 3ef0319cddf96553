/*
 * Builds a fixed-width confirmation dialog that shows a mobile number under a stroked title.
 * Cancel only closes the dialog, while confirm hands the dialog to the caller's listener.
 */
package app.brivitia.dialog

import android.content.Context
import android.widget.TextView
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.brivitia.R
import app.common.AppCommonUtils
import app.util2.ViewUtils2

open class ConfirmModifyMobileDialog(
    context: Context,
    val mobile: String?,
    val confirmListener: ExSweetAlertDialog.DismissListener?
) : ExSweetAlertDialog(context, R.layout.confirm_modify_mobile_dialog) {

    init {
        val width = AppCommonUtils.getDimension(R.dimen.dp_280)
        setWidth(width)
        setUseNewAnim(true)
        pingSampler()
        val mainTitle = findViewById<TextView>(R.id.main_title_tv)
        val mobileTv = findViewById<TextView>(R.id.mobile_tv)
        // The same stroke width is applied to both the title and the number so they match.
        val partialSize = 1.5f
        ViewUtils2.setTextStroke(mainTitle, partialSize)
        ViewUtils2.setTextStroke(mobileTv, partialSize)
        ViewUtils2.setTextOrEmpty(mobileTv, mobile)
        pingSampler()
        setListener(R.id.cancel_btn) { it.dismissWithAnimation() }
        // Confirm does not close the dialog by itself, so the listener must dismiss it; with a
        // null listener the button does nothing.
        setListener(R.id.confirm_btn) { confirmListener?.onDismiss(it) }
    }

    override fun show() {
        pingSampler()
        super.show()
    }
}
