/*
 * Checks the destination and waypoint input list when the confirm button is clicked, after hiding
 * the keyboard of the focused child. A first pass finds the first row with typed text but no
 * resolved address, clears focus, asks its SmartEditView to hide after a delay, and posts a
 * DestPointRefreshTask 350 ms later before returning. A second pass collects the resolved
 * addresses in adapter order and rejects two identical neighbouring resolved addresses. A valid
 * list goes to the input view's listener as DestInputListener2, and an empty one shows a prompt;
 * every exit path reports the click to Sensors Data.
 */
package app.passenger.address.select

import app.passenger.address.select.listener.DestInputListener2
import app.util2.hideKeyboardForView
import android.text.TextUtils
import android.view.View
import app.order.util.ActivityNavigator
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.entity.DestInputEntity
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import com.briletia.passenger.module.view.SmartEditView
import com.briletia.passenger.service.entity.AddressEntity
import guard.PendingRequestHolder
import app.util2.showShortText

class ConfirmDestClickListener(private val inputView: DestPointInputView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A registered GuardState callback is called with arrayOf(1) when INITIAL_FLAG is one of
        // the listed strings, and otherwise it is cleared under GuardState.lock.
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        PassengerUtils.hideKeyboardForView(inputView.focusedChild)
        val entityList = ArrayList<AddressEntity>()
        val dataList = inputView.adapter.items
        val dataSize = dataList.size

        // An entry with typed text but no resolved address is handled first instead of confirming
        for (index in 0 until dataSize) {
            val entity = dataList[index]
            // Null rows, rows that already have an address and rows with empty text all pass this
            // check.
            if (entity == null || entity.address != null || TextUtils.isEmpty(entity.text)) {
                continue
            }
            PendingRequestHolder.GuardState.callback?.let {
                if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                    arrayOf(1)
                ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
            }
            // findViewByPosition returns null for a row that is not laid out, for example one
            // scrolled off screen; then only the delayed refresh below is posted.
            val childAt = inputView.layoutManager.findViewByPosition(index)
            if (childAt != null) {
                val focusController = inputView.focusController
                PendingRequestHolder.GuardState.callback?.let {
                    if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                        arrayOf(1)
                    ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
                }
                focusController.list.focusedChild?.clearFocus()
                val searchEdit = childAt.findViewById<SmartEditView>(R.id.smart_edit_view)
                searchEdit.postHideDelayed()
            }
            // Returning here means later unresolved rows and the duplicate check wait for the next
            // click.
            inputView.postDelayed(DestPointRefreshTask(inputView, index), 350L)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        for (i in 0 until dataSize) {
            val entity = dataList[i]
            if (entity != null && entity.address != null) {
                entityList.add(entity.address!!)
                var next: DestInputEntity? = null
                // The neighbour is the next resolved row, skipping null and unresolved rows
                // between them. For example, rows [A, typed-only, A] compare the first A with the
                // third row.
                for (j in i + 1 until dataSize) {
                    val candidate = dataList[j]
                    if (candidate != null && candidate.address != null) {
                        next = candidate
                        break
                    }
                }
                // On a match, the later row's text and address are cleared, a toast is shown, and
                // the list scrolls to that row. The partly built entityList is dropped.
                if (next != null && ActivityNavigator.isSameAddress(entity.address, next.address)) {
                    PassengerUtils.showShortText(inputView.context.getString(R.string.adjoin_address_note_some2))
                    next.text = null
                    next.address = null
                    inputView.focusController.scrollToRow(dataList.indexOf(next), false, true, true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
            }
        }
        // This is reached only when no row is unresolved with text and no neighbours match, so an
        // empty list here means no row has an address.
        if (entityList.size == 0) {
            PassengerUtils.showShortText(inputView.context.getString(R.string.input_address))
        } else {
            (inputView.destInputListener as DestInputListener2?)?.showAddressList(entityList)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
