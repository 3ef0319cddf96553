/*
 * Handles the server reply to a request that sets the recommended-destination switch, where
 * enabled is the value the user picked. onStart shows a loading view and onComplete hides it,
 * while onSuccess with code 200 saves the value through the user-center service that ARouter
 * resolves. Any other code is passed to onError, which puts the toggle back to !enabled and shows
 * msg. Every callback leaves the UI alone while presenter.view is null.
 */
package app.privacy

import app.util2.showLongToast
import app.util2.showLongText
import app.net.callback.NetCallback
import guard.GuardState
import app.util2.PassengerUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentusercenter.R
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.briletia.passenger.usercenter.setting.privacy.T3PrivacyPresenter

class RecommendDestCallback(
    private val presenter: T3PrivacyPresenter,
    private val enabled: Boolean
) : NetCallback<String> {
    override fun onComplete(code: String) {
        GuardState.riseCall()
        presenter.view?.dismissLoading()
    }

    override fun onError(status: String, responceCode: Int, msg: String) {
        GuardState.riseCall()
        // 失败时还原开关到最新状态的相反值（即保持原状态）
        presenter.view?.let {
            it.recommendDestToggle.isSelected = !enabled
            PassengerUtils.showLongText(msg)
        }
    }

    override fun onStart(msg: String) {
        GuardState.riseCall()
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(
        status: String,
        responceCode: Int,
        `object`: String?,
        msg: String
    ) {
        GuardState.riseCall()
        val data = `object`
        GuardState.riseCall()
        presenter.view?.let {
            // Only 200 counts as success. A reply of, say, 500 goes to onError, and the toggle
            // ends up showing !enabled.
            if (responceCode == 200) {
                val selected = enabled
                GuardState.riseCall()
                val userService = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
                // When the service can't be resolved or refuses the update, the toggle falls back
                // to recommendDestOn, the last confirmed value, rather than to !enabled as in
                // onError.
                if (userService == null) {
                    it.recommendDestToggle.isSelected = it.recommendDestOn
                } else if (userService.updateUserField("recommendDestSwitch", selected)) {
                    it.recommendDestOn = selected
                    if (selected) {
                        // Each tip shows once, because its flag is stored before the toast, so
                        // later changes in the same direction stay silent.
                        if (!it.switchHelper.getBoolean("open_recommend_dest_tips")!!) {
                            it.switchHelper.putBoolean("open_recommend_dest_tips", true)
                            PassengerUtils.showLongToast(R.string.open_recommend_dest_tips)
                        }
                    } else {
                        if (!it.switchHelper.getBoolean("done_close_recommend_dest_tips")!!) {
                            it.switchHelper.putBoolean("done_close_recommend_dest_tips", true)
                            PassengerUtils.showLongToast(R.string.close_recommend_dest_tips)
                        }
                    }
                } else {
                    it.recommendDestToggle.isSelected = it.recommendDestOn
                }
            } else {
                this@RecommendDestCallback.onError(status, responceCode, msg)
            }
        }
    }
}
