/*
 * Handles the confirm button of the tip dialog. It closes the dialog, submits the call order only
 * when the presenter reports it is ready for the fragment's bottom-sheet helper, and then reports
 * the click to Sensors Analytics.
 */
package app.express.call.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class FragmentClickListener(
    fragment: ExpressCallConfirmFragment,
) : View.OnClickListener {
    val fragment: ExpressCallConfirmFragment = fragment

    override fun onClick(view: View?) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        fragment.tipDialog.dismiss()
        if (fragment.getSupportAccountCross().isReady(fragment.getBottomSheetHelper2())) {
            fragment.submitCallOrder()
        }
        // Tracking runs whether or not the order was submitted.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
