/*
 * Reveals the question tips layout on the SMS code page when clicked, after the ResultHook check,
 * and records the click.
 */
package login.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import hook.ResultHook

class RegisterClickListener(val page: VerifySmsCodeFragment) : View.OnClickListener {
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
        // Only ever set to VISIBLE here, so repeated clicks leave it shown and nothing in this
        // listener hides it again.
        page.questionTipsLayout.visibility = View.VISIBLE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
