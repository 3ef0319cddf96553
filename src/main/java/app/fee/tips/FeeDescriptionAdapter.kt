/*
 * Adapter binding FeeDescriptionEntity items to the route charge tips row, showing a title and a
 * description, each hidden when empty. Each bind first runs the PendingRequestHolder check twice;
 * for type 1 items, formatFeeText fills "%s" with unitText, so set unitText before rows bind.
 */
package app.fee.tips

import android.content.Context
import android.view.View
import android.widget.TextView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.FeeDescriptionEntity

open class FeeDescriptionAdapter(context: Context?) : ListAdapter2<FeeDescriptionEntity?>(
    context,
    ArrayList<FeeDescriptionEntity?>(),
    R.layout.dialog_common_route_charge_tips_layout
) {
    /**
     * Read at bind time by formatFeeText; when null, a "%s" placeholder is filled with the text
     * "null".
     */
    var unitText: String? = null

    override fun convert(
        holder: SimpleViewHolder?,
        position: Int,
        viewType: Int,
        item: FeeDescriptionEntity?
    ) {
        // 状态为 "0"~"4" 时分发，否则清空挂起对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Re-reads pending after the first block, so a pending object left set in modes "0"–"4" is
        // dispatched again.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        if (item != null) {
            val feeTitleTv = holder!!.findView<TextView>(R.id.tv_fee_title)
            if (AppCommonUtils.isEmptyString(item.title)) {
                feeTitleTv.visibility = View.GONE
            } else {
                feeTitleTv.visibility = View.VISIBLE
                feeTitleTv.text = formatFeeText(item.type, item.title)
            }

            val fee: String? = formatFeeText(item.type, item.content)
            val contentLayout: View? = holder.findView<View?>(R.id.ll_content)

            val feeDescriptionTv = holder.findView<TextView>(R.id.tv_fee_desc)
            // The row hides only if the formatted fee is empty and ll_content exists; otherwise
            // the description text is set.
            if (AppCommonUtils.isEmptyString(fee) && contentLayout != null) {
                contentLayout.visibility = View.GONE
            } else {
                contentLayout?.visibility = View.VISIBLE
                feeDescriptionTv.text = fee
            }
        }
    }

    fun formatFeeText(type: Int, text: String?): String? {
        // Example: type 1, text "%s per km", unitText "yuan" gives "yuan per km"; other types
        // return text unchanged.
        if (1 == type && text != null && text.contains("%s")) {
            try {
                return String.format(text, *arrayOf<Any?>(unitText))
            } catch (e: Exception) {
                return text
            }
        } else {
            return text
        }
    }
}
