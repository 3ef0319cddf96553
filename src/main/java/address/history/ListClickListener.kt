/*
 * Handles a tap on a search result row. When the adapter has a listener, it hides the keyboard and
 * reports an address with the holder's current position.
 */
package address.history

import android.view.View
import app.adapter.holder.SimpleViewHolder
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.briletia.passenger.service.entity.AddressEntity

class ListClickListener(private val adapter: AddressSearchAdapter, private val holder: SimpleViewHolder, private val filterAddressEntities: List<AddressEntity>, private val entity: AddressEntity) : View.OnClickListener {
    override fun onClick(v: View?) {
        exists()
        if (adapter.listener != null) {
            PassengerUtils.hideKeyboardForView(holder.itemView)
            // A non-empty filtered list takes priority. Its first entry is reported instead of the
            // row's own entity.
            if (!filterAddressEntities.isEmpty()) {
                adapter.listener!!.onAddressClick(holder.adapterPosition, filterAddressEntities[0])
            } else {
                adapter.listener!!.onAddressClick(holder.adapterPosition, entity)
            }
        }

    }
}
