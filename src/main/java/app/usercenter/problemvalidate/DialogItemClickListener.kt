/*
 * Handles a tap on a row of the problem list: after the GuardState step it dismisses the dialog,
 * forwards the tapped position to the dialog's selection callback when one is set, and reports the
 * list click.
 */
package app.usercenter.problemvalidate

import android.view.View
import android.widget.AdapterView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder
import java.util.Arrays

class DialogItemClickListener(val dialog: ProblemListDialog) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 标志位有效时通知回调，否则清除回调
        if (PendingRequestHolder.GuardState.callback != null) {
            val state = PendingRequestHolder.GuardState.INITIAL_FLAG
            if (state != null && state in Arrays.asList("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.dispatch(1)
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        dialog.dismiss()
        // With no callback assigned, the tap still closes the dialog but selects nothing.
        if (dialog.callback != null) {
            // The raw adapter position is forwarded unchanged; the selection listeners subtract
            // one from it.
            dialog.callback!!.onProblemSelected(position)
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }

}
