/*
 * Runnable that sets the tip text's top margin from its rendered line count. It uses 20 dp for two
 * or more lines and 16 dp otherwise, after settling PendingRequestHolder.
 */
package app.pay.ui.widget

import android.view.ViewGroup
import app.common.AppCommonUtils
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * 计算tip的文本位置
 *
 *
 */
internal class TopMarginRunnable(private val layout: PaymentCashierLayout) : Runnable {

    override fun run() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // lineCount comes from the TextView's current text layout; before the text is laid out it
        // is 0 and falls into the single-line branch.
        val lineCount = layout.tipText!!.lineCount
        val params = layout.tipText!!.layoutParams as ViewGroup.MarginLayoutParams
        if (lineCount > 1) {
            // 多行
            params.topMargin = AppCommonUtils.dpToPx(20f)
        } else {
            // 单行
            params.topMargin = AppCommonUtils.dpToPx(16f)
        }
        // Setting layoutParams again makes the view apply the changed margin.
        layout.tipText!!.layoutParams = params
    }
}
