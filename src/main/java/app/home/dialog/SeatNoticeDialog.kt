/*
 * Shows an alert dialog, 280dp wide, with the seat_number_notice_tip text. Every occurrence of
 * "三名" in that text is colored orange. Tapping outside does not close it, and the tv_seat_btn
 * button is bound to DismissConfirmListener. Both construction and each call to show() first run
 * the shared PendingRequestHolder check, and show() then defers to the base dialog.
 */
package app.home.dialog

import android.content.Context
import android.widget.TextView
import app.common.AppCommonUtils
import app.util2.SpanBuilder
import com.briletia.home.R
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

class SeatNoticeDialog(context: Context) : ExSweetAlertDialog(
    context,
    R.layout.dialog_only_four_seat
) {

    /**
     * The pending check runs on every show, not only the first.
     */
    override fun show() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Showing is left to the base dialog once the check is done.
        super.show()
    }
    init {
        setWidth(AppCommonUtils.getDimension(R.dimen.dp_280))
        setCanceledOnTouchOutside1(false)
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val source = AppCommonUtils.getStringRes(R.string.seat_number_notice_tip)
        val builder = SpanBuilder(source)
        builder.colorStrings(AppCommonUtils.getAppColor(com.briletia.componnetmaplib.R.color.text_orange), "三名")
        val text = builder.spannable
        // tv_seat_content must exist in dialog_only_four_seat. If the lookup returns null,
        // assigning text throws.
        val remindContent = findViewById<TextView>(R.id.tv_seat_content)
        remindContent.text = text
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // DismissConfirmListener is referenced as a single object, so every instance of this
        // dialog shares the same listener.
        setListener(
            R.id.tv_seat_btn,
            DismissConfirmListener
        )
    }


    companion object {
        const val defaultValue = 0
    }
}
