/*
 * Fills each row of a single fixed payment-method layout from a PayMethodEntity, in a list that
 * starts empty. The channel code picks the icon and, for channel 2, a split form of the name. The
 * status flag picks the status text and color, but channel -1 always gets a settings prompt
 * instead. Each bind also sets the first-pay badge and hides the divider on the last row.
 */
package wallet.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.ScreenUtils2
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PayMethodEntity
import monitor.Monitor
import java.util.ArrayList

/**
 * The item type is nullable, but convert casts every item to non-null, so a null entry in the list
 * throws when its row is bound.
 */
internal class PayMethodAdapter(context: Context?) : ListAdapter2<PayMethodEntity?>(context,  ArrayList(),R.layout.recy_item_pay_guide_layout) {
    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: PayMethodEntity?) {
        // Modes "0" to "4" forward an event to the monitor listener; any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        val payData = item as PayMethodEntity
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        // This is a var because the channel 2 branch may replace it with a reformatted name.
        var payMsg = payData.getPayName()
        // This is assigned exactly once on every branch below, which lets it stay a val.
        val payIconRes: Int
        val status : TextView = holder.findView<TextView>(R.id.tv_status)

        // Channel -1 skips the status check, so its row always shows the settings prompt in the
        // accent color, whatever its status.
        if (payData.payChannel == -1) {
            payIconRes = R.drawable.icon_payment_tb_l
            status.setText(context.getString(R.string.go_to_setting))
            status.setTextColor(ContextCompat.getColor(context, R.color.base_color_main_FF8533))
        } else {
            // Only status 1 counts as opened, shown in grey; any other value, including 0, shows
            // the prompt to open in the accent color.
            if (payData.status == 1) {
                status.setText(context.getString(R.string.opened))
                status.setTextColor(
                    ContextCompat.getColor(context, R.color.base_color_text_777A84)
                )
            } else {
                status.setText(context.getString(R.string.go_to_opened))
                status.setTextColor(
                    ContextCompat.getColor(context, R.color.base_color_main_FF8533)
                )
            }
            if (2 == payData.payChannel) {
                payIconRes = R.drawable.icon_wechat_pay
                // A name longer than five characters is passed to a string resource in two pieces:
                // for a 7-character name, the first 5 and the last 2. A null name or one of five
                // characters or fewer is kept as is.
                payMsg =
                    if (payMsg != null && payMsg.length > 5) context.getString(
                        R.string.common_separator_vertical_line, payMsg.substring(
                            0, 5
                        ), payMsg.substring(5)
                    ) else payMsg
            } else if (3 == payData.payChannel) {
                payIconRes = R.drawable.common_icon_onenet
            } else if (8 == payData.payChannel) {
                payIconRes = R.drawable.common_icon_bank
            } else if (1 == payData.payChannel) {
                payIconRes = R.drawable.common_icon_alipay
            } else{
                // Unknown channels get 0, which the compound-drawable call below treats as no
                // icon.
                payIconRes =0
            }
        }
        // Both visibilities are set explicitly because recycled holders keep the badge state of
        // their previous row.
        holder.setVisibility2(R.id.tv_first_pay,if (payData.isFisrtFlag())   View.VISIBLE else View.GONE)
        val payName = holder.findView<TextView>(R.id.pay_name)
        payName.text = payMsg
        // The 10dp gap between icon and name is converted to pixels for the current screen
        // density.
        payName.compoundDrawablePadding = ScreenUtils2.dpToPx(context, 10f)
        payName.setCompoundDrawablesWithIntrinsicBounds(payIconRes, 0, 0, 0)
        val view: View = holder.findView<View>(R.id.tv_sep_line)
        // The last row's divider is INVISIBLE rather than GONE, so it still takes up space; other
        // rows must reset it to VISIBLE because holders are reused.
        if (position == items.size - 1) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
