package address.history

import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.service.entity.AddressEntity
import app.ui.animation.ExpressCallHelper

class PostBindRunnable(
    private val adapter: AddressHistoryAdapter,
    private val holder: SimpleViewHolder,
    private val position: Int,
    private val entity: AddressEntity
) : Runnable {
    /**
     * Sets the row's view fully transparent after binding, then fades it in.
     */
    override fun run() {
        exists()
        ExpressCallHelper.setViewAlpha(holder.itemView, 0f)
        ExpressCallHelper.fadeIn(holder.itemView)
    }

}
