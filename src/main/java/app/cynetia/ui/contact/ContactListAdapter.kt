/*
 * Binds ContactInfoEntity rows that show a name, a phone number and a checkbox, and keeps the
 * checked contacts in selectedContacts. Each bind attaches a fresh ContactCheckListener, which
 * changes that list and reaches the share button through listener. The companion accessors hand
 * those two fields to the check listener.
 */
package app.cynetia.ui.contact

import android.content.Context
import android.widget.CheckBox
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentusercenter.R
import com.briletia.passenger.cynetia.entity.ContactInfoEntity
import guard.GuardState

class ContactListAdapter(context: Context) : ListAdapter2<ContactInfoEntity>(context, ArrayList(), R.layout.usercenter_item_contact_info) {

    /**
     * Lives as long as the adapter, so selections survive scrolling and rebinding. Membership
     * checks use ContactInfoEntity's equals, and this list itself does not reject duplicates.
     */
    var selectedContacts: MutableList<ContactInfoEntity> = ArrayList()

    /**
     * Declares no methods; ContactCheckListener acts on it only by casting it to CyneTiaBridge.
     */
    interface SelectionListener


    /**
     * When null, checkbox changes still update selectedContacts, but no button is touched.
     */
    var listener: SelectionListener? = null

    override fun convert(holder: SimpleViewHolder, type: Int, position: Int, data: ContactInfoEntity) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        holder.setText2(R.id.tv_name, data.name)
        holder.setText2(R.id.tv_phone, data.phoneNum)


        val checkBox = holder.findView(R.id.cb_select) as CheckBox
        // A new listener is set on every bind, so a recycled checkbox reports changes for the
        // contact now shown; the checked state is restored from selectedContacts first.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = selectedContacts.contains(data)
        checkBox.setOnCheckedChangeListener(ContactCheckListener(this, data))
    }

    companion object {
        /**
         * JvmStatic lets Java callers use these accessors as static methods of ContactListAdapter.
         */
        @JvmStatic
        fun getSelectedContacts(adapter: ContactListAdapter): MutableList<ContactInfoEntity> {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            return adapter.selectedContacts
        }

        @JvmStatic
        fun getListener(adapter: ContactListAdapter): SelectionListener? {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            return adapter.listener
        }
    }
}
