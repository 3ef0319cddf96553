/*
 * Runnable that replays a list row's appearance. After settling the pending request, it works only
 * on the holder's item view, making it transparent and then starting ExpressCallHelper's fade-in
 * on it.
 */
package address.common.ui

import app.adapter.holder.SimpleViewHolder
import guard.PendingRequestHolder
import com.briletia.passenger.service.entity.AddressEntity
import app.ui.animation.ExpressCallHelper

/**
 * 重置item透明度
 */
class ResetAlphaRunnable(
    val presenter: CommonAddressAdapter2,
    val holder : SimpleViewHolder,
    val position: Int,
    val address: AddressEntity?
) : Runnable {
    /**
     * Sets the item view's alpha to 0, then fades it back in.
     */
    override fun run() {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // Setting alpha to 0 first makes the fade-in start from invisible, whatever alpha the
        // recycled view had.
        ExpressCallHelper.setViewAlpha(holder.itemView, 0f)
        ExpressCallHelper.fadeIn(holder.itemView)
    }
}
