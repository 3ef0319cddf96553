/*
 * Closes the hosting activity when the attached view is clicked. It first runs the shared guard
 * check on PendingRequestHolder.GuardState, and it reports the click to the Sensors analytics
 * helper last.
 */
package app.wallet.openpass.pay

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

class FinishOnClickListener(
    private val fragment: TbSettingFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Forward to the pending callback for the known flags, otherwise clear it
        val httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // activity is null once the fragment is detached, and the ?. then skips finish(). The
        // analytics call below still runs.
        fragment.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
