/*
 * Binds the rows of a cashier payment list in a RecyclerView. Each row is one of four kinds: a
 * plain fee row, a coupon row (itemType 1), an alternate two-state block (itemType 2) or a
 * rights-card row (itemType 3). A bind reads the row's CashierItemBean and the shared cashierBean
 * flags, then fills one inflated layout through the holder's companion accessors. For types 1 and
 * 3 it also writes the outcome back into the row's extendData and reports it to the listener, cast
 * to PaymentCashierLayout. Holders are recycled, so bindItem first resets views that other row
 * kinds may have shown, and each bind method, accessor and onCreateViewHolder calls reportTrace.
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
import f.j.init.AppContext
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.views.PaymentCashierLayout
import trace.TraceCenter

// Reports a hit to the trace handler while its state is "0".."4"; any other state detaches the handler.
private fun reportTrace() {
    if (TraceCenter.handler != null) {
        when (TraceCenter.state) {
            "0", "1", "2", "3", "4" -> TraceCenter.handler!!.onHit(arrayOf(1))
            else -> synchronized(TraceCenter.lock) {
                TraceCenter.handler = null
            }
        }
    }
}

class CashierAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared flags (couponChecked, unWarriedArriveChecked, privilegeChecked, useCounponActivity)
     * that decide how type 1 to 3 rows render. It must be set before such a row binds, since those
     * branches dereference it with !!; plain rows never read it.
     */
    var cashierBean: PaymentCashierBean? = null
    /**
     * A null list gives an item count of 0 and makes bindItem return at once. A null entry binds
     * nothing, so the recycled holder keeps showing whatever it last displayed.
     */
    var items: List<CashierItemBean?>? = ArrayList()
    var inflater: LayoutInflater
    /**
     * Declared as CashierCallback, but type 1 and 3 rows cast it to PaymentCashierLayout, so any
     * other implementation throws ClassCastException at bind time. When it is null, selections are
     * simply not reported.
     */
    var listener: CashierCallback? = null
    /**
     * Makes the subtitle tracking event fire once per adapter instance, on the first bind of any
     * row with a non-empty subtitle, not once per row.
     */
    var firstExposure = true

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CashierViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        reportTrace()
        bindItem(viewHolder as CashierViewHolder, position)
    }

    fun bindItem(viewHolder: CashierViewHolder, position: Int) {
        reportTrace()
        val itemList = items ?: return
        // position indexes the current items list directly, so it must be within that list or get
        // throws.
        val cashierItemBean = itemList[position]
        if (cashierItemBean == null) {
            return
        }
        // A reused holder may still show the alternate block, rights icon or app-special text from
        // another row kind, so these are reset before the row's own branch decides what to show.
        CashierViewHolder.getSxdContent(viewHolder).visibility = View.GONE
        CashierViewHolder.getRightsIcon(viewHolder).visibility = View.GONE
        CashierViewHolder.getContentLayout(viewHolder).visibility = View.VISIBLE
        CashierViewHolder.getAppSpecial(viewHolder).visibility = View.GONE
        reportTrace()
        viewHolder.title.text = cashierItemBean.itemTitle
        if (TextUtils.isEmpty(cashierItemBean.itemSubTitle)) {
            CashierViewHolder.getSubtitle(viewHolder).visibility = View.GONE
        } else {
            CashierViewHolder.getSubtitle(viewHolder).visibility = View.VISIBLE
            CashierViewHolder.getSubtitle(viewHolder).text = cashierItemBean.itemSubTitle
            if (firstExposure) {
                firstExposure = false
                TrackDataAPI.instance().track("01", "0199.023.002.006")
            }
        }
        CashierViewHolder.getCouponText(viewHolder).visibility = View.GONE
        // Only the type 3 branch reads this, as the fallback amount.
        var defaultDeduction = 0.0
        if (cashierItemBean.extendData != null && cashierItemBean.itemType != null && cashierItemBean.itemType == 1) {
            reportTrace()
            CashierViewHolder.getMoreIcon(viewHolder).visibility = View.VISIBLE
            val extendData = cashierItemBean.extendData!!
            // Starts at 0.0, so an empty decutionAmount makes the deduction branch unreachable. A
            // non-empty, non-numeric amount makes Double.valueOf throw NumberFormatException out
            // of the bind.
            var deduction = java.lang.Double.valueOf(0.0)
            if (!TextUtils.isEmpty(extendData.itemSubTitle)) {
                CashierViewHolder.getAppSpecial(viewHolder).visibility = View.VISIBLE
                CashierViewHolder.getAppSpecial(viewHolder).text = extendData.itemSubTitle
            }
            val couponCount = extendData.couponCount
            if (!TextUtils.isEmpty(extendData.decutionAmount)) {
                deduction = java.lang.Double.valueOf(extendData.decutionAmount)
            }
            var deductionApplied = false
            // Fee text priority for type 1 rows: the cannot-use message wins first. Next comes a
            // positive deduction shown as "-12.50元", but only if couponChecked. Otherwise the row
            // shows the coupon count, a fixed prompt or the no-coupon string. Example: deduction
            // 12.5 with couponChecked false, unWarriedArriveChecked false and couponCount 3 falls
            // through to the count text.
            if (extendData.cannotUseCouponFlag) {
                CashierViewHolder.getMoreIcon(viewHolder).visibility = View.GONE
                CashierViewHolder.getFeeText(viewHolder).text = extendData.cannotUseCouponMsg
                CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.text_gray))
            } else if (deduction > 0.0 && cashierBean!!.couponChecked) {
                val feeView = CashierViewHolder.getFeeText(viewHolder)
                val sb = StringBuilder()
                sb.append("-")
                val formatArgs = arrayOfNulls<Any>(1)
                formatArgs[0] = deduction
                // "%.2f" rounds to two decimals in the default locale, so 3.456 becomes "3.46".
                sb.append(String.format("%.2f", *formatArgs))
                sb.append("元")
                feeView.text = sb.toString()
                CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_main_FF8533))
                deductionApplied = true
            } else {
                // The count shows only when neither the coupon nor the unWarriedArrive option is
                // checked. With unWarriedArriveChecked set and coupons available, the next branch
                // shows a fixed prompt instead. A count of zero always ends in the no-coupon text.
                if (couponCount > 0 && !cashierBean!!.couponChecked && !cashierBean!!.unWarriedArriveChecked) {
                    CashierViewHolder.getFeeText(viewHolder).text = "" + couponCount + "张可用"
                    CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_main_FF8533))
                } else if (cashierBean!!.unWarriedArriveChecked && couponCount > 0) {
                    CashierViewHolder.getFeeText(viewHolder).setText("使用优惠券")
                    CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_main_FF8533))
                } else {
                    CashierViewHolder.getFeeText(viewHolder).text = AppContext.getContext().getText(R.string.no_use_coupon)
                    CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.text_gray))
                }
            }
            // Whenever no deduction is displayed, the row's own extendData is cleared (empty
            // couponId, amount "0") before it is reported, so the listener sees the selection as
            // dropped. The bean lives in items, so a later rebind parses "0" and cannot reach the
            // deduction branch until the data is replaced.
            if (!deductionApplied && listener != null) {
                extendData.couponId = ""
                extendData.decutionAmount = "0"
                (listener as PaymentCashierLayout).onNotifySelectedCoupon(extendData)
            } else if (listener != null && deductionApplied) {
                (listener as PaymentCashierLayout).onNotifySelectedCoupon(extendData)
            }
            // Tapping the fee area hands this adapter, the row and its extendData to
            // CouponClickListener.
            CashierViewHolder.getFeeLayout(viewHolder).setOnClickListener(CouponClickListener(this, cashierItemBean, extendData))
            // The coupon-activity label appears only when the flag equals exactly 1. It was hidden
            // at the start of bindItem, so any other value keeps it hidden.
            if (cashierBean!!.useCounponActivity == 1) {
                CashierViewHolder.getCouponText(viewHolder).visibility = View.VISIBLE
            }
            // Returning here keeps the type 2 and 3 checks and the plain-fee code from overwriting
            // this row.
            return
        }
        // bindDiscountItem hides the normal content layout, so the resets made earlier in bindItem
        // only affect views the user cannot see.
        if (cashierItemBean.extendData != null && cashierItemBean.itemType != null && cashierItemBean.itemType == 2) {
            bindDiscountItem(viewHolder, position, cashierItemBean)
            return
        }
        // Type 3 mirrors the coupon branch but depends only on privilegeChecked. The rights-card
        // icon shows when extendData has no subtitle; otherwise that subtitle text takes its
        // place.
        if (cashierItemBean.extendData != null && cashierItemBean.itemType != null && cashierItemBean.itemType == 3) {
            reportTrace()
            CashierViewHolder.getMoreIcon(viewHolder).setVisibility(View.VISIBLE)
            var privilegeApplied = true
            val privilegeBean: CashierItemBean.CouponBean = cashierItemBean.extendData!!
            if (!TextUtils.isEmpty(privilegeBean.itemSubTitle)) {
                CashierViewHolder.getAppSpecial(viewHolder).setVisibility(View.VISIBLE)
                CashierViewHolder.getAppSpecial(viewHolder).setText(privilegeBean.itemSubTitle)
            } else {
                CashierViewHolder.getRightsIcon(viewHolder).setVisibility(View.VISIBLE)
            }
            // defaultDeduction is still 0.0 at this point, so an empty amount shows as "-0.00元" when
            // privileges are checked.
            val privilegeDeduction = if (TextUtils.isEmpty(privilegeBean.decutionAmount)) defaultDeduction else privilegeBean.decutionAmount!!.toDouble()
            // Example: decutionAmount "8" with privilegeChecked gives "-8.00元". When unchecked,
            // the row shows the no-rights-card string and the bean is cleared below.
            if (cashierBean!!.privilegeChecked) {
                CashierViewHolder.getFeeText(viewHolder).setText("-" + String.format("%.2f", privilegeDeduction) + "元")
                CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_main_FF8533))
            } else {
                CashierViewHolder.getFeeText(viewHolder).setText(AppContext.getContext().getText(R.string.no_use_rights_card))
                CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.text_gray))
                privilegeApplied = false
            }
            // As in the coupon branch, an unapplied rights card is reported with couponId emptied
            // and amount "0", and that reset persists in the row's bean.
            if (!privilegeApplied && listener != null) {
                privilegeBean.couponId = ""
                privilegeBean.decutionAmount = 0.toString()
                (listener as PaymentCashierLayout).onNotifySelectedRightsCard(privilegeBean)
            } else if (listener != null && privilegeApplied) {
                (listener as PaymentCashierLayout).onNotifySelectedRightsCard(privilegeBean)
            }
            // Unlike the coupon row's listener, this one receives only the adapter, not the row.
            CashierViewHolder.getFeeLayout(viewHolder).setOnClickListener(RightsListClickListener(this))
            return
        }
        // Plain rows show itemFee followed by the currency suffix: "25" gives "25元" and null or
        // empty gives "0元". No number formatting is applied, so "25.5" stays as written.
        val feeView = CashierViewHolder.getFeeText(viewHolder)
        val sb = StringBuilder()
        val itemFee = cashierItemBean.itemFee
        val fee = if (TextUtils.isEmpty(cashierItemBean.itemFee)) "0" else itemFee
        sb.append(fee)
        sb.append("元")
        feeView.text = sb.toString()
        CashierViewHolder.getFeeText(viewHolder).setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_text_1D2232))
        CashierViewHolder.getMoreIcon(viewHolder).visibility = View.GONE
        // A recycled holder may still carry a coupon or rights listener. View.setOnClickListener
        // marks the view clickable even when passed null, so clickable must be cleared afterwards.
        CashierViewHolder.getFeeLayout(viewHolder).setOnClickListener(null)
        CashierViewHolder.getFeeLayout(viewHolder).isClickable = false
    }

    /**
     * Type 2 rows swap the whole content layout for the alternative block. The click listener on
     * the visible half carries the row position.
     */
    fun bindDiscountItem(viewHolder: CashierViewHolder, position: Int, cashierItemBean: CashierItemBean) {
        reportTrace()
        CashierViewHolder.getSxdContent(viewHolder).visibility = View.VISIBLE
        CashierViewHolder.getContentLayout(viewHolder).visibility = View.GONE
        val extendData = cashierItemBean.extendData
        // Parsed even when the unselected state will show. A non-empty, non-numeric amount
        // therefore throws NumberFormatException here.
        val deduction = if (TextUtils.isEmpty(extendData!!.decutionAmount)) 0.0 else extendData.decutionAmount!!.toDouble()
        // Exactly one sub-block is visible, chosen by unWarriedArriveChecked. The selected state
        // shows the formatted deduction, so "5" becomes "-5.00元". The unselected state puts the
        // raw amount string into the offer text, so "5" stays "5".
        if (cashierBean!!.unWarriedArriveChecked) {
            CashierViewHolder.getSxdSelect(viewHolder).visibility = View.VISIBLE
            CashierViewHolder.getSxdUnselect(viewHolder).visibility = View.GONE
            reportTrace()
            val amountView = viewHolder.sxdAmount
            val sb = StringBuilder()
            sb.append("-")
            val formatArgs = arrayOfNulls<Any>(1)
            formatArgs[0] = deduction
            sb.append(String.format("%.2f", *formatArgs))
            sb.append("元")
            amountView.text = sb.toString()
            CashierViewHolder.getSxdSelect(viewHolder).setOnClickListener(DeselectItemClickListener(this, position, cashierItemBean))
        } else {
            CashierViewHolder.getSxdSelect(viewHolder).visibility = View.GONE
            CashierViewHolder.getSxdUnselect(viewHolder).visibility = View.VISIBLE
            reportTrace()
            val discountView = viewHolder.sxdDiscount
            val formatArgs = arrayOfNulls<Any>(1)
            formatArgs[0] = if (TextUtils.isEmpty(extendData.decutionAmount)) "0" else extendData.decutionAmount
            discountView.text = String.format("可优惠%s元", *formatArgs)
            CashierViewHolder.getSxdUnselect(viewHolder).setOnClickListener(SelectItemClickListener(this, position, cashierItemBean))
        }
        reportTrace()
        viewHolder.sxdTitle.text = cashierItemBean.itemTitle
        // The early return skips setting text, so the hidden view keeps the text from whichever
        // row last used this holder.
        if (TextUtils.isEmpty(cashierItemBean.itemSubTitle)) {
            CashierViewHolder.getSxdSubtitle(viewHolder).visibility = View.GONE
            return
        }
        CashierViewHolder.getSxdSubtitle(viewHolder).text = cashierItemBean.itemSubTitle
        CashierViewHolder.getSxdSubtitle(viewHolder).visibility = View.VISIBLE
    }

    /**
     * Every row uses one layout, so viewType is ignored and each holder can show either the normal
     * or the alternate block.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        reportTrace()
        reportTrace()
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return CashierViewHolder(viewGroup, inflater.inflate(R.layout.pay_payment_cashier_item_layout_new, viewGroup, false))
    }

    /**
     * Looks up all views once at construction, so binding never calls findViewById. The companion
     * getters return these cached views after calling reportTrace.
     */
    class CashierViewHolder(viewGroup: ViewGroup, view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * bindItem and bindDiscountItem use these accessors for most views but read title,
             * sxdAmount, sxdDiscount and sxdTitle directly.
             */
            fun getSxdContent(viewHolder: CashierViewHolder): View {
                reportTrace()
                return viewHolder.sxdContent
            }

            fun getRightsIcon(viewHolder: CashierViewHolder): ImageView {
                reportTrace()
                return viewHolder.rightsIcon
            }

            fun getSxdUnselect(viewHolder: CashierViewHolder): View {
                reportTrace()
                return viewHolder.sxdUnselect
            }

            fun getSxdSubtitle(viewHolder: CashierViewHolder): TextView {
                reportTrace()
                return viewHolder.sxdSubtitle
            }

            fun getFeeLayout(viewHolder: CashierViewHolder): RelativeLayout {
                reportTrace()
                return viewHolder.feeLayout
            }

            fun getContentLayout(viewHolder: CashierViewHolder): View {
                reportTrace()
                return viewHolder.contentLayout
            }

            fun getAppSpecial(viewHolder: CashierViewHolder): TextView {
                reportTrace()
                return viewHolder.appSpecial
            }

            fun getSubtitle(viewHolder: CashierViewHolder): TextView {
                reportTrace()
                return viewHolder.subtitle
            }

            fun getCouponText(viewHolder: CashierViewHolder): TextView {
                reportTrace()
                return viewHolder.couponText
            }

            fun getFeeText(viewHolder: CashierViewHolder): TextView {
                reportTrace()
                return viewHolder.feeText
            }

            fun getMoreIcon(viewHolder: CashierViewHolder): ImageView {
                reportTrace()
                return viewHolder.moreIcon
            }

            fun getSxdSelect(viewHolder: CashierViewHolder): View {
                reportTrace()
                return viewHolder.sxdSelect
            }
        }

        val moreIcon: ImageView
        /**
         * Property initializers and init blocks run in declaration order after the superclass
         * constructor has set itemView. The inline lookup here and the assignments in init
         * therefore both see the inflated view.
         */
        val title: TextView = itemView.findViewById<TextView>(R.id.tv_cashier_payment_title)
        val feeText: TextView
        val feeLayout: RelativeLayout
        val subtitle: TextView
        val couponText: TextView
        val rightsIcon: ImageView
        val appSpecial: TextView
        val contentLayout: View
        val sxdContent: View
        val sxdSubtitle: TextView
        val sxdTitle: TextView
        val sxdDiscount: TextView
        val sxdAmount: TextView
        val sxdUnselect: View
        val sxdSelect: View

        /**
         * Each ID must exist in pay_payment_cashier_item_layout_new. A missing one yields null
         * from findViewById, which these non-null properties reject with an exception during
         * construction.
         */
        init {
            moreIcon = itemView.findViewById<ImageView>(R.id.btn_cashier_payment_more)
            feeText = itemView.findViewById<TextView>(R.id.tv_cashier_payment_fee)
            feeLayout = itemView.findViewById<RelativeLayout>(R.id.ll_cashier_payment_fee)
            couponText = itemView.findViewById<TextView>(R.id.tv_coupon_setmeal)
            contentLayout = itemView.findViewById(R.id.ll_pay_item_content)
            sxdContent = itemView.findViewById(R.id.ll_sxd_content)
            sxdSubtitle = itemView.findViewById<TextView>(R.id.tv_pay_sxd_subtitle)
            sxdTitle = itemView.findViewById<TextView>(R.id.tv_pay_sxd_title)
            sxdDiscount = itemView.findViewById<TextView>(R.id.tv_pay_sxt_discount)
            sxdAmount = itemView.findViewById<TextView>(R.id.tv_pay_sxd_amount)
            sxdUnselect = itemView.findViewById(R.id.ll_pay_sxd_unselect)
            sxdSelect = itemView.findViewById(R.id.ll_pay_sxd_select)
            subtitle = itemView.findViewById<TextView>(R.id.tv_cashier_payment_subtitle)
            rightsIcon = itemView.findViewById<ImageView>(R.id.iv_rights_card_icon)
            appSpecial = itemView.findViewById<TextView>(R.id.tv_app_special)
        }
    }

    /**
     * Declares no members. The adapter uses it only as the listener's declared type before
     * casting.
     */
    interface CashierCallback
    /**
     * The constructor's context is used only to obtain the inflater. Colors and strings during
     * binding come from AppContext instead.
     */
    init {
        inflater = LayoutInflater.from(context)
    }
}
