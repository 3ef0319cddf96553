/*
 * Takes the birthday result, runs the pending-request step, then checks the member info and a
 * stored flag to decide on the birthday effects.
 */
package app.home.controls.view

import app.callback.ResultCallback
import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.PendingRequestHolder

/**
 * 判断是否有生日特权回调
 */
class BirthdayGiftCallback(
    private val presenter: HomeControlsPresenter
) : ResultCallback<Any?> {

    override fun call(result: Any?) {
        // Throws if result is null or not a Boolean.
        val hasBirthday = result as Boolean
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (!hasBirthday) return

        val info = presenter.userCenterService.getUserInfo()
        if (info == null || info.memberInfo == null || !info.memberInfo.isBirthdayPrivilege) {
            // 无生日特权，重置标记
            val dataHelper = presenter.dataHelper
            dataHelper?.putBoolean("SP_KEY_SHOW_BIRTHDAYGIFT_FLAG", false)
            return
        }

        val view = presenter.view ?: return
        val dataHelper = presenter.dataHelper
        // Example: the first call with the privilege and the flag false starts the rain and stores
        // true. Later calls skip the rain until the no-privilege branch resets the flag. A null
        // dataHelper skips the rain, but the gif still shows.
        if (dataHelper != null && !dataHelper.getBooleanOr("SP_KEY_SHOW_BIRTHDAYGIFT_FLAG", false)!!) {
            view.startBirthdayRain()
            dataHelper.putBoolean("SP_KEY_SHOW_BIRTHDAYGIFT_FLAG", true)
        }
        view.showBirthdayGif()
    }
}
