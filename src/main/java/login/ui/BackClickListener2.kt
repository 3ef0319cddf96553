/*
 * Handles the back button on the SMS code page by running the ResultHook check, passing the press
 * to the host activity's back handling and then recording the click.
 */
package login.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import hook.ResultHook

class BackClickListener2(val page: VerifySmsCodeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Known modes notify the registered callback; any other mode unregisters it.
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // The !! throws if the fragment has no activity, and in that case the click is never
        // tracked.
        page.activity!!.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
