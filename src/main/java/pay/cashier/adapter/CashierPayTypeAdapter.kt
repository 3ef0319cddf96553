/*
 * Binds a nullable list of PaymentCashierTypeBean into RecyclerView rows, one inflated
 * pay_item_payment_type row per bean. onCreateViewHolder builds a PayTypeViewHolder that looks up
 * its child views once, and onBindViewHolder resets that recycled holder and then fills in the
 * icon, name, check mark, click listener and tip lines according to the bean's payChannel. After
 * that it applies the isShowed mantle and the last-row divider. Taps go through small inner
 * listener classes to the single payTypeClickListener the host sets. The file-level
 * checkPendingRequest runs during create, bind, showTips and most holder getter reads, and it
 * works on the shared PendingRequestHolder state.
 */
package pay.cashier.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonHelper
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import guard.PendingRequestHolder

/**
 * 收银台支付列表适配器
 */
class CashierPayTypeAdapter(
    private var context: Context,
    private var payTypes: List<PaymentCashierTypeBean>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the constructor context and reused for every row and tip view this adapter
     * inflates.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read only at click time, so a listener set after rows are bound still receives their taps;
     * while it is null, taps do nothing.
     */
    var payTypeClickListener: PayTypeClickListener? = null

    /**
     * One callback for all channels, so the host tells channels apart by the payChannel argument
     * rather than by which listener fired.
     */
    interface PayTypeClickListener {
        /**
         * Receives the tapped row's payChannel, its position in the list and its bean.
         */
        fun onPayTypeClick(payChannel: Int, position: Int, bean: PaymentCashierTypeBean?)
    }

    /**
     * Each tip string becomes its own TextView, inflated from pay_item_payment_activity_tips with
     * holder.parent as layout parent but not attached, and is added to tipsContent in array order.
     * Views are only ever appended here, so callers must clear tipsContent first, as
     * onBindViewHolder does.
     */
    fun showTips(holder: PayTypeViewHolder, tips: Array<String?>?) {
        checkPendingRequest()
        if (inflater == null || holder == null || holder.parent == null
            || holder.tipsContent == null || tips == null || tips.isEmpty()) {
            // A null or empty tips array hides the tip area; for example, a bean with an empty
            // discountTags array shows no tip row.
            holder.tipsContent!!.visibility = View.GONE
            return
        }
        holder.tipsContent!!.visibility = View.VISIBLE
        for (item in tips) {
            val tipsView = inflater.inflate(
               R.layout.pay_item_payment_activity_tips,
                holder.parent, false) as TextView
            // Kotlin string concatenation turns a null entry into the text "null" rather than
            // skipping it.
            tipsView.text = "" + item
            tipsView.visibility = View.VISIBLE
            holder.tipsContent!!.addView(tipsView)
        }
    }

    /**
     * Appends the suffix "支付" once: a payName of "X" becomes "X支付", "X支付" stays unchanged, and a
     * null or empty payName is returned as it is.
     */
    fun formatPayName(cashierTypeBean: PaymentCashierTypeBean): String? {
        var name: String? = cashierTypeBean.payName
        if (!TextUtils.isEmpty(name) && !name!!.endsWith("支付")) {
            name = CommonHelper.concatTwoStrings(name, "支付")
        }
        return name
    }

    /**
     * A null list counts as zero rows, so no bind happens for it.
     */
    override fun getItemCount(): Int {
        return if (payTypes == null) 0 else payTypes!!.size
    }

    /**
     * Holders are recycled, so every view property this row may change is first reset to a default
     * and then set from the bean; any property left out of that reset would carry over from an
     * earlier row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        checkPendingRequest()
        holder as PayTypeViewHolder
        checkPendingRequest()
        // Returns without touching the holder when the list is null.
        val bean = payTypes?.get(position) ?: return
        // Clears tip views left from the last bean bound to this recycled holder; without this,
        // tips would pile up on each rebind.
        holder.tipsContent!!.removeAllViews()
        // The else branch never calls showTips, so for an unhandled channel the tip area stays
        // visible but empty.
        holder.tipsContent!!.visibility = View.VISIBLE
        // Only a recommendFlag of exactly 1 shows the recommend icon; any other value hides it.
        if (1 == bean.recommendFlag) {
            holder.recommendIcon!!.visibility = View.VISIBLE
        } else {
            holder.recommendIcon!!.visibility = View.GONE
        }
        // Resets the name colour because the disabled -2 branch turns it grey, and a reused holder
        // would otherwise keep that grey.
        holder.nameText!!.setTextColor(ContextCompat.getColor(context, R.color.color_1D2232))
        // Only a default: the channel branches may change it, and the isShowed block below always
        // sets the final visibility.
        holder.checkView!!.visibility = View.VISIBLE
        // Each handled channel sets its icon, name, check state, click listener and tips. Other
        // channel values set their name and check state, with no icon and no click listener.
        when (bean.payChannel) {
            // Channels 1, 2, 3, 8 and 46 differ only in their icon drawable and listener class;
            // each sets the check mark from isChecked and fills tips the same way.
            1 -> {
                holder.iconView!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_payment_alipay))
                holder.nameText!!.text = formatPayName(bean)
                holder.checkView!!.setBackgroundResource(
                    if (bean.isChecked) R.drawable.common_icon_choose
                    else R.drawable.common_icon_unchoose)
                holder.rootLayout!!.setOnClickListener(
                    AlipayChannelClickListener(
                        position,
                        bean
                    )
                )
                // When the preference flag is set, channelPreferenceMsg is shown as the only tip
                // and discountTags is ignored.
                if (bean.isChannelPreferenceFlag) {
                    showTips(holder, arrayOf(bean.channelPreferenceMsg))
                } else {
                    showTips(holder, bean.discountTags)
                }
            }
            -2 -> {
                holder.nameText!!.text = formatPayName(bean)
                // -2 is the only channel that depends on isEnable. When it is disabled, the row
                // shows grey text, a hidden check mark and a grey icon, yet it still gets a click
                // listener, so taps are still forwarded.
                if (bean.isEnable) {
                    holder.checkView!!.setBackgroundResource(
                        if (bean.isChecked) R.drawable.common_icon_choose
                        else R.drawable.common_icon_unchoose)
                    holder.iconView!!.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.icon_payment_qinyou))
                } else {
                    holder.nameText!!.setTextColor(
                        ContextCompat.getColor(context, R.color.txt_color_A5A7AD))
                    holder.checkView!!.visibility = View.GONE
                    holder.iconView!!.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.icon_payment_qinyou_gray))
                }
                holder.rootLayout!!.setOnClickListener(
                    CloseChannelClickListener(
                        position,
                        bean
                    )
                )
                if (bean.isChannelPreferenceFlag) {
                    showTips(holder, arrayOf(bean.channelPreferenceMsg))
                } else {
                    showTips(holder, bean.discountTags)
                }
            }
            2 -> {
                holder.iconView!!.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.icon_payment_wechatpay))
                holder.nameText!!.text = formatPayName(bean)
                holder.checkView!!.setBackgroundResource(
                    if (bean.isChecked) R.drawable.common_icon_choose
                    else R.drawable.common_icon_unchoose)
                holder.rootLayout!!.setOnClickListener(
                    PaymentTypeCode2ClickListener(
                        position,
                        bean
                    )
                )
                if (bean.isChannelPreferenceFlag) {
                    showTips(holder, arrayOf(bean.channelPreferenceMsg))
                } else {
                    showTips(holder, bean.discountTags)
                }
            }
            46 -> {
                holder.iconView!!.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.icon_payment_quickpass))
                holder.nameText!!.text = formatPayName(bean)
                holder.checkView!!.setBackgroundResource(
                    if (bean.isChecked) R.drawable.common_icon_choose
                    else R.drawable.common_icon_unchoose)
                holder.rootLayout!!.setOnClickListener(
                    PaymentTypeClickListener(
                        position,
                        bean
                    )
                )
                if (bean.isChannelPreferenceFlag) {
                    showTips(holder, arrayOf(bean.channelPreferenceMsg))
                } else {
                    showTips(holder, bean.discountTags)
                }
            }
            8 -> {
                holder.iconView!!.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.icon_payment_union))
                holder.nameText!!.text = formatPayName(bean)
                holder.checkView!!.setBackgroundResource(
                    if (bean.isChecked) R.drawable.common_icon_choose
                    else R.drawable.common_icon_unchoose)
                holder.rootLayout!!.setOnClickListener(
                    UnionChannelClickListener(
                        position,
                        bean
                    )
                )
                if (bean.isChannelPreferenceFlag) {
                    showTips(holder, arrayOf(bean.channelPreferenceMsg))
                } else {
                    showTips(holder, bean.discountTags)
                }
            }
            3 -> {
                holder.iconView!!.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.icon_payment_onenet))
                holder.nameText!!.text = formatPayName(bean)
                holder.checkView!!.setBackgroundResource(
                    if (bean.isChecked) R.drawable.common_icon_choose
                    else R.drawable.common_icon_unchoose)
                holder.rootLayout!!.setOnClickListener(
                    PaymentTypeCode3ClickListener(
                        position,
                        bean
                    )
                )
                if (bean.isChannelPreferenceFlag) {
                    showTips(holder, arrayOf(bean.channelPreferenceMsg))
                } else {
                    showTips(holder, bean.discountTags)
                }
            }
            else -> {
                // Clears the icon and the click listener because a recycled holder would otherwise
                // keep the previous row's icon and still forward taps for this one.
                holder.iconView!!.setImageDrawable(null)
                holder.nameText!!.text = formatPayName(bean)
                holder.checkView!!.setBackgroundResource(
                    if (bean.isChecked) R.drawable.common_icon_choose
                    else R.drawable.common_icon_unchoose)
                holder.rootLayout!!.setOnClickListener(null)
            }
        }
        // Runs after the channel branch, so isShowed decides the final check-mark visibility; for
        // example, a disabled -2 bean with isShowed true ends with its check mark visible.
        if (bean.isShowed) {
            holder.checkView!!.visibility = View.VISIBLE
            holder.bgMantle!!.visibility = View.GONE
        } else {
            holder.checkView!!.visibility = View.GONE
            holder.bgMantle!!.visibility = View.VISIBLE
            checkPendingRequest()
            val mContent: View? = holder.bgContent
            val mMantle: View? = holder.bgMantle
            checkPendingRequest()
            // stretch the mantle to cover the measured content height
            if (mContent != null && mMantle != null) {
                // A measure spec of 0 is UNSPECIFIED with size 0, so the content reports the
                // height it wants without limits, for example 120 px.
                mContent.measure(0, 0)
                // The mantle keeps its own layout params and only copies the measured height, so a
                // content height of 120 px gives the mantle 120 px. Reassigning layoutParams is
                // what makes the view lay itself out again.
                val layoutParams = mMantle.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = mContent.measuredHeight
                    mMantle.layoutParams = layoutParams
                }
            }
        }
        // Hides the divider under the last row only; with three items, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == itemCount - 1) {
            holder.divider!!.visibility = View.GONE
        } else {
            holder.divider!!.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps parent in the holder so showTips can inflate tip views with the list as their layout
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        checkPendingRequest()
        checkPendingRequest()
        return PayTypeViewHolder(
            parent,
            inflater.inflate(R.layout.pay_item_payment_type, parent, false)
        )
    }

    /**
     * Each view is looked up once when the holder is built and is null if the layout lacks that
     * id. Every getter except bgContent's calls checkPendingRequest on each read, so
     * onBindViewHolder triggers it many times per row.
     */
    inner class PayTypeViewHolder(
        parent: ViewGroup,
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * The RecyclerView this holder was created in; it is used as the layout parent when
         * inflating tip views.
         */
        val parent: ViewGroup = parent
            get() {
                checkPendingRequest()
                return field
            }
        val rootLayout: ViewGroup? = view.findViewById<ViewGroup>(R.id.rl_root)
            get() {
                checkPendingRequest()
                return field
            }
        val nameText: TextView? = view.findViewById<TextView>(R.id.tv_pay_type_name)
            get() {
                checkPendingRequest()
                return field
            }
        val iconView: ImageView? = view.findViewById<ImageView>(R.id.iv_pay_type_icon)
            get() {
                checkPendingRequest()
                return field
            }
        val checkView: ImageView? = view.findViewById<ImageView>(R.id.rb_pay_type_checked)
            get() {
                checkPendingRequest()
                return field
            }
        val tipsContent: LinearLayout? = view.findViewById<LinearLayout>(R.id.ll_payment_tips_content)
            get() {
                checkPendingRequest()
                return field
            }
        val recommendIcon: ImageView? = view.findViewById<ImageView>(R.id.iv_cashier_recommend_icon)
            get() {
                checkPendingRequest()
                return field
            }
        /**
         * Measured in onBindViewHolder to size the mantle; unlike the other properties, reading it
         * does not call checkPendingRequest.
         */
        val bgContent: RelativeLayout? = view.findViewById<RelativeLayout>(R.id.rl_bg_content)
        val bgMantle: RelativeLayout? = view.findViewById<RelativeLayout>(R.id.rl_bg_mantle)
            get() {
                checkPendingRequest()
                return field
            }
        val divider: View? = view.findViewById<View>(R.id.v_divider)
            get() {
                checkPendingRequest()
                return field
            }

    }

    /**
     * Every channel listener forwards its row's channel, position and bean. If no
     * PayTypeClickListener is set, clicks do nothing.
     */
    inner class AlipayChannelClickListener(
        private val position: Int,
        private val cashierTypeBean: PaymentCashierTypeBean
    ) : View.OnClickListener {
        /**
         * The position and bean were captured when the row was bound, so a tap reports those
         * values even if the list has changed since.
         */
        override fun onClick(view: View) {
            if (payTypeClickListener != null) {
                payTypeClickListener!!.onPayTypeClick(
                    cashierTypeBean.payChannel,
                    position, cashierTypeBean
                )
            }
        }
    }

    /**
     * Attached to channel 8 rows; it forwards exactly what the other listener classes forward.
     */
    private inner class UnionChannelClickListener(private val position: Int, private val bean: PaymentCashierTypeBean) : View.OnClickListener {
        override fun onClick(view: View) {
            if (payTypeClickListener != null) {
                payTypeClickListener!!.onPayTypeClick(bean.payChannel, position, bean)
            }
        }
    }

    /**
     * Attached to channel 46 rows.
     */
    private inner class PaymentTypeClickListener(private val position: Int, private val bean: PaymentCashierTypeBean) : View.OnClickListener {
        override fun onClick(view: View) {
            if (payTypeClickListener != null) {
                payTypeClickListener!!.onPayTypeClick(bean.payChannel, position, bean)
            }
        }
    }

    /**
     * Attached to channel 2 rows.
     */
    private inner class PaymentTypeCode2ClickListener(private val position: Int, private val bean: PaymentCashierTypeBean) : View.OnClickListener {
        override fun onClick(view: View) {
            if (payTypeClickListener != null) {
                payTypeClickListener!!.onPayTypeClick(bean.payChannel, position, bean)
            }
        }
    }

    /**
     * Attached to channel -2 rows, whether or not isEnable is set.
     */
    private inner class CloseChannelClickListener(private val position: Int, private val bean: PaymentCashierTypeBean) : View.OnClickListener {
        override fun onClick(view: View) {
            if (payTypeClickListener != null) {
                payTypeClickListener!!.onPayTypeClick(bean.payChannel, position, bean)
            }
        }
    }

    /**
     * Attached to channel 3 rows.
     */
    private inner class PaymentTypeCode3ClickListener(private val position: Int, private val bean: PaymentCashierTypeBean) : View.OnClickListener {
        override fun onClick(view: View) {
            if (payTypeClickListener != null) {
                payTypeClickListener!!.onPayTypeClick(bean.payChannel, position, bean)
            }
        }
    }
}

// Reports a pending request for modes "0".."4"; any other mode clears it.
private fun checkPendingRequest() {
    // The null check and the mode read run without the lock; only the clearing below takes
    // PendingRequestHolder.lock.
    if (PendingRequestHolder.pending != null) {
        // Mode is compared as a string, so only the exact values "0" to "4" report; any other
        // value, including null, goes to the else branch.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                // Once pending is null, later calls skip both branches and do nothing until
                // pending is set again.
                PendingRequestHolder.pending = null
            }
        }
    }
}
