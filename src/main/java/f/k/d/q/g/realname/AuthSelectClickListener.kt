/*
 * Handles taps on the top bar of the authentication selection screen. The menu item may record a
 * tracking event and call gotoOpenPassPay, then closes the screen. The back item pops one fragment
 * or closes the screen. The shared PendingRequestHolder callback is dispatched or cleared at the
 * start of every tap, and again on back. Every tap is reported to SensorsDataAutoTrackHelper at
 * the end.
 */
package f.k.d.q.g.realname

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.realname.AuthenticationSelectActivity

class AuthSelectClickListener(activity: AuthenticationSelectActivity) : View.OnClickListener {

    val activity: AuthenticationSelectActivity = activity

    override fun onClick(view: View?) {
        // notify the pending callback for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            // Modes "0" to "4" dispatch a one-element array holding 1 to the callback. Any other
            // mode clears the callback under PendingRequestHolder.lock, so later checks skip it.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        view?.let {
            when (it.id) {
                R.id.id_top_menu -> {
                    // Tracking and gotoOpenPassPay happen only when showNopassGuide is set; the
                    // activity finishes either way.
                    if (activity.showNopassGuide) {
                        TrackDataAPI.instance()
                            .track("02", "0199.010.001.001")
                        activity.gotoOpenPassPay()
                    }
                    activity.finish()
                }
                R.id.id_top_back -> {
                    // Back runs the pending-callback step a second time, after the round at the
                    // top of onClick.
                    if (PendingRequestHolder.callback != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                    // With two or more back-stack entries one is popped (2 leaves 1); with one or
                    // none the activity finishes instead.
                    if (activity.supportFragmentManager.backStackEntryCount > 1) {
                        activity.supportFragmentManager.popBackStack()
                    } else {
                        activity.finish()
                    }
                }
                else -> {}
            }
        }
        // Runs for every call, including a null view and ids matched by neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
