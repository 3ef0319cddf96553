/*
 * Binds a RecyclerView list of payment channels, where each row shows a name, a checked or
 * unchecked icon, an optional recommend badge and discount tag chips. onBindViewHolder picks the
 * icon and click listener from the bean's payChannel. The chosen click listener later reports that
 * channel code, the row position and the bean to the listener field through toggleChecked. Within
 * this adapter the check icon is set only while binding, so a toggle shows once the owner rebinds
 * the row. Nearly every method and view getter first runs the same GuardState check: for flags "0"
 * to "4" it sends [1] to GuardState.callback, and otherwise it clears the callback under
 * GuardState.lock.
 */
package app.pay.ui.cashier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean as PaymentTypeBean
import guard.GuardState

/**
 * Shows one row per payment channel. A null beans list gives zero rows. Only channel codes 1, 2, 3
 * and 8 get an icon and a click listener.
 */
class PaymentTypeAdapter(
    var context: Context,
    var beans: List<PaymentTypeBean>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once in init from the constructor context and reused for both row and tag inflation;
     * both uses dereference it with !!.
     */
    var inflater: LayoutInflater? = null
    /**
     * The owner sets this to receive row taps. The click listeners cast it to PaymentTypeView, so
     * any other implementation throws on tap, and null leaves taps doing nothing but tracking.
     */
    var listener: PaymentTypeListener? = null

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * All rows share one layout and one holder type, so viewType is ignored. The holder keeps
     * parent so tag chips can be inflated against it later.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // While a callback is registered: notify it for flags "0".."4", otherwise drop it
        GuardState.callback?.let {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    it.dispatch(arrayOf(1))
                }

                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }

            }
        }
        // Same check again. If the first pass cleared the callback, this one is skipped. If the
        // first pass dispatched and the flag is unchanged, the callback receives [1] a second time
        // for this holder.
        GuardState.callback?.let {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    it.dispatch(arrayOf(1))
                }

                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }

            }
        }
        return PaymentViewHolder(
            parent,
            inflater!!.inflate(R.layout.pay_item_payment_type, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return if (beans == null) 0 else beans!!.size
    }

    /**
     * Row content comes only from beans[position]. Holders are recycled, so every visible piece
     * (tags, badge, icon, click listener) is reset or reassigned here rather than assumed empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        GuardState.callback?.let {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    it.dispatch(arrayOf(1))
                }

                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }

            }
        }
        // The cast holds because onCreateViewHolder only creates PaymentViewHolder.
        val viewHolder = holder as PaymentViewHolder
        GuardState.callback?.let {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    it.dispatch(arrayOf(1))
                }

                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }

            }
        }
        beans?.let {
            // A null bean at this index binds nothing, so the recycled holder keeps whatever it
            // showed last.
            val bean = it[position]
            bean?.let {
                // Clears the chips of the row this holder showed before. bindDiscountTags only
                // appends, so without this step tags would pile up across rebinds. VISIBLE is the
                // starting state that bindDiscountTags may then hide.
                viewHolder.getTipsContainer().removeAllViews()
                viewHolder.getTipsContainer().visibility = View.VISIBLE
                // Only recommendFlag exactly 1 shows the badge; 0 or any other value hides it.
                // Both branches are needed so a badge from a recycled row does not linger.
                if (1 == it.recommendFlag) {
                    viewHolder.getRecommendIcon().visibility = View.VISIBLE
                } else {
                    viewHolder.getRecommendIcon().visibility = View.GONE
                }

                // Codes other than 1, 2, 3 and 8 show their name and check state with no icon and
                // no click listener.
                when (it.payChannel) {
                    // Codes 1, 2, 3 and 8 follow the same steps and differ only in the drawable
                    // and the click listener. Each listener passes the same code on to
                    // toggleChecked; for example, code 2 gets WechatPayClickListener and reports
                    // 2.
                    1 -> {
                        viewHolder.getPayIcon().setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.icon_payment_alipay)
                        )
                        viewHolder.getPayName().text = it.payName
                        viewHolder.getCheckIcon().setBackgroundResource(
                            if (it.isChecked) R.drawable.common_icon_choose else R.drawable.common_icon_unchoose
                        )
                        // The listener captures position and bean at bind time, so a tap reports
                        // that index until the row is bound again.
                        viewHolder.getRootLayout().setOnClickListener(
                            AlipayClickListener(this@PaymentTypeAdapter, position, bean)
                        )
                        // Hides the tips container when discountTags is null or empty, so a row
                        // without tags takes no space for them.
                        bindDiscountTags(viewHolder, it.discountTags)
                    }

                    2 -> {
                        viewHolder.getPayIcon().setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.icon_payment_wechatpay)
                        )
                        viewHolder.getPayName().text = it.payName
                        viewHolder.getCheckIcon().setBackgroundResource(
                            if (it.isChecked) R.drawable.common_icon_choose else R.drawable.common_icon_unchoose
                        )
                        viewHolder.getRootLayout().setOnClickListener(
                            WechatPayClickListener(this@PaymentTypeAdapter, position, bean)
                        )
                        bindDiscountTags(viewHolder, it.discountTags)
                    }

                    3 -> {
                        viewHolder.getPayIcon().setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.icon_payment_onenet)
                        )
                        viewHolder.getPayName().text = it.payName
                        viewHolder.getCheckIcon().setBackgroundResource(
                            if (it.isChecked) R.drawable.common_icon_choose else R.drawable.common_icon_unchoose
                        )
                        viewHolder.getRootLayout().setOnClickListener(
                            OneNetClickListener(this@PaymentTypeAdapter, position, bean)
                        )
                        bindDiscountTags(viewHolder, it.discountTags)
                    }
                    8 -> {
                        viewHolder.getPayIcon().setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.icon_payment_union)
                        )
                        viewHolder.getPayName().text = it.payName
                        viewHolder.getCheckIcon().setBackgroundResource(
                            if (it.isChecked) R.drawable.common_icon_choose else R.drawable.common_icon_unchoose
                        )
                        viewHolder.getRootLayout().setOnClickListener(
                            UnionPayClickListener(this@PaymentTypeAdapter, position, bean)
                        )
                        bindDiscountTags(viewHolder, it.discountTags)
                    }
                    else -> {
                        // Clearing the drawable and the click listener removes what a recycled
                        // code 1, 2, 3 or 8 row had set. The tips container stays visible but
                        // empty, because bindDiscountTags is not called here.
                        viewHolder.getPayIcon().setImageDrawable(null)
                        viewHolder.getPayName().text = it.payName
                        viewHolder.getCheckIcon().setBackgroundResource(
                            if (it.isChecked) R.drawable.common_icon_choose else R.drawable.common_icon_unchoose
                        )
                        viewHolder.getRootLayout().setOnClickListener(null)
                    }
                }
                // Here it refers to GuardState.callback, shadowing the bean.
                GuardState.callback?.let {
                    when (GuardState.INITIAL_FLAG) {
                        "0", "1", "2", "3", "4" -> {
                            it.dispatch(arrayOf(1))
                        }

                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }

                    }
                }
                // Every bound row hides its divider, whatever its position.
                viewHolder.divider.visibility = View.GONE
            }
        }
    }

    /**
     * Appends one chip per tag to the tips container, in array order, and does not remove existing
     * chips. For example, tags ["A", "B"] add two TextViews and leave the container VISIBLE, while
     * null or [] sets it GONE and adds nothing.
     */
    fun bindDiscountTags(
        viewHolder: PaymentViewHolder?,
        tags: Array<String>?
    ) {
        GuardState.callback?.let {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    it.dispatch(arrayOf(1))
                }

                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }

            }
        }
        // Any missing piece, or an empty tags array, hides the container and returns before
        // inflating anything.
        if (null == inflater || null == viewHolder ||
            null == viewHolder.getParentView() ||
            null == viewHolder.getTipsContainer() ||
            null == tags || tags.isEmpty()
        ) {
            viewHolder!!.getTipsContainer().visibility = View.GONE
            return
        }
        viewHolder.getTipsContainer().visibility = View.VISIBLE
        for (tag in tags) {
            // Inflated against the RecyclerView parent with attachToRoot false, so the chip gets
            // that parent's layout params but is attached only by the addView below. The layout's
            // root must be a TextView or the cast throws.
            val view = inflater!!.inflate(
                R.layout.pay_item_payment_activity_tips, viewHolder.getParentView(),
                false
            ) as TextView
            view.text = tag + ""
            view.visibility = View.VISIBLE
            viewHolder.getTipsContainer().addView(view)
        }
    }

    /**
     * Looks up every row view once, when the holder is created, so binding does no findViewById.
     * parent is the RecyclerView passed to onCreateViewHolder.
     */
    class PaymentViewHolder(parent: ViewGroup, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val rootLayout: ViewGroup = itemView.findViewById(R.id.rl_root)
        private val payName: TextView = itemView.findViewById(R.id.tv_pay_type_name)
        private val payIcon: ImageView = itemView.findViewById(R.id.iv_pay_type_icon)
        private val checkIcon: ImageView = itemView.findViewById(R.id.rb_pay_type_checked)
        private val tipsContainer: LinearLayout = itemView.findViewById(R.id.ll_payment_tips_content)
        private val recommendIcon: ImageView = itemView.findViewById(R.id.iv_cashier_recommend_icon)
        private val bgContainer: RelativeLayout = itemView.findViewById(R.id.rl_bg_content)
        /**
         * Read directly with no GuardState check, unlike the fields reached through getters.
         */
        val divider: View = itemView.findViewById(R.id.v_divider)
        private val parentView: ViewGroup = parent

        /**
         * Each getter runs the GuardState check and then returns its field. Both branches return
         * the same view, so callers differ only in whether a dispatch or a clearing happened.
         */
        fun getPayIcon(): ImageView {
            GuardState.callback?.let {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        it.dispatch(arrayOf(1))
                        return payIcon
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            return payIcon
        }

        fun getRecommendIcon(): ImageView {
            GuardState.callback?.let {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        it.dispatch(arrayOf(1))
                        return recommendIcon
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            return recommendIcon
        }

        fun getTipsContainer(): LinearLayout {
            GuardState.callback?.let {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        it.dispatch(arrayOf(1))
                        return tipsContainer
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            return tipsContainer
        }

        // 支付名称
        fun getPayName(): TextView {
            GuardState.callback?.let {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        it.dispatch(arrayOf(1))
                        return payName
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            return payName
        }

        // 支付项根布局
        fun getRootLayout(): ViewGroup {
            GuardState.callback?.let {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        it.dispatch(arrayOf(1))
                        return rootLayout
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            return rootLayout
        }

        fun getCheckIcon(): ImageView {
            GuardState.callback?.let {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        it.dispatch(arrayOf(1))
                        return checkIcon
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            return checkIcon
        }

        /**
         * Returns the parent kept at construction, which bindDiscountTags uses as the inflate root
         * for chips.
         */
        fun getParentView(): ViewGroup {
            GuardState.callback?.let {
                when (GuardState.INITIAL_FLAG) {
                    "0", "1", "2", "3", "4" -> {
                        it.dispatch(arrayOf(1))
                        return parentView
                    }

                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }

                }
            }
            return parentView
        }
    }

    /**
     * Receives taps from the four click listeners. currentType is the tapped row's channel code
     * (1, 2, 3 or 8), and position is its adapter index at bind time.
     */
    interface PaymentTypeListener {
        fun toggleChecked(currentType: Int, position: Int, bean: PaymentTypeBean)
    }

}
