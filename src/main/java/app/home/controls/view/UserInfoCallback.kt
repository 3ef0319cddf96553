package app.home.controls.view

import app.callback.ResultCallback
import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.GuardState

/**
 * Result handler for a user-info refresh; it expects result to be a Boolean and reports success
 * or failure.
 */
class UserInfoCallback(private val presenter: HomeControlsPresenter) : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // The cast throws if result is null or not a Boolean, so callers must always pass a
        // Boolean.
        val success = result as Boolean
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (success) {
            val userEntity = presenter.userCenterService.getUserInfo()
            presenter.view?.showUserInfo(userEntity, true)
            // The birthday flag is set only while the member has the privilege, and any other
            // result resets it to false so a later birthday plays again.
            if (userEntity != null && userEntity.memberInfo != null && userEntity.memberInfo.isBirthdayPrivilege) {
                presenter.view?.apply {
                    presenter.dataHelper?.let { helper ->
                        if (!helper.getBooleanOr("SP_KEY_SHOW_BIRTHDAYGIFT_FLAG", false)!!) {
                            startBirthdayRain()
                            helper.putBoolean("SP_KEY_SHOW_BIRTHDAYGIFT_FLAG", true)
                        }
                    }
                    showBirthdayGif()
                }
            } else {
                presenter.dataHelper?.putBoolean("SP_KEY_SHOW_BIRTHDAYGIFT_FLAG", false)
            }
        }
    }
}
