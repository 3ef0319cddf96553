/*
 * Keeps a contact adapter's selection in step with one row's checkbox and updates the share button
 * after each change. ContactListAdapter creates one per bind, passing itself and the row's
 * contact. The listener adds or removes that contact in the adapter's selectedContacts. When the
 * adapter has a SelectionListener, it enables the share button of the CyneTiaBridge's activity
 * only while that list is non-empty.
 */
package app.cynetia.ui.contact

import android.widget.CompoundButton
import app.cynetia.ui.CyneTiaBridge
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.cynetia.entity.ContactInfoEntity
import guard.GuardState

class ContactCheckListener(val listener: ContactListAdapter, val entityInfo: ContactInfoEntity) : CompoundButton.OnCheckedChangeListener {

    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (isChecked) {
            // Each check appends the contact. convert clears this listener before restoring the
            // checked state, so rebinding a row does not add the contact twice.
            ContactListAdapter.getSelectedContacts(listener).add(entityInfo)
        } else if (ContactListAdapter.getSelectedContacts(listener).contains(entityInfo)) {
            ContactListAdapter.getSelectedContacts(listener).remove(entityInfo)
        }

        if (ContactListAdapter.getListener(listener) != null) {
            val sl = ContactListAdapter.getListener(listener)
            val list = ContactListAdapter.getSelectedContacts(listener)
            // The listener is assumed to be a CyneTiaBridge; any other SelectionListener makes
            // this cast throw.
            val activity = (sl as CyneTiaBridge).activity
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            // For example, selecting two contacts and unchecking one leaves one entry, so the
            // button stays enabled; unchecking the last disables it.
            activity.shareButton.isEnabled = list != null && !list.isEmpty()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}
