/*
 * Handles a click that opens a dialog listing the vehicles currently being called for the order.
 * It reads the fragment's cancel dialog, calling-car adapter and order detail. It stores the new
 * ExpressCallingDialog on the fragment as waitingDialog and fills the dialog's list from the
 * adapter's data. The click is then reported to the SensorsData auto-track helper.
 */
package express.detail.answer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.R
import app.dialog.cancel.ExpressCallingDialog
import app.brivitia.fare.adapter.CarTypeAdapter
import guard.GuardState

class CallCarClickListener(private val fragment: DalraVanAnswerFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Shared guard: record the hit for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // The same guard runs a second time; if the first pass cleared the tracker, this block is
        // skipped.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (fragment.context != null) {
            val cancelOrderDialog = fragment.cancelOrderDialog
            // The calling dialog only opens when no cancel-order dialog exists or the existing one
            // is hidden, so it is not layered over a visible cancel dialog.
            if (cancelOrderDialog == null || !cancelOrderDialog.isShowing) {
                val callingDialog = ExpressCallingDialog(fragment.context!!)
                fragment.waitingDialog = callingDialog
                // Both lookups use !!, so a null calling-car adapter or order detail throws here,
                // before any dialog is shown.
                val vehicleList = fragment.callingCarAdapter!!.dataList
                val typeTime = fragment.extendDelegate.orderDetail!!.typeTime
                // With a null or empty list the dialog is still shown, just without a title count
                // or list adapter.
                if (vehicleList != null && vehicleList.size != 0) {
                    val size = vehicleList.size
                    // The title comes from the call_num_car resource with the vehicle count filled
                    // in, e.g. a list of 3 vehicles formats the string with 3.
                    callingDialog.titleView?.text =
                        callingDialog.context.getString(R.string.call_num_car, size)
                    callingDialog.callingListView?.setHasFixedSize(true)
                    callingDialog.callingListView?.layoutManager = LinearLayoutManager(callingDialog.context)
                    val carTypeAdapter = CarTypeAdapter(callingDialog.context, typeTime)
                    // The adapter gets its own list filled with the same entries, so later
                    // additions or removals on the fragment adapter's list do not change this
                    // dialog.
                    carTypeAdapter.dataList.clear()
                    carTypeAdapter.dataList.addAll(vehicleList)
                    carTypeAdapter.notifyDataSetChanged()
                    callingDialog.callingListView?.adapter = carTypeAdapter
                }
                callingDialog.show()
            }
        }
        // The click is tracked whether or not a dialog was opened, including when the fragment has
        // no context.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
