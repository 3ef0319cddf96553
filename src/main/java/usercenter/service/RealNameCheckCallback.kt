/*
 * Picks a real-name or authentication page from the passenger entity's authStatus and
 * authReviewStatus; the boolean argument itself is not read.
 */
package usercenter.service

import android.content.Intent
import app.callback.ResultCallback
import app.callback2.NavigationHelper
import com.alibaba.android.arouter.launcher.ARouter

class RealNameCheckCallback (private val service: UserCenterServiceImpl) : ResultCallback<Boolean> {
    override fun call(isLoaded: Boolean) {
        reportProbe()
        val userInfo = service.getPassengerEntity()
        // getPassengerEntity gives null when logged out and also when nothing is cached; both
        // cases re-enable routing and go home.
        if (userInfo == null) {
            NavigationHelper.routeEnabled = true
            NavigationHelper.navigateHome()
        } else if (userInfo.authStatus == 0) {

            // With authStatus 0, a missing or 0 review status opens the real-name page with back
            // shown and skip hidden. Statuses 1 and 3 open /authentication/home with AuMethodId
            // true and false, reusing an existing screen through CLEAR_TOP and SINGLE_TOP. Any
            // other review status navigates nowhere.
            if (userInfo.authReviewStatus == null) {
                ARouter.getInstance().build("/real_name/home")
                    .withBoolean("show_back_up", true)
                    .withBoolean("show_skip", false)
                    .navigation()
            } else if (userInfo.authReviewStatus == 0) {
                ARouter.getInstance().build("/real_name/home")
                    .withBoolean("show_back_up", true)
                    .withBoolean("show_skip", false)
                    .navigation()
            } else if (userInfo.authReviewStatus == 1) {
                ARouter.getInstance().build("/authentication/home")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withBoolean("AuMethodId", true)
                    .navigation()
            } else if (userInfo.authReviewStatus == 3) {
                ARouter.getInstance().build("/authentication/home")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .withBoolean("AuMethodId", false)
                    .navigation()
            }
        } else if (userInfo.authStatus == 2) {
            // Any authStatus other than 0 or 2 leads to no navigation.
            ARouter.getInstance().build("/real_name/home")
                .withBoolean("show_back_up", true)
                .withBoolean("show_skip", false)
                .navigation()

        }
    }
}
