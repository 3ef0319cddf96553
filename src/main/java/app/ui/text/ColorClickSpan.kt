/*
 * Colors a clickable text range and, when a listener is set, shows a short notice on click that is
 * read from the listener's owner; every click is also passed to the SensorsData auto-track helper.
 */
package app.ui.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.brivitia.dialog.CheckCancelGoingDialog
import app.util2.PassengerUtils
import app.util2.showShortText
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 重点标色，并且附上提示的可点击样式
 */
class ColorClickSpan(
    private val color: Int,
    private val listener: SpanBuilder.ClickListener?,
    private val text: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener?.let {
            (listener as CheckCancelGoingDialog.ReduceNoticeListener).apply {
                // The listener is cast to ReduceNoticeListener, and owner.cancelEntity must be
                // non-null here or the !! throws.
                PassengerUtils.showShortText(owner.cancelEntity!!.otherReduceNotice.toString())
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // A zero color falls back to the paint's link color. Underlining is always turned off.
        ds.color = if (color == 0) ds.linkColor else color
        ds.isUnderlineText = false
    }
}
