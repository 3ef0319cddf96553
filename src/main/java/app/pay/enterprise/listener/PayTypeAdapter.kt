/*
 * Binds a nullable list of pay-type entries to radio-button rows in a RecyclerView:
 * onCreateViewHolder inflates one row layout and wraps it in PayTypeViewHolder, and
 * onBindViewHolder fills that holder from the entry at the same position. The payChannel value
 * picks the icon and the click listener, and showDiscountTags turns the entry's tag strings into
 * one inflated TextView each inside the row's tip container. Views are recycled, so every bind
 * sets or clears each piece of row state instead of relying on what the row showed before. The
 * RecyclerView passed into onCreateViewHolder is kept on the holder and later used as the parent
 * when tag views are inflated.
 */
package app.pay.enterprise.listener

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
import guard.GuardState
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.OrderPayTypeEntity

/**
 * A null payTypes list is allowed and shows as an empty list. The context is used both for the
 * inflater and for loading the channel icons.
 */
class PayTypeAdapter(val context: Context, val payTypes: List<OrderPayTypeEntity>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the context and shared by row inflation and tag inflation.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var listener: PayTypeListener? = null

    /**
     * Callback shape taking a pay type, a row position and the entry itself; its parameter named
     * holder receives an OrderPayTypeEntity, not a view holder.
     */
    interface PayTypeListener {
        fun selectPayType(payType: Int, position: Int, holder: OrderPayTypeEntity)
    }


    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each of these repeated blocks does the same thing: when GuardState.callback is set, it
        // calls report(1) if GuardState.INITIAL_FLAG is one of "0" to "4", and otherwise clears
        // the callback while holding GuardState.lock.
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // attachToRoot is false because the RecyclerView adds the row itself; the container is
        // passed only so the row gets matching layout params.
        val view = inflater.inflate(R.layout.pay_item_enterprise_payment_type, container, false)
        // The container is kept on the holder so showDiscountTags can give tag views the same
        // parent for their layout params.
        return PayTypeViewHolder(container, view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The cast holds because onCreateViewHolder only ever returns PayTypeViewHolder, whatever
        // the viewType.
        val holder = viewHolder as PayTypeViewHolder
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // When payTypes is null nothing is bound, which matches getItemCount returning 0.
        payTypes?.let {
            it[position]?.let { payTypeEntity ->
                holder.tipsContent.removeAllViews()
                // Only a recommendFlag of exactly 1 shows the badge; 0 or any other value hides
                // it. Both branches are needed so a recycled row does not keep a badge from an
                // earlier entry.
                if (1 == payTypeEntity.recommendFlag) {
                    holder.recommendIcon.visibility = View.VISIBLE
                } else {
                    holder.recommendIcon.visibility = View.GONE
                }
                // Only channels 1, 2, 3 and 8 get an icon and a click listener. Any other value
                // shows its name and check state, and no tags.
                when (payTypeEntity.payChannel) {
                    1 -> {
                        holder.iconView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.icon_payment_alipay
                            )
                        )
                        holder.nameView.text = payTypeEntity.payName
                        holder.checkBox.isChecked = payTypeEntity.isChecked
                        // The listener gets this adapter, the bound position and the entry, so a
                        // tap can be traced back to this row.
                        holder.checkBox.setOnClickListener(
                            PayChannelClickListener(this, position, payTypeEntity)
                        )
                        // tipsContent was emptied above, so tags from the row's previous entry are
                        // not kept. For example, a row that showed two Alipay tags and is rebound
                        // to an entry with null tags ends up with no children and is hidden.
                        showDiscountTags(holder, payTypeEntity.discountTags)
                    }
                    2 -> {
                        holder.iconView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.icon_payment_wechatpay
                            )
                        )
                        holder.nameView.text = payTypeEntity.payName
                        holder.checkBox.isChecked = payTypeEntity.isChecked
                        holder.checkBox.setOnClickListener(
                            PayTypeConfirmClickListener(
                                this,
                                position,
                                payTypeEntity
                            )
                        )
                        showDiscountTags(holder, payTypeEntity.discountTags)
                    }
                    3 -> {
                        holder.iconView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.icon_payment_onenet
                            )
                        )
                        holder.nameView.text = payTypeEntity.payName
                        holder.checkBox.isChecked = payTypeEntity.isChecked
                        holder.checkBox.setOnClickListener(
                            PayTypeClickListener(this, position, payTypeEntity)
                        )
                        showDiscountTags(holder, payTypeEntity.discountTags)
                    }
                    8 -> {
                        holder.iconView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.icon_payment_union
                            )
                        )
                        holder.nameView.text = payTypeEntity.payName
                        holder.checkBox.isChecked = payTypeEntity.isChecked
                        holder.checkBox.setOnClickListener(
                            PayTypeCancelClickListener(this, position, payTypeEntity)
                        )
                        showDiscountTags(holder, payTypeEntity.discountTags)
                    }
                    else -> {
                        // Clearing the icon and the listener stops a recycled row from keeping the
                        // image or tap handling of a channel it showed before.
                        holder.iconView.setImageDrawable(null)
                        holder.nameView.text = payTypeEntity.payName
                        holder.checkBox.isChecked = payTypeEntity.isChecked
                        holder.checkBox.setOnClickListener(null)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Elvis fallback: a null list counts as zero rows.
        return payTypes?.size ?: 0
    }

    /**
     * 添加优惠金额
     */
    fun showDiscountTags(viewHolder: PayTypeViewHolder, tags: Array<String>?) {
        if (GuardState.callback != null) {
            if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                GuardState.callback?.report(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (inflater == null || viewHolder.container == null || viewHolder.tipsContent == null || tags == null || tags.isEmpty()) {
            viewHolder.tipsContent.visibility = View.GONE
        } else {
            viewHolder.tipsContent.visibility = View.VISIBLE
            for (tag in tags) {
                // The cast requires the tips layout's root to be a TextView; any other root throws
                // ClassCastException here.
                val tipsView = inflater.inflate(
                    R.layout.pay_item_enterprise_payment_activity_tips,
                    viewHolder.container,
                    false
                ) as TextView
                // Concatenating with an empty string gives the text as a String copy of the tag.
                tipsView.text = "" + tag
                tipsView.visibility = View.VISIBLE
                viewHolder.tipsContent.addView(tipsView)
            }
        }
    }

    /**
     * Looks up each child view once, when the holder is created, and keeps it for every later
     * bind. The row layout must contain all five ids: a missing one gives null, which fails the
     * null check for these non-null properties at construction.
     */
    class PayTypeViewHolder(container: ViewGroup, view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * This is the parent RecyclerView from onCreateViewHolder, not the row's own view.
         */
        val container: ViewGroup = container
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                        GuardState.callback?.report(1)
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return field
            }
        val nameView: TextView = view.findViewById(R.id.pay_type_name)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                        GuardState.callback?.report(1)
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return field
            }
        val iconView: ImageView = view.findViewById(R.id.pay_type_icon)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                        GuardState.callback?.report(1)
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return field
            }
        val checkBox: RadioButton = view.findViewById(R.id.pay_type_checked)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                        GuardState.callback?.report(1)
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return field
            }
        val tipsContent: LinearLayout = view.findViewById(R.id.ll_payment_tips_content)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                        GuardState.callback?.report(1)
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return field
            }
        val recommendIcon: ImageView = view.findViewById(R.id.cashier_recommend_icon)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.INITIAL_FLAG in listOf("0", "1", "2", "3", "4").toList()) {
                        GuardState.callback?.report(1)
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return field
            }
    }
}
