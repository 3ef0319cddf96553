/*
 * Shows a list of cashier payment items in a RecyclerView, one row per entry with its title and
 * its fee followed by 元. onCreateViewHolder inflates the row layout into a CashierViewHolder,
 * which finds its child views once. onBindViewHolder passes that holder and the position to
 * bindItem, which fills the row from items. A null items list counts as zero rows, and a null
 * entry leaves its row as it was.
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
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CashierItemBean

class CashierAdapter2(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both the list and its entries are nullable; getItemCount and bindItem each guard against the
     * null cases.
     */
    var items: List<CashierItemBean?>? = ArrayList()

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Caches the row's child views so binding a recycled row does not look them up again.
     */
    class CashierViewHolder(group: ViewGroup, view: View) :
        RecyclerView.ViewHolder(view) {
        val contentLayout: View = view.findViewById(R.id.ll_pay_item_content)
        val title: TextView = view.findViewById(R.id.tv_cashier_payment_title)
        val moreIcon: ImageView =
            view.findViewById(R.id.btn_cashier_payment_more)
        val fee: TextView = view.findViewById(R.id.tv_cashier_payment_fee)
        val couponText: TextView = view.findViewById(R.id.tv_coupon_setmeal)
        val sxdContent: View = view.findViewById(R.id.ll_sxd_content)
        val sxdUnselected: View = view.findViewById(R.id.ll_pay_sxd_unselect)
        val sxdSelected: View = view.findViewById(R.id.ll_pay_sxd_select)

        init {
            // Looked up but not kept
            val feeLayout: RelativeLayout = view.findViewById(R.id.ll_cashier_payment_fee)
            val subTitle: TextView = view.findViewById(R.id.tv_pay_sxd_subtitle)
            val sxdTitle: TextView = view.findViewById(R.id.tv_pay_sxd_title)
            val discount: TextView = view.findViewById(R.id.tv_pay_sxt_discount)
            val amount: TextView = view.findViewById(R.id.tv_pay_sxd_amount)
        }

        companion object {
            /**
             * getItemViewType is not overridden, so every row gets the default type 0, which
             * matches this value.
             */
            val ITEM_TYPE: Int = 0
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CashierViewHolder(
            group,
            inflater.inflate(
                R.layout.pay_payment_cashier_item_layout_new,
                group,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CashierViewHolder instances.
        bindItem(holder as CashierViewHolder, position)
    }

    fun bindItem(holder: CashierViewHolder, position: Int) {
        // An early return here leaves a recycled row showing whatever was last bound into it.
        val list = items ?: return
        val item: CashierItemBean = list[position] ?: return
        val viewType: Int = CashierViewHolder.ITEM_TYPE
        // Visibility is reset on every bind because a recycled holder may still carry another
        // item's state: the section under sxdContent stays hidden and the main content is shown.
        holder.sxdContent.visibility = View.GONE
        holder.contentLayout.visibility = View.VISIBLE
        holder.title.text = item.itemTitle
        holder.couponText.visibility = View.GONE
        var feeText: String? = item.itemFee
        // TextUtils.isEmpty treats both null and "" as empty, so a missing fee shows "0元", while
        // "12.5" shows "12.5元".
        if (TextUtils.isEmpty(item.itemFee)) {
            feeText = "0"
        }
        holder.fee.text = "${feeText}元"
        // The color is resolved through the application-level context from AppContext rather than
        // the inflater's context.
        holder.fee.setTextColor(
            ContextCompat.getColor(
                AppContext.getContext(),
                R.color.color_text_1D2232
            )
        )
        holder.moreIcon.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
