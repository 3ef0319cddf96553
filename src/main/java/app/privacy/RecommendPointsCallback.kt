/*
 * Handles the server reply to a request that sets the recommended-points switch, with enabled
 * being the state the user asked for. onStart and onComplete bracket the call with a loading view,
 * while onSuccess on code 200 writes recommendT3AddressSwitch through the user-center service
 * resolved by ARouter. A non-200 reply is routed into onError, which resets the toggle to !enabled
 * and shows msg. Nothing in the UI changes while presenter.view is null.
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

class RecommendPointsCallback(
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
            it.recommendPointsToggle.isSelected = !enabled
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
            // Success needs code 200 exactly. With 404, for example, onError runs and the toggle
            // ends at !enabled.
            if (responceCode == 200) {
                val selected = enabled
                GuardState.riseCall()
                val userService = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
                if (userService == null) {
                    it.recommendPointsToggle.isSelected = it.recommendPointsOn
                } else if (userService.updateUserField("recommendT3AddressSwitch", selected)) {
                    // recommendPointsOn changes only after updateUserField returns true. On a
                    // false return or a missing service, the toggle is instead reset to this last
                    // stored state.
                    it.recommendPointsOn = selected
                    if (selected) {
                        // The open and close tips use separate flags, each set before its toast,
                        // so each message is shown only while its flag is still false.
                        if (!it.switchHelper.getBoolean("open_recommend_points_tips")!!) {
                            it.switchHelper.putBoolean("open_recommend_points_tips", true)
                            PassengerUtils.showLongToast(R.string.open_recommend_points_tips)
                        }
                    } else {
                        if (!it.switchHelper.getBoolean("close_recommend_points_tips")!!) {
                            it.switchHelper.putBoolean("close_recommend_points_tips", true)
                            PassengerUtils.showLongToast(R.string.close_recommend_points_tips)
                        }
                    }
                } else {
                    it.recommendPointsToggle.isSelected = it.recommendPointsOn
                }
            } else {
                this@RecommendPointsCallback.onError(status, responceCode, msg)
            }
        }
    }
}
