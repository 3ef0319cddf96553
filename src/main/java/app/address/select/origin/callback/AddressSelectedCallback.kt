/*
 * Handles the Boolean answer given after an address entity is picked, after the GuardState check.
 * False fills the fragment's address field with the entity and finishes with it. True opens the
 * entity as a map point through the presenter instead.
 */
package app.address.select.origin.callback

import android.view.View
import com.briletia.passenger.service.entity.AddressEntity
import app.util2.Action1
import guard.GuardState

class AddressSelectedCallback(
    val view: SelectOriginFragment,
    val entity: AddressEntity,
) : Action1<Boolean> {

    override fun call(t: Boolean) {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (t == false) {
            // Stored in config first because finishWithAddress receives the value read back from
            // config, not entity directly. Config must be non-null here or the !! throws.
            view.config!!.addressEntity = entity
            view.presenter.setEllipsizedText(view.addressEditText, entity.addressTitle)
            // Moves the cursor to the end of whatever text setEllipsizedText placed in the field.
            view.addressEditText.setSelection(view.addressEditText.text.toString().length)
            view.summaryView.visibility = View.GONE
            view.setSummaryMargin(false)
            view.finishWithAddress(view.config!!.addressEntity)
        } else {
            view.presenter.openMapPoint(entity, true)
        }
    }
}
