/*
 * Shows a list of advance payment options in a RecyclerView, with one row per
 * PaymentAdvanceTypeBean. onCreateViewHolder inflates a row and wraps it in PayTypeViewHolder.
 * onBindViewHolder then picks an icon from the bean's payChannel, fills the name and checked
 * state, attaches a click listener for that channel, and calls bindDiscountTags to fill the tips
 * row. Before most steps, and on every read of a holder view, the shared GuardState is checked. If
 * a callback is set and mode is "0" to "4", onGuard gets arrayOf(1); for any other mode the
 * callback is cleared under GuardState.lock.
 */
package pay.cashier.adapter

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
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean
import guard.GuardState

open class AdvancePaymentAdapter(
    var context: Context,
    var payments: List<PaymentAdvanceTypeBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from context and shared by onCreateViewHolder for rows and by bindDiscountTags
     * for tag views.
     */
    var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Starts as null until a caller sets it; PaymentSelectListener declares no methods.
     */
    var selectListener: PaymentSelectListener? = null

    interface PaymentSelectListener {

    }


    /**
     * Holds the parent ViewGroup from onCreateViewHolder plus child views found once by id when
     * the holder is built, so a recycled row reuses the same view references.
     */
    open inner class PayTypeViewHolder(
        container: ViewGroup,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        // Every read of these views runs the guard check first
        val container: ViewGroup = container
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.onGuard(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            // Once cleared, every later guard check in this class skips straight
                            // past until something sets the callback again.
                            GuardState.callback = null
                        }
                    }
                }
                return field
            }
        val nameView: TextView = itemView.findViewById<TextView>(R.id.pay_type_name)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.onGuard(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                return field
            }
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.pay_type_icon)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.onGuard(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                return field
            }
        val checkBox: RadioButton = itemView.findViewById<RadioButton>(R.id.pay_type_checked)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.onGuard(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                return field
            }
        val tipsContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_payment_tips_content)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.onGuard(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                return field
            }
        val recommendIcon: ImageView = itemView.findViewById<ImageView>(R.id.cashier_recommend_icon)
            get() {
                if (GuardState.callback != null) {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.onGuard(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                return field
            }


    }

    /**
     * An empty list shows no rows, and onBindViewHolder is then never called.
     */
    override fun getItemCount(): Int {
        return payments.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Notify the guard callback for the known modes, otherwise drop it
        if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The cast holds because onCreateViewHolder only ever returns PayTypeViewHolder; a holder
        // of any other type would throw ClassCastException.
        val payHolder = holder as PayTypeViewHolder
        // The check runs twice in a row: if the first clears the callback, this one does nothing;
        // if mode is in range, onGuard is called twice per bind.
        if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // payments is a non-null List, so this is a plain get, and a position past the end throws
        // IndexOutOfBoundsException.
        val payBean = payments?.get(position)
        // The tips container is emptied first because rows are recycled and bindDiscountTags only
        // appends, so tags from a previous item would otherwise pile up.
        payBean?.let { bean ->
            payHolder.tipsContainer.removeAllViews()

            // Only a flag of exactly 1 shows the badge; 0, 2 or any other value hides it with GONE
            // so it takes no space.
            if (1 == bean.recommendFlag) {
                payHolder.recommendIcon.visibility = View.VISIBLE
            } else {
                payHolder.recommendIcon.visibility = View.GONE
            }
            // Channel 1 gets the alipay icon, 2 wechatpay, 3 onenet and 8 union, and the branches
            // are otherwise the same; a value such as 5 matches none, so icon, name, checkbox,
            // listener and tags are not set in this bind.
            when (bean.payChannel) {
                1 -> {
                    payHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_alipay))
                    payHolder.nameView.text = bean.payName
                    payHolder.checkBox.isChecked = bean.isChecked
                    // A new listener is made on every bind, holding this adapter, the current
                    // position and bean, and it replaces the one left from the row's previous
                    // item.
                    payHolder.checkBox.setOnClickListener(
                        AdvanceOption1ClickListener(
                            this,
                            position,
                            bean
                        )
                    )
                    bindDiscountTags(payHolder, bean.discountTags)
                }
                2 -> {
                    payHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_wechatpay))
                    payHolder.nameView.text = bean.payName
                    payHolder.checkBox.isChecked = bean.isChecked
                    payHolder.checkBox.setOnClickListener(
                        AdvanceOption2ClickListener(
                            this,
                            position,
                            bean
                        )
                    )
                    bindDiscountTags(payHolder, bean.discountTags)
                }
                3 -> {
                    payHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_onenet))
                    payHolder.nameView.text = bean.payName
                    payHolder.checkBox.isChecked = bean.isChecked
                    payHolder.checkBox.setOnClickListener(
                        AdvanceOption3ClickListener(
                            this,
                            position,
                            bean
                        )
                    )
                    bindDiscountTags(payHolder, bean.discountTags)
                }
                8 -> {
                    payHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_union))
                    payHolder.nameView.text = bean.payName
                    payHolder.checkBox.isChecked = bean.isChecked
                    payHolder.checkBox.setOnClickListener(
                        AdvanceOption8ClickListener(
                            this,
                            position,
                            bean
                        )
                    )
                    bindDiscountTags(payHolder, bean.discountTags)
                }
            }
        }
    }

    /**
     * The view type i is not used, so every row uses the same layout; inflating with attachToRoot
     * false leaves attaching to RecyclerView, and group is kept as the holder's container.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Notify the guard callback for the known modes, otherwise drop it
        if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val view = inflater.inflate(R.layout.pay_item_advance_payment_type, group, false)
        return PayTypeViewHolder(group, view)
    }

    /**
     * Null or empty tags hide the tips row; otherwise it is shown with one TextView per tag, in
     * array order, so tags ["a", "b"] give two views reading a then b.
     */
    fun bindDiscountTags(holder: PayTypeViewHolder, tags: Array<String>?) {
        // Notify the guard callback for the known modes, otherwise drop it
        if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Each of the holder.container and holder.tipsContainer reads here passes through its
        // guard getter, and only the tags test can actually be false at this point.
        if (inflater != null && holder != null && holder.container != null && holder.tipsContainer != null && !tags.isNullOrEmpty()) {
            holder.tipsContainer.visibility = View.VISIBLE
            for (string in tags) {
                val tipsView =
                    inflater.inflate(R.layout.pay_item_advance_payment_activity_tips, holder.container, false) as TextView
                tipsView.text = "" + string
                tipsView.visibility = View.VISIBLE
                holder.tipsContainer.addView(tipsView)
            }
        } else {
            // GONE rather than INVISIBLE, so a row without tags takes up no space for them.
            holder.tipsContainer.visibility = View.GONE
        }
    }


}
