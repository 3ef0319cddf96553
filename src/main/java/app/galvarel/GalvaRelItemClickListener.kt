/*
 * Handles a tap on a contact row by marking that row selected in the dialog's adapter, copying the
 * contact's mobile number into the phone field and redrawing the list.
 */
package app.galvarel

import android.view.View
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.business.galvarel.GalvaRelDialog
import app.adapter.ItemClickListener
import monitor.Monitor

class GalvaRelItemClickListener
 (private val dialog: GalvaRelDialog) : ItemClickListener<T3ContactEntity.ListBean?> {
    override fun onItemClick(position: Int, view: View?, item: T3ContactEntity.ListBean?) {
        // A null item makes this cast throw before the Monitor step runs or any dialog state
        // changes.
        val bean = item as T3ContactEntity.ListBean
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        dialog.adapter.selectedPosition = position
        dialog.phoneEditText.setText(bean.contactMobile)
        // Needed after changing selectedPosition so the rows rebind against the new selection.
        dialog.adapter.notifyDataSetChanged()
    }
}
