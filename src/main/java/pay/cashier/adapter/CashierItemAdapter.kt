/*
 * Binds cashier payment rows in a RecyclerView, where each row shows an item title and either a
 * coupon summary or a plain fee. onCreateViewHolder inflates one row layout into an
 * ItemViewHolder, and onBindViewHolder picks the fee text and color from the item's extendData,
 * passing any CouponBean to the listener through bindCoupon. checkPendingHook runs when holders
 * are created and bound and inside each companion getter, so PendingHook's callback can fire
 * several times per bind while its state is one of the listed codes.
 */
package pay.cashier.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.CashierItemBean.CouponBean
import com.briletia.passenger.pay.views.PaymentCashierView
import f.j.init.AppContext
import monitor.PendingHook

/**
 * Runs the pending hook callback when the hook state is one of the known codes,
 * otherwise drops the callback under the hook lock.
 */
private fun checkPendingHook() {
    // For states "0" to "4" the callback is dispatched and left in place, so every later call
    // dispatches again; any other state clears it, and later calls then do nothing.
    if (PendingHook.callback != null) {
        when (PendingHook.state) {
            "0", "1", "2", "3", "4" -> {
                PendingHook.callback.dispatch(arrayOf(1))
                return
            }
        }
        synchronized(PendingHook.lock) {
            PendingHook.callback = null
        }
    }
}

class CashierItemAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * A null list is treated as empty: getItemCount reports 0 and onBindViewHolder binds nothing.
     */
    var items: List<CashierItemBean?>? = ArrayList()
    var inflater: LayoutInflater
    /**
     * Must be a PaymentCashierView when set, since onBindViewHolder casts it to one to call
     * bindCoupon.
     */
    var listener: CashierCallback? = null

    init {
        inflater = LayoutInflater.from(context)
    }

    interface CashierCallback {
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With a listed state, these two calls dispatch the callback twice for each holder
        // created.
        checkPendingHook()
        checkPendingHook()
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        val view: View = inflater.inflate(
            R.layout.pay_payment_cashier_item_layout, parent, false
        )
        return ItemViewHolder(parent, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        checkPendingHook()
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val itemViewHolder: ItemViewHolder = holder as ItemViewHolder
        checkPendingHook()
        if (items != null) {
            val model: CashierItemBean? = items!![position]
            // A null entry leaves the recycled holder showing whatever it last displayed.
            if (model != null) {
                // VIEW_TYPE is compared with itself, so this branch runs for every non-null item.
                when (ItemViewHolder.VIEW_TYPE) {
                    ItemViewHolder.VIEW_TYPE -> {
                        checkPendingHook()
                        itemViewHolder.titleView.text = model.itemTitle
                        if (model.extendData != null && model.extendData is CouponBean) {
                            val couponBean: CouponBean =
                                model.extendData as CouponBean
                            val couponCount: Int = couponBean.couponCount
                            val decutionAmount: String? = couponBean.decutionAmount
                            var d = 0.0
                            // Null or empty amounts keep d at 0.0; otherwise the string is parsed,
                            // so "12.5" gives d = 12.5 and the fee reads "-12.50元".
                            if (!TextUtils.isEmpty(decutionAmount)) {
                                d = decutionAmount!!.toDouble()
                            }
                            val useCouponType: Int = couponBean.useCouponType
                            // Branch order matters: a positive deduction with a non-zero
                            // useCouponType wins; else a count of 3 with type 0 shows "3张可用";
                            // anything else, such as d = 0 and count = 0, shows the gray
                            // no_use_coupon text.
                            if (d > 0 && useCouponType != 0) {
                                ItemViewHolder.getFeeView(itemViewHolder)
                                    .text = "-" + String.format("%.2f", d) + "元"
                                ItemViewHolder.getFeeView(itemViewHolder).setTextColor(
                                    ContextCompat.getColor(
                                        AppContext.getContext(), R.color.color_main_FF8533
                                    )
                                )
                            } else if (couponCount > 0 && useCouponType == 0) {
                                ItemViewHolder.getFeeView(itemViewHolder)
                                    .setText(couponCount.toString() + "张可用")
                                ItemViewHolder.getFeeView(itemViewHolder).setTextColor(
                                    ContextCompat.getColor(
                                        AppContext.getContext(), R.color.color_main_FF8533
                                    )
                                )
                            } else {
                                ItemViewHolder.getFeeView(itemViewHolder)
                                    .setText(AppContext.getContext().getText(R.string.no_use_coupon))
                                ItemViewHolder.getFeeView(itemViewHolder).setTextColor(
                                    ContextCompat.getColor(
                                        AppContext.getContext(),
                                        R.color.text_gray
                                    )
                                )
                            }
                            // With type 0 the bean itself is changed before binding, so a later
                            // rebind of the same item parses "0" and cannot take the deduction
                            // branch.
                            if (useCouponType == 0 && listener != null) {
                                couponBean.couponId = ""
                                couponBean.decutionAmount = "0"

                                // 不用优惠券
                                (listener as PaymentCashierView).bindCoupon(couponBean)
                            } else if (listener != null && model.extendData != null && model.extendData is CouponBean) {
                                (listener as PaymentCashierView).bindCoupon(couponBean)
                            }
                            // The more icon and click handler mark the fee area as tappable only
                            // for coupon rows.
                            ItemViewHolder.getMoreIcon(itemViewHolder).visibility = View.VISIBLE
                            checkPendingHook()
                            itemViewHolder.feeLayout
                                .setOnClickListener(CashierCouponClickListener(this, model))
                        } else {
                            // Plain rows reset the icon, click listener and clickability because
                            // the holder may have been recycled from a coupon row.
                            ItemViewHolder.getFeeView(itemViewHolder)
                                .setText("${model.itemFee}元")
                            ItemViewHolder.getFeeView(itemViewHolder).setTextColor(
                                ContextCompat.getColor(
                                    AppContext.getContext(),
                                    R.color.color_text_1D2232
                                )
                            )
                            ItemViewHolder.getMoreIcon(itemViewHolder).visibility = View.GONE
                            itemViewHolder.feeLayout.setOnClickListener(null)
                            itemViewHolder.feeLayout.isClickable = false
                        }
                    }
                }
            }
        }
    }

    class ItemViewHolder(parent: ViewGroup, view: View) :
        RecyclerView.ViewHolder(view) {
        var titleView: TextView
        var moreIcon: ImageView
        var feeView: TextView
        var feeLayout: RelativeLayout

        /**
         * The inflated layout must contain all four ids as these exact view types, or the casts
         * throw.
         */
        init {
            titleView = view.findViewById<View>(R.id.tv_cashier_payment_title) as TextView
            moreIcon = view.findViewById<View>(R.id.btn_cashier_payment_more) as ImageView
            feeView = view.findViewById<View>(R.id.tv_cashier_payment_fee) as TextView
            feeLayout = view.findViewById<View>(R.id.ll_cashier_payment_fee) as RelativeLayout
            val setmealView = view.findViewById<View>(R.id.tv_coupon_setmeal) as TextView?
        }

        /**
         * The getters run the hook check before returning the stored view.
         */
        companion object {
            const val VIEW_TYPE = 0
            fun getMoreIcon(holder: ItemViewHolder): ImageView {
                checkPendingHook()
                return holder.moreIcon
            }

            fun getFeeView(holder: ItemViewHolder): TextView {
                checkPendingHook()
                return holder.feeView
            }
        }
    }

}
