/*
 * Shows a list of payment channels in a RecyclerView, one row per PaymentCashierTypeBean in
 * payTypes. onCreateViewHolder inflates each row and wraps it in a PaymentTypeViewHolder, which
 * finds its child views once. onBindViewHolder then fills the row from the bean at that position,
 * choosing the icon and click handler by payChannel, and showDiscountTags fills the tag strip.
 * Rows are recycled, so each bind clears old tags and sets the recommend icon and divider again.
 * Each click handler is built with the adapter itself, the row position and the bean.
 */
package cashier.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean

/**
 * payTypes is indexed directly by adapter position, and context supplies both the drawables and
 * the inflater.
 */
class PaymentTypeAdapter(var context: Context, var payTypes: List<PaymentCashierTypeBean>) :
RecyclerView.Adapter<ViewHolder>() {

    /**
     * Created once from context and shared by onCreateViewHolder for rows and by showDiscountTags
     * for each tag view.
     */
    var inflater: LayoutInflater =
        LayoutInflater.from(context)

    /**
     * Nothing in this class reads it; the click handlers receive the whole adapter instead.
     */
    var listener: PaymentTypeCallback? = null

    override fun getItemCount(): Int {
        return payTypes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only PaymentTypeViewHolder.
        val viewHolder = holder as PaymentTypeViewHolder
        val payItemInfo: PaymentCashierTypeBean? = payTypes[position]
        if (payItemInfo != null) {
            // A recycled row still holds the tag views of the item it last showed, so they are
            // removed first; without this, tags would pile up on every rebind.
            viewHolder.tipsContent.removeAllViews()
            // Only a recommendFlag of exactly 1 shows the icon; any other value hides it, and GONE
            // also frees its space.
            if (1 == payItemInfo.recommendFlag) {
                viewHolder.recommendIcon.visibility = View.VISIBLE
            } else {
                viewHolder.recommendIcon.visibility = View.GONE
            }
            // Only channels 1, 2, 3, 8 and 46 get an icon and a click listener; any other value
            // shows its name and check state with no icon and no click listener.
            when (payItemInfo.payChannel) {
                1 -> {
                    viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.icon_payment_alipay))
                    viewHolder.nameView.text = payItemInfo.payName
                    // The radio state comes from the bean, so a recycled row shows the data and
                    // not the last tap made on it.
                    viewHolder.checkedView.isChecked = payItemInfo.isChecked
                    // The handler captures this position and bean at bind time, and each bind
                    // replaces the previous handler.
                    viewHolder.checkedView.setOnClickListener(
                            CashierTypeClickListenerC(this, position, payItemInfo))
                    showDiscountTags(viewHolder, payItemInfo.getDiscountTags())
                }
                2 -> {
                    viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.icon_payment_wechatpay))
                    viewHolder.nameView.text = payItemInfo.payName
                    viewHolder.checkedView.isChecked = payItemInfo.isChecked
                    viewHolder.checkedView.setOnClickListener(
                            CashierTypeClickListenerD(this, position, payItemInfo))
                    showDiscountTags(viewHolder, payItemInfo.getDiscountTags())
                }
                3 -> {
                    viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.icon_payment_onenet))
                    viewHolder.nameView.text = payItemInfo.payName
                    viewHolder.checkedView.isChecked = payItemInfo.isChecked
                    viewHolder.checkedView.setOnClickListener(
                            CashierTypeClickListenerE(this, position, payItemInfo))
                    showDiscountTags(viewHolder, payItemInfo.getDiscountTags())
                }
                8 -> {
                    viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.icon_payment_union))
                    viewHolder.nameView.text = payItemInfo.payName
                    viewHolder.checkedView.isChecked = payItemInfo.isChecked
                    viewHolder.checkedView.setOnClickListener(
                            CashierTypeClickListener(this, position, payItemInfo))
                    showDiscountTags(viewHolder, payItemInfo.getDiscountTags())
                }
                46 -> {
                    viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.icon_payment_quickpass))
                    viewHolder.nameView.text = payItemInfo.payName
                    viewHolder.checkedView.isChecked = payItemInfo.isChecked
                    viewHolder.checkedView.setOnClickListener(
                            CashierTypeClickListenerB(this, position, payItemInfo))
                    showDiscountTags(viewHolder, payItemInfo.getDiscountTags())
                }
                else -> {
                    // Clearing the icon and listener stops a recycled row from keeping the image
                    // and click handler of a channel it showed before.
                    viewHolder.iconView.setImageDrawable(null)
                    viewHolder.nameView.text = payItemInfo.payName
                    viewHolder.checkedView.isChecked = payItemInfo.isChecked
                    viewHolder.checkedView.setOnClickListener(null)
                }
            }

            //最后一条item后面不显示底部分割线
            if (position == itemCount - 1) {
                viewHolder.dividerLine.visibility = View.GONE
            } else {
                viewHolder.dividerLine.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Adds one inflated TextView per tag string to tipsContent. A null holder or a null or empty
     * array hides the strip and returns; for ["A","B"] the strip becomes visible with two
     * TextViews in array order.
     */
    private fun showDiscountTags(holder: PaymentTypeViewHolder?, tips: Array<String?>?) {
        if (inflater == null || holder == null || holder.container == null ||
            holder.tipsContent == null || tips == null || tips.isEmpty()
        ) {
            holder?.tipsContent?.visibility = View.GONE
            return
        }
        holder.tipsContent?.visibility = View.VISIBLE
        tips.forEach { text ->
            val textView = inflater!!.inflate(R.layout.pay_item_express_payment_activity_tips,
                holder.container, false) as TextView
            textView.text = "$text"
            textView.visibility = View.VISIBLE
            holder.tipsContent.addView(textView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.pay_item_express_payment_type, parent, false)
        // The parent is kept so showDiscountTags can later inflate tag views against it.
        return PaymentTypeViewHolder(parent, view)
    }

    interface PaymentTypeCallback {
        /**
         * Receives a channel value, the row position and the bean for that row.
         */
        fun onPayTypeSelected(payType: Int, position: Int, type: PaymentCashierTypeBean)
    }

    /**
     * Looks up each child view once when the row is created, so binds do not search the view tree
     * again.
     */
    class PaymentTypeViewHolder(val container: ViewGroup, view: View) : ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.pay_type_name)
        val iconView: ImageView = view.findViewById(R.id.pay_type_icon)
        val checkedView: RadioButton = view.findViewById(R.id.pay_type_checked)
        val tipsContent: LinearLayout = view.findViewById(R.id.ll_payment_tips_content)
        val recommendIcon: ImageView = view.findViewById(R.id.cashier_recommend_icon)
        val dividerLine: View = view.findViewById(R.id.divide_line)
    }
}
