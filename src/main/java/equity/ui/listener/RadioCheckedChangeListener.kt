/*
 * Turns a RadioView's RadioGroup selection into a seat choice. The left radio passes 0 and any
 * other checked id passes 1 to the view's checked listener, which is treated as a
 * SeatNumSelectListener. Each change is then reported to Sensors Data radio-group tracking.
 */
package equity.ui.listener

import android.widget.RadioGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.view.RadioView
import app.brivitia.fare.adapter.SeatNumSelectListener
import guard.GuardState

class RadioCheckedChangeListener(view: RadioView?) :
    RadioGroup.OnCheckedChangeListener {
    private val mView: RadioView

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Any id other than radio_left falls to the else branch and selects 1. This includes -1,
        // which RadioGroup passes when its check is cleared.
        if (checkedId == R.id.radio_left) {
            val listener = mView.checkedListener
            // The checked listener must be a SeatNumSelectListener; any other type throws
            // ClassCastException.
            if (listener != null) {
                (listener as SeatNumSelectListener?)?.onSeatNumSelected(
                    0
                )
            }
        } else {
            val listener = mView.checkedListener
            if (listener != null) {
                (listener as SeatNumSelectListener?)?.onSeatNumSelected(
                    1
                )
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    init {
        mView = view!!
    }
}
