/*
 * Shows a list of payment channels in a RecyclerView, one row per bean with an icon, a name, a
 * radio button, a recommend badge and discount tag labels. onCreateViewHolder inflates a row and
 * caches its child views in PayTypeViewHolder. onBindViewHolder then fills those views from the
 * bean at that position and picks the icon from the payChannel code. Taps on rows with a known
 * code are passed to the optional listener. The adapter never changes isChecked itself, so the
 * caller must update the beans and refresh the list for the radio buttons to move.
 */
package cashier.paytype.ui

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
import app.util.CommonHelper
import com.alibaba.android.arouter.utils.TextUtils
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean

class PaymentTypeAdapter(val context: Context, val payTypes : List<PaymentCashierTypeBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor context and reused to inflate both rows and tag labels.
     */
    val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * While this is null, row taps do nothing.
     */
    var listener: OnPayTypeCheckedListener?=null

    /**
     * Appends one inflated label per tag and never clears the container, so it relies on
     * onBindViewHolder emptying it first. A null or empty array hides the container.
     */
    fun showDiscountTags(holder: PayTypeViewHolder, tags: Array<String>?) {
        if (tags == null || tags.isEmpty()) {
            holder.tipsContainer.visibility = View.GONE
        } else {
            holder.tipsContainer.visibility = View.VISIBLE
            for (text in tags) {
                val textView = mInflater.inflate(R.layout.item_shop_payment_activity_tips, holder.parent, false) as TextView
                textView.text = text
                textView.visibility = View.VISIBLE
                holder.tipsContainer.addView(textView)
            }
        }
    }

    override fun getItemCount(): Int {
        return payTypes.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        val holder = viewHolder as PayTypeViewHolder
        var payType: PaymentCashierTypeBean? = payTypes[position]
        if (payType == null) {
            return
        }

        // Recycled rows still hold the previous item's tag labels, and showDiscountTags only adds
        // to them.
        holder.tipsContainer.removeAllViews()

        // Only a flag of exactly 1 shows the badge. Both branches set visibility so a reused row
        // does not keep the badge from an earlier item.
        if (1 == payType.recommendFlag) {
            holder.recommendIcon.visibility = View.VISIBLE
        } else {
            holder.recommendIcon.visibility = View.GONE
        }

        var type = payType.payChannel
        var name = payType.payName
        // Adds the suffix 支付 when it is missing: a name "X" becomes "X支付". A name that already
        // ends with it, or an empty one, stays as it is.
        if (!TextUtils.isEmpty(name) && !name.endsWith("支付")) {
            name = CommonHelper.concatTwoStrings(name, "支付")
        }

        // Pay channels: 1 Alipay, 2 WeChat Pay, 3 one-net, 8 UnionPay, 46 QuickPass
        when(type){
            // Each known channel branch runs the same steps and differs only in the drawable and
            // the code handed to the listener.
            1->
            {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_payment_alipay))
                holder.nameText.text = name
                holder.radioButton.isChecked = payType.isChecked
                holder.itemView.setOnClickListener {
                    // The position is captured at bind time, so the row must be rebound after the
                    // list changes for this index to stay correct.
                    listener?.onCheckedWithPayType(position, 1, payType)
                }

                showDiscountTags(holder, payType.discountTags)
            }
            2->
            {

                holder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_payment_wechatpay))
                holder.nameText.text = name
                holder.radioButton.isChecked = payType.isChecked
                holder.itemView.setOnClickListener {
                    listener?.onCheckedWithPayType(position, 2, payType)
                }

                showDiscountTags(holder, payType.discountTags)
            }
            3->
            {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_payment_onenet))
                holder.nameText.text = name
                holder.radioButton.isChecked = payType.isChecked
                holder.itemView.setOnClickListener {
                    listener?.onCheckedWithPayType(position, 3, payType)
                }

                showDiscountTags(holder, payType.discountTags)
            }
            8->
            {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_payment_union))
                holder.nameText.text = name
                holder.radioButton.isChecked = payType.isChecked
                holder.itemView.setOnClickListener {
                    listener?.onCheckedWithPayType(position, 8, payType)
                }

                showDiscountTags(holder, payType.discountTags)
            }
            46->
            {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_payment_quickpass))
                holder.nameText.text = name
                holder.radioButton.isChecked = payType.isChecked
                holder.itemView.setOnClickListener {
                    listener?.onCheckedWithPayType(position, 46, payType)
                }

                showDiscountTags(holder, payType.discountTags)
            }
            else->
            {
                // For unknown codes the icon is cleared, the click listener is removed so a reused
                // row's old handler cannot fire, and no tags are added.
                holder.icon.setImageDrawable(null)
                holder.nameText.text = name
                holder.radioButton.isChecked = payType.isChecked
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view =  mInflater.inflate(R.layout.item_shop_payment_type, parent, false)
        return PayTypeViewHolder(parent, view)
    }

    /**
     * Keeps the RecyclerView parent so showDiscountTags can inflate tag labels against it.
     */
    class PayTypeViewHolder(val parent:ViewGroup, itemView:View) : RecyclerView.ViewHolder(itemView) {

        val nameText:TextView = itemView.findViewById(R.id.pay_type_name)
        val icon:ImageView = itemView.findViewById(R.id.pay_type_icon)
        val radioButton: RadioButton = itemView.findViewById(R.id.pay_type_checked)
        val tipsContainer: LinearLayout = itemView.findViewById(R.id.ll_payment_tips_content)
        val recommendIcon:ImageView  = itemView.findViewById(R.id.cashier_recommend_icon)

    }

    /**
     * desiredType repeats the row's channel code: 1, 2, 3, 8 or 46.
     */
    interface OnPayTypeCheckedListener {
        fun onCheckedWithPayType(idx: Int, desiredType: Int, paymentBean: PaymentCashierTypeBean)
    }
}
