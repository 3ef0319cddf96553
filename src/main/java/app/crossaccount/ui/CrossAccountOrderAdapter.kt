/*
 * Binds each cross-account order row: an owner tag, the passenger phone, the formatted creation
 * time and the amount. It passes taps on the pay view to a PayClickListener, which calls back into
 * this adapter's payListener. Each bind first runs the PendingRequestHolder step twice: with mode
 * "0" to "4" the callback is notified on each pass, and otherwise it is set to null under the
 * lock.
 */
package app.crossaccount.ui

import android.content.Context
import android.view.View
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.CrossAccountOrderEntity
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.util.CommonHelper
import app.util2.TimeFormatUtils
import guard.PendingRequestHolder

open class CrossAccountOrderAdapter(context: Context, var payListener: PayListener?) : ListAdapter2<CrossAccountOrderEntity>(context, ArrayList(), R.layout.item_cross_account_order) {

    override fun convert(holder: SimpleViewHolder, index: Int, position: Int, item: CrossAccountOrderEntity) {
        // Hand the pending callback on for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // tv_owner is shown only when orderSelf is true.
        holder.setVisibility2(R.id.tv_owner, if (!item.orderSelf) View.GONE else View.VISIBLE)
        holder.setText2(R.id.tv_cross_account_phone, item.passengerMob)
        // Month and day are unpadded in this pattern, so the fifth of March shows as 3月5日.
        holder.setText2(R.id.tv_cross_account_order_time, TimeFormatUtils.formatTimestamp(item.createTime, "yyyy年M月d日 HH:mm:ss"))
        // The text is ￥ followed by payAmount, and the trailing empty append adds nothing. For
        // example, 12.5 becomes "￥12.5".
        holder.setText2(R.id.tv_cross_account_money, CommonHelper.newStringBuilder("￥").append(item.payAmount).append("").toString())
        // A new listener is made on each bind and holds this adapter and the bound item.
        holder.setOnClickListener2(R.id.tv_cross_account_pay, PayClickListener(this, item))
    }

    interface PayListener {
        /**
         * Receives the entity of the row whose pay view was tapped.
         */
        fun pay(data: CrossAccountOrderEntity?)
    }
}
