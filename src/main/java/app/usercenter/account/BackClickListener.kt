/*
 * On tap, finishes the account-management activity and then records the click with the analytics
 * helper.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoManagerActivity

class BackClickListener(private val activity: T3AccountInfoManagerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
