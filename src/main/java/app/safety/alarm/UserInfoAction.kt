/*
 * Takes a boolean result and, after the shared GuardState step, shows the current user's info on
 * the safety activity when the result is true. The user data comes from the user-center service
 * that ARouter resolves.
 */
package app.safety.alarm

import app.callback.ResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.safety.T3SafeActivity
import com.briletia.passenger.safety.T3SafePresenter
import com.briletia.passenger.service.router.IUserCenterArouterService
import guard.GuardState

class UserInfoAction(private val activity: T3SafeActivity) : ResultCallback<Any> {

    override fun call(any: Any) {
        val success = any as Boolean
        // known guard modes notify the callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        if (success) {
            // The presenter is cast without a check, so a presenter of another type throws
            // ClassCastException.
            val presenter: T3SafePresenter = activity.presenter as T3SafePresenter
            // When no IUserCenterArouterService is found, navigation returns null and nothing is
            // shown.
            val userService = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
            if (userService != null) {
                val userEntity = userService.getUserInfo()
                // When the presenter has no view, the user info is fetched but never displayed.
                if (null != presenter.view) {
                    (presenter.view as T3SafeActivity).showUserInfo(userEntity)
                }
            }
        }
    }

}
