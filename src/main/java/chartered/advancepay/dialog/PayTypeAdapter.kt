/*
 * A RecyclerView adapter that renders each pay type entity as one selectable row.
 * onCreateViewHolder inflates a single row layout into a PayTypeViewHolder, which looks up its
 * subviews once and caches them. onBindViewHolder then sets the recommend icon, a channel-specific
 * icon, the name, the radio state and the discount tag labels. For channels 1, 2, 3 and 8 it also
 * attaches a click listener object, built from the adapter, the position and the entity, to the
 * radio button. The holder getters and the adapter methods each run the CallMonitor check before
 * their work.
 */
package chartered.advancepay.dialog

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

import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.OrderPayTypeEntity

import monitor.CallMonitor

/**
 * payTypes is kept as the given reference, not copied, so getItemCount and binding see changes
 * made by the owner of the list once notifyDataSetChanged is called.
 */
class PayTypeAdapter(context: Context, payTypes: List<OrderPayTypeEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context
    val payTypes: List<OrderPayTypeEntity>
    val inflater: LayoutInflater
    /**
     * Starts as null; the selection callback receives the channel id, the row position and the
     * entity.
     */
    var listener: PayTypeListener? = null

    interface PayTypeListener {
        fun selectPayType(bizChannelId: Int, position: Int, entity: OrderPayTypeEntity)
    }


    /**
     * container is the RecyclerView passed from onCreateViewHolder, and it serves only as the
     * layout parent when discount tag views are inflated.
     */
    class PayTypeViewHolder : RecyclerView.ViewHolder {
        private val container: ViewGroup
        private val nameView: TextView
        private val iconView: ImageView
        private val checkedView: RadioButton
        private val tipsContent: LinearLayout
        private val recommendIcon: ImageView

        constructor(container: ViewGroup, itemView: View) : super(itemView) {
            this.container = container
            // Each cast throws if the row layout lacks the id or the view there has a different
            // type.
            nameView = itemView.findViewById<View>(R.id.pay_type_name) as TextView
            iconView = itemView.findViewById<View>(R.id.pay_type_icon) as ImageView
            checkedView = itemView.findViewById<View>(R.id.pay_type_checked) as RadioButton
            tipsContent =
                itemView.findViewById<View>(R.id.ll_payment_tips_content) as LinearLayout
            recommendIcon =
                itemView.findViewById<View>(R.id.cashier_recommend_icon) as ImageView
        }

        fun getTipsContent(): LinearLayout {
            if (CallMonitor.handler != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.handler = null
                    }
                }
            }
            return tipsContent
        }

        fun getRecommendIcon(): ImageView {
            if (CallMonitor.handler != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.handler = null
                    }
                }
            }
            return recommendIcon
        }

        fun getPayIcon(): ImageView {
            if (CallMonitor.handler != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.handler = null
                    }
                }
            }
            return iconView
        }

        fun getPayName(): TextView {
            if (CallMonitor.handler != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.handler = null
                    }
                }
            }
            return nameView
        }

        fun getCheckedView(): RadioButton {
            if (CallMonitor.handler != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.handler = null
                    }
                }
            }
            return checkedView
        }

        fun getContainer(): ViewGroup {
            if (CallMonitor.handler != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.handler = null
                    }
                }
            }
            return container
        }
    }

    /**
     * Shows the tips row with one inflated TextView per tag, in array order, and hides it when the
     * tags are null or empty. For example, ["a", "b"] adds two labels. It only appends and never
     * clears, so onBindViewHolder empties the container first.
     */
    fun showDiscountTags(holder: PayTypeViewHolder, discountTags: Array<String>?) {
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }

        if (inflater == null || holder == null || holder.getContainer() == null ||
            holder.getTipsContent() == null || discountTags == null || discountTags.size == 0
        ) {
            holder.getTipsContent().setVisibility(View.GONE)
        } else {
            holder.getTipsContent().setVisibility(View.VISIBLE)
            for (discountTag in discountTags) {
                val itemView: View = inflater.inflate(
                    R.layout.pay_item_chartered_payment_activity_tips, holder.getContainer(), false)
                // The cast requires the tip layout's root view to be a TextView.
                val taTips: TextView = itemView as TextView
                // Appending "" converts the tag value to a String before it is set.
                taTips.setText(discountTag + "")
                taTips.setVisibility(View.VISIBLE)
                holder.getTipsContent().addView(itemView)
            }
        }
    }

    /**
     * The row count follows the current size of the shared list on every call.
     */
    override fun getItemCount(): Int {
        return payTypes.size
    }

    /**
     * Rows with an unknown channel (other than 1, 2, 3 and 8) get no icon and no click listener;
     * their name and check state still come from the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        // The cast holds because onCreateViewHolder only ever creates PayTypeViewHolder instances.
        val viewHolder: PayTypeViewHolder = holder as PayTypeViewHolder
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        // When the entry is null the row keeps whatever a previous bind left on it.
        val payType: OrderPayTypeEntity? = payTypes[position]
        if (payType != null) {
            // Rows are recycled, so tag views from an earlier bind are removed before new ones are
            // added.
            viewHolder.getTipsContent().removeAllViews()

            //是否推荐
            if (1 == payType.recommendFlag) {
                // Only a recommendFlag of exactly 1 shows the recommend icon; any other value
                // hides it.
                viewHolder.getRecommendIcon().setVisibility(View.VISIBLE)
            } else {
                viewHolder.getRecommendIcon().setVisibility(View.GONE)
            }
            // Each known channel pairs a drawable with its own listener class. A new listener is
            // built on every bind, so it captures the current position and entity of that row.
            when (payType.payChannel) {
                1 -> {
                    viewHolder.getPayIcon().setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.icon_payment_alipay))
                    viewHolder.getPayName().setText(payType.payName)
                    viewHolder.getCheckedView().setChecked(payType.isChecked)
                    viewHolder.getCheckedView()
                        .setOnClickListener(PayTypeSelectOneListener(this, position, payType))
                    //绘制优惠标签
                    showDiscountTags(viewHolder, payType.discountTags)
                }
                2 -> {
                    viewHolder.getPayIcon().setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.icon_payment_wechatpay))
                    viewHolder.getPayName().setText(payType.payName)
                    viewHolder.getCheckedView().setChecked(payType.isChecked)
                    viewHolder.getCheckedView()
                        .setOnClickListener(PayTypeSelectTwoListener(this, position, payType))
                    //绘制优惠标签
                    showDiscountTags(viewHolder, payType.discountTags)
                }
                3 -> {
                    viewHolder.getPayIcon().setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.icon_payment_onenet))
                    viewHolder.getPayName().setText(payType.payName)
                    viewHolder.getCheckedView().setChecked(payType.isChecked)
                    viewHolder.getCheckedView()
                        .setOnClickListener(PayTypeSelectThreeListener(this, position, payType))
                    //绘制优惠标签
                    showDiscountTags(viewHolder, payType.discountTags)
                }
                8 -> {
                    viewHolder.getPayIcon().setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.icon_payment_union))
                    viewHolder.getPayName().setText(payType.payName)
                    viewHolder.getCheckedView().setChecked(payType.isChecked)
                    viewHolder.getCheckedView()
                        .setOnClickListener(PayTypeSelectEightListener(this, position, payType))
                    //绘制优惠标签
                    showDiscountTags(viewHolder, payType.discountTags)
                }
                else -> {
                    // Clearing the icon and the listener keeps a recycled row from showing another
                    // channel's icon or firing its listener.
                    viewHolder.getPayIcon().setImageDrawable(null)
                    viewHolder.getPayName().setText(payType.payName)
                    viewHolder.getCheckedView().setChecked(payType.isChecked)
                    viewHolder.getCheckedView().setOnClickListener(null)
                }
            }
        }
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        if (CallMonitor.handler != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.handler!!.record(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.handler = null
                }
            }
        }
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val itemView: View = inflater.inflate(R.layout.pay_item_chartered_payment_type, parent, false)
        return PayTypeViewHolder(parent, itemView)
    }

    init {
        this.context = context
        this.payTypes = payTypes
        // The inflater comes from the given context and is shared by row and tag inflation.
        inflater = LayoutInflater.from(context)
    }
}
