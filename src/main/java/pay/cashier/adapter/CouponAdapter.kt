/*
 * Shows coupon titles in a RecyclerView, adding a "  |  " separator after a title except after
 * every third one and after the last. Only the final row shows its more button, whose click
 * listener is a ForwardClickListener built with this adapter. A null coupons list counts as zero
 * rows.
 */
package pay.cashier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonHelper
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CouponBean

class CouponAdapter(context: Context, var coupons: List<CouponBean>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var listener: CouponClickListener? = null

    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_coupon_setmeal_title)
        val moreButton: View = view.findViewById(R.id.iv_pay_setmeal_more)
    }

    override fun getItemCount(): Int {
        return if (coupons == null) 0 else coupons!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CouponViewHolder(
            inflater.inflate(
                R.layout.pay_item_coupon_list,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CouponViewHolder
        val list = coupons ?: return
        // A null entry returns early, so a recycled row keeps its previous title and button state.
        val item: CouponBean? = list[position]
        if (item == null) {
            return
        }

        // Every item except each third one and the last gets a separator
        var title = item.title
        // Worked example with 5 coupons: positions 0, 1 and 3 get the separator, position 2 does
        // not because (2+1)%3 is 0, and position 4 does not because it is last.
        if ((position + 1) % 3 != 0 && position != list.size - 1) {
            title = CommonHelper.concatTwoStrings(title, "  |  ")
        }

        // The button is hidden first because a recycled holder may have been the last row before.
        viewHolder.moreButton.visibility = View.GONE
        if (position == list.size - 1) {
            viewHolder.moreButton.visibility = View.VISIBLE
            // A new listener is attached on each bind of the last row.
            viewHolder.moreButton.setOnClickListener(ForwardClickListener(this))
        }

        viewHolder.title.text = title
    }

    interface CouponClickListener
}
