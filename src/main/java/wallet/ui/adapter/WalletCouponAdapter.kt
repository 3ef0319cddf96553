/*
 * Binds coupon rows, using the coupon type to decide what to show. Type 1 shows the discount with
 * a fixed character label. Type 2 shows the money amount with the yuan label. setCouponAmount
 * splits the chosen value into a whole part and a decimal part held in two text views.
 */
package wallet.ui.adapter

import android.content.Context
import android.widget.TextView
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.WalletCouponEntity
import monitor.Monitor
import java.util.ArrayList
import java.util.Locale

class WalletCouponAdapter(context: Context) : ListAdapter2<WalletCouponEntity.LatestBean>(context, ArrayList(),R.layout.item_wallet_coupon_layout ) {

    override fun convert(holder: SimpleViewHolder, viewType: Int, position: Int, item: WalletCouponEntity.LatestBean) {
        // Modes "0" to "4" forward an event to the monitor listener; any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        val data  = item
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        val couponMoney: TextView = holder.findView(R.id.tv_coupon_money)
        val decimal: TextView = holder.findView(R.id.tv_coupon_decimal)
        val couponType: TextView = holder.findView(R.id.tv_coupon_type)
        // Types other than 1 and 2 set nothing, so a recycled row keeps its previous text.
        if (data.couponType == 1) {
            couponType.text = "\u6298"
            // The !! throws if a type 1 coupon has no discount; type 2 needs couponMoney in the
            // same way.
            setCouponAmount(couponMoney, decimal, data.discount!!)
        } else if (data.couponType == 2) {
            couponType.text = context.getString(R.string.yuan)
            setCouponAmount(couponMoney, decimal, data.couponMoney!!)
        }
    }

    fun setCouponAmount(
        couponMoney: TextView?,
        decimal: TextView?,
        value: String
    ) {
        // Modes "0" to "4" forward an event to the monitor listener; any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        // Returns early when either view is null, leaving both unchanged.
        if (couponMoney == null || decimal == null) {
            return
        }
        // A whole-number value is shown as it is, and the decimal view is cleared.
        if (!value.contains(".")) {
            couponMoney.text = value
            decimal.text = ""
        } else {
            // Rounds to one decimal place; Locale.CHINA keeps '.' as the separator so indexOf
            // finds it. For example, "12.34" becomes "12.3", shown as "12" and ".3". A value that
            // isn't numeric throws NumberFormatException.
            val money = java.lang.String.format(Locale.CHINA, "%.1f", value.toDouble())
            couponMoney.text = money.substring(0, money.indexOf("."))
            decimal.text = "." + money.substring(money.indexOf(".") + 1)
        }
    }

}
