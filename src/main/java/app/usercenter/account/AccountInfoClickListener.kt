/*
 * Routes taps on the account-management screen. The user-info row opens a router path, the
 * special-manager row starts the privacy screen, and the account-kill row asks the activity to
 * check cancellation status. The click is then reported to analytics.
 */
package app.usercenter.account

import android.view.View
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoManagerActivity
import com.briletia.passenger.usercenter.setting.privacy.T3PrivacyActivity

class AccountInfoClickListener(private val activity: T3AccountInfoManagerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.id == R.id.rl_user_info) {
            CommonHelper.navigateTo("/account_info/home")
        } else if (view.id == R.id.rl_special_manager) {
            T3PrivacyActivity.startIntent(activity)
        } else if (view.id == R.id.rl_account_kill) {
            activity.checkCancellationStatus()
        }
        // This runs after whichever branch matched, so taps on views other than the three rows are
        // tracked too.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
