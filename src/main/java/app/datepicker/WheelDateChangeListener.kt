/*
 * Records the new index of one wheel of a TimeSelectDialog, whose slot in the dialog's
 * selectedIndexes is fixed by wheelIndex, so DateConfirmClickListener can read it on confirm.
 */
package app.datepicker

import guard.PendingRequestHolder
import app.ui.wheel.listener.OnWheelChangedListener
import com.briletia.passenger.baselib.view.wheel.hh.WheelView

internal class WheelDateChangeListener(private val picker: TimeSelectDialog?, private val wheelIndex: Int) : OnWheelChangedListener {
    override fun onChanged(widget: WheelView?, oldIndex: Int, newIndex: Int) {
        picker!!
        // Known modes update the pending guard state, any other mode clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        if (picker.listener != null) {
            // The listener runs before the store below, so while onSelect runs, selectedIndexes
            // still holds the old value for this wheel.
            picker.listener.onSelect(wheelIndex, newIndex, picker)
        }
        picker.selectedIndexes[wheelIndex] = newIndex
    }

}
