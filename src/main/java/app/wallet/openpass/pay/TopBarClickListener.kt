/*
 * Handles top-bar clicks for OpenPassPayFragment by the id of the clicked view. The back button
 * finishes the host activity. The menu finishes it as well when showSkip is set; otherwise it
 * records a tracking event and routes to the web view with the no-secret H5 page.
 */
package app.wallet.openpass.pay

import android.view.View
import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.wallet.R
import guard.GuardState


class TopBarClickListener(host: OpenPassPayFragment) : View.OnClickListener {
    private val mHost: OpenPassPayFragment

    init {
        mHost = host
    }

    // Guard hook run on entry: notifies the listener for modes "0".."4", otherwise detaches it.
    private fun runGuard() {
        val listener = GuardState.listener ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> listener.onEvent(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.listener = null }
        }
    }

    override fun onClick(v: View) {
        runGuard()
        if (v.id == R.id.id_top_back) {
            // activity!! requires the fragment to still be attached when the click arrives.
            mHost.activity!!.finish()
        } else if (v.id == R.id.id_top_menu) {
            // With showSkip set, the menu works as a skip button and closes the screen.
            if (mHost.showSkip) {
                mHost.activity!!.finish()
            }else {
                TrackDataAPI.instance().track("02", "0199.045.001.001")
                ARouter.getInstance().build("/t3go_web_view/home")
                    .withString("url", AppCommonUtils.getPassengerH5Url() + "nosecret")
                    .navigation()
                }

            }

        }
}
