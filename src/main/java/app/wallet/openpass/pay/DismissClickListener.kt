/*
 * Dismisses the open-pass payment sheet on click, after settling any request held in
 * PendingRequestHolder: modes "0" to "4" fail it with code 1, and other modes clear it under the
 * shared lock.
 */
package app.wallet.openpass.pay

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

internal class DismissClickListener(private val dialog: OpenPassPayFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        dialog.bottomSheet!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
