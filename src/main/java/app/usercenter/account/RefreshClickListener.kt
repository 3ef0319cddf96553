/*
 * Retries loading when the empty view's refresh button is pressed. After the shared Probe check,
 * the account info activity is switched to its loading state first and then asked to load
 * passenger info again.
 */
package app.usercenter.account

import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoActivity
import probe.Probe

class RefreshClickListener(val activity: T3AccountInfoActivity) : T3EmptyView.EmptyListener {
    override fun onRefreshBtnClick() {
        // Reports to the shared hook for modes "0".."4", otherwise detaches it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        activity.showLoadingState()
        activity.loadPassengerInfo()
    }
}
