/*
 * Handles a tap on a search row. When the adapter has a listener, it hides the keyboard and
 * reports the row's entity.
 */
package address.history

import android.view.View
import app.adapter.holder.SimpleViewHolder
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.briletia.passenger.service.entity.AddressEntity

class SelectClickListener(private val adapter: AddressSearchAdapter, private val holder: SimpleViewHolder, private val position: Int, private val entity: AddressEntity) : View.OnClickListener {
    override fun onClick(v: View?) {
        exists()
        if (adapter.listener != null) {
            PassengerUtils.hideKeyboardForView(holder.itemView)
            // Reports the position stored when this listener was created, not
            // holder.adapterPosition at the time of the tap.
            adapter.listener!!.onAddressClick(position, entity)
        }

    }
}
