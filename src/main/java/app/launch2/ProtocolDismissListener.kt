/*
 * Runs when the protocol dialog is dismissed. After the GuardState check it sends a track event,
 * initialises the SDKs and removes the protocol popup record from PopQueue. It then either hands a
 * deep-link intent back to the caller or continues the normal startup.
 */
package app.launch2

import android.content.DialogInterface
import app.popup.PopQueue
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.shell.activity.LaunchActivity
import guard.GuardState

class ProtocolDismissListener(private val activity: LaunchActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.001.001.001")
        // The SDKs are initialised here, on dismissal, before any deep-link or startup handling.
        LaunchActivity.initSdk()
        PopQueue.getInstance().removeRecord(T3PopStrategyType.POP_TYPE_PROTOCOL.ordinal, 5)
        // A non-null intent whose data passes DeepLinkActivity.checkUri is returned with result
        // code 0 (Activity.RESULT_CANCELED) and the activity finishes. Every other case goes on to
        // requestStartupData.
        if (activity.intent != null && DeepLinkActivity.checkUri(activity.intent.data)) {
            activity.setResult(0, activity.intent)
            activity.finish()
        } else {
            activity.requestStartupData()
        }
    }
}
