/*
 * Handles taps on pay-sign list items and acts only on channel 4: it records a tracking event and
 * asks the presenter to flip that channel's sign status. Any request held in PendingRequestHolder
 * is settled first, failed with code 1 in modes "0" to "4" or cleared under the lock otherwise.
 */
package app.wallet.openpass.pay

import android.view.View
import app.adapter.ItemClickListener
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.wallet.entity.PaySignEntity
import guard.PendingRequestHolder

internal class PaySignBinder(private val dialog: OpenPassPayFragment) : ItemClickListener<PaySignEntity> {
    override fun onItemClick(position: Int, view: View?, item: PaySignEntity?) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        // item is force-unwrapped, so a null item throws before any tracking.
        if (item!!.payChannel == 4) {
            val pass2 = PendingRequestHolder.callback
            if (pass2 != null) {
                when(PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> pass2.onFail(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
                }
            }

            // Status 1 sends the id ending .002 and requests status 0, and any other status sends
            // .001 and requests status 1.
            val spmId = if (item.status == 1) "0199.045.007.002" else "0199.045.007.001"
            TrackDataAPI.instance().track("02", spmId)

            dialog.presenter.updateSignStatus(item.payChannel, if (item.status == 1) 0 else 1)
        }
    }
}
