/*
 * Binds payment-signing rows in one of two layouts, chosen per item by the anonymous
 * ViewTypeProvider. Channel 4 maps to type 1, a toggle row whose switch mirrors the status. Every
 * other channel maps to type 0, a status row built like the pay-method list. In both row types,
 * getOpenPassText turns the channel code into the row's label, read from the application-wide
 * context.
 */
package wallet.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import f.j.init.AppContext
import app.adapter.ListAdapter2
import app.adapter.ViewTypeProvider
import app.adapter.holder.SimpleViewHolder
import com.briletia.aui.form.toggle.T3ToggleButton
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PaySignEntity
import monitor.Monitor
import java.util.ArrayList

/**
 * The provider runs in two steps: first an item is mapped to a type index (0 or 1), then that
 * index is mapped to a layout.
 */
class PaySignAdapter(context: Context?) : ListAdapter2<PaySignEntity>(context,  ArrayList(),object : ViewTypeProvider<PaySignEntity>{
    override fun getItemLayoutRes(position: Int, item: PaySignEntity?): Int {
        // Only channel 4 gets type 1; a null item throws on the cast here.
        return if ((item as PaySignEntity).payChannel == 4) {
            1
        } else {
            0
        }
    }

    override fun getItemViewType(viewType: Int): Int {
        // Any index other than 0 or 1 falls back to the plain row layout.
        return when (viewType) {
            0 -> R.layout.recy_item_pay_layout
            1 -> R.layout.recy_item_pay_toggle_layout
            else -> R.layout.recy_item_pay_layout
        }
    }
}) {
    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: PaySignEntity?) {

        // Modes "0" to "4" forward an event to the monitor listener; any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        val payData = item as PaySignEntity
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        // viewType is the index from the provider, so 1 means a channel 4 toggle row.
        if (viewType == 1) {
            holder.setText2(R.id.text_name,  getOpenPassText(payData.payChannel))
            // The sub-label is filled only for channel 4, which every type 1 row has. Otherwise it
            // is cleared, so a recycled row doesn't keep old text.
            holder.setText2(R.id.text_sub_name,  if(payData.payChannel==4) AppContext.get().getString(R.string.sub_name_deduct_priority) else "")
            holder.setImageRes(R.id.image_logo, R.drawable.icon_payment_deduct_priority)
            val toggleButton=holder.findView<T3ToggleButton>(R.id.ttb_deduct_priority)
            // The toggle shows selected only when status is 1; any other status shows it off.
            toggleButton.isSelected=payData.status == 1
        } else {
            // The label comes from the channel map, not the entity name, so it is never null and
            // may be empty for unknown channels.
            var payMsg =  getOpenPassText(payData.payChannel)
            val payIconRes: Int
            val status : TextView = holder.findView<TextView>(R.id.tv_status)
            // Channel 37 plays the role that channel -1 plays in the pay-method list: a fixed icon
            // and a settings prompt, with no status check.
            if (payData.payChannel== 37){
                payIconRes = R.drawable.icon_payment_tb_l
                status.setText(context.getString(R.string.go_to_setting))
                status.setTextColor(ContextCompat.getColor(context, R.color.base_color_main_FF8533))
            } else {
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
                    // For example, a 9-character label is passed as its first 5 and last 4
                    // characters to the separator string resource; shorter labels stay unchanged.
                    payMsg =
                        if (payMsg.length > 5) context.getString(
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
                } else {
                    // Channel 4 never reaches here, and other unmapped channels get 0, so no real
                    // image resource is set.
                    payIconRes = 0
                }
            }
            holder.setVisibility2(R.id.tv_first_pay,if (payData.isFisrtFlag())   View.VISIBLE else View.GONE)
            holder.setText2(R.id.pay_name, payMsg)
            // The icon goes into an image view here, unlike the pay-method list, which draws it
            // beside the name.
            holder.setImageRes(R.id.image_logo, payIconRes)
        }
    }


    // Maps each known channel code (1, 2, 3, 4, 8 and 37) to its label resource and returns an
    // empty string for any other code.
    fun  getOpenPassText(payChannel: Int): String {
        return if (payChannel == 2) {
            AppContext.get().getString(R.string.wxpay_open_pass)
        } else if (payChannel == 3) {
            AppContext.get().getString(R.string.cmb_open_pass)
        } else if (payChannel == 8) {
            AppContext.get().getString(R.string.bank_open_pass)
        } else if (payChannel == 1) {
            AppContext.get().getString(R.string.alipay_open_pass)
        } else if (payChannel == 4) {
            AppContext.get().getString(R.string.name_deduct_priority)
        } else if (payChannel == 37) {
            AppContext.get().getString(R.string.name_tb_deduct)
        }else ""
    }

}
