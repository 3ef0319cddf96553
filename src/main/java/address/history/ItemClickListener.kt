/*
 * Handles a tap on a history row. When the adapter has a listener, it hides the keyboard and
 * reports the entity with the position the holder has at the moment of the tap.
 */
package address.history

import android.view.View
import app.adapter.holder.SimpleViewHolder
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.briletia.passenger.service.entity.AddressEntity

class ItemClickListener(private val adapter: AddressHistoryAdapter, private val holder: SimpleViewHolder, private val address: AddressEntity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        exists()
        if (adapter.itemListener != null) {
            PassengerUtils.hideKeyboardForView(holder.itemView)
            adapter.itemListener.onItemClick(holder.adapterPosition, address)
        }

    }

}
