/*
 * Sends a tap on a history row's delete button to the adapter's listener, along with the holder's
 * current position and the row's entity.
 */
package address.history

import android.view.View
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.service.entity.AddressEntity

class DeleteClickListener(
    private val adapter: AddressHistoryAdapter,
    private val entity: AddressEntity,
    private val holder: SimpleViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        exists()
        // Taps on recommended points are ignored, which matches convert hiding their delete
        // button.
        if (adapter.itemListener != null && !entity.isPerRecomPoint) adapter.itemListener.onDeleteClick(holder.adapterPosition, entity)
    }

}
