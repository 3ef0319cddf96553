/*
 * Handles clicks in TbSettingFragment by first settling any pending PendingRequestHolder callback,
 * then, for rl_tb_setting only, flipping the switch and sending the new state to the presenter;
 * every click, whatever its id, is then reported to Sensors Data tracking.
 */
package app.wallet.openpass.pay

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.wallet.R
import guard.GuardCallback
import guard.PendingRequestHolder

class TbSettingClickListener(private val host: TbSettingFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val callback: GuardCallback? = PendingRequestHolder.callback
        if (callback != null) {
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                callback.onResult(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }

            }
        }
        if (v.id == R.id.rl_tb_setting) {
            host.tbSwitch.isSelected = !host.isTbSelect
            // Both arguments depend on isTbSelect: true sends code 0 with false, while false sends
            // code 1 with true.
            host.presenter.itTbCode(if (host.isTbSelect) 0 else 1, !host.isTbSelect)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
