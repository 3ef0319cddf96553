/*
 * Receives the network result of the WeChat one-key login for the host fragment and drives the
 * fragment's loading indicator around the request. A successful result takes one of two paths. An
 * account that still needs binding goes back through the WeChat login in "bind" mode, reusing the
 * host's weChatInfo that WeChatInfoCallback stored. Otherwise the credentials and new-user flag
 * are saved, a LOGIN_SUCCESS event is posted, one-key login is launched, login activities are
 * finished and analytics is tied to the user's uuid. Errors are only logged, and onComplete hides
 * the loading indicator.
 */
package login.ui

import android.text.TextUtils
import app.router.RouterBody
import app.router.Router
import app.common.ActivityStack
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.trackLoginResult
import app.client.modules.login.ui.LoginFragment
import login.callback.OneKeyLoginManager
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.entity.LoginEntity
import com.briletia.passenger.service.router.ILoginRouterService

class LoginResultListener(
    private val host: LoginFragment
) : NetCallback<LoginEntity> {

    override fun onStart(key: String) {
        host.showLoading()
    }

    override fun onSuccess(key: String, code: Int, result: LoginEntity?, tag: String) {
        // A null entity is tracked as a failed login, and the tag string is shown to the user as
        // the message.
        if (result == null) {
            PassengerUtils.trackLoginResult(false, tag, false, "微信一键登录")
            PassengerUtils.showShortText(tag)
            return
        }
        // Account still needs binding: hand over to the binding flow.
        if (result.isBinding == -1) {
            PassengerUtils.trackLoginResult(true, "", result.isInit, "微信一键登录")
            LoginRouterServiceImpl.getInstance()!!.loginWithWeChat(
                host.activity,
                "bind",
                host.weChatInfo
            )
            return
        }
        PassengerUtils.trackLoginResult(true, "", result.isInit, "微信一键登录")
        // Token, refresh token and uuid are stored, and the new-user flag set, before the success
        // event is posted below.
        LoginRouterServiceImpl.getInstance()!!.saveCredentials(
            result.token,
            result.refreshToken,
            result.uuid
        )
        LoginRouterServiceImpl.getInstance()!!.isNewUser = result.isInit
        host.dismissLoading()
        Router.post(ILoginRouterService::class.java, RouterBody("LOGIN_SUCCESS", ""))
        OneKeyLoginManager().launchOneKeyLogin()
        // Closes every T3LoginActivity on the activity stack so the login screens leave once login
        // succeeds.
        ActivityStack.finishActivitiesOf(T3LoginActivity::class.java)
        SensorsDataAPI.sharedInstance().login(result.uuid)
    }

    override fun onError(key: String, code: Int, msg: String) {
        // Empty messages are dropped. The error is only logged and never shown to the user.
        if (!TextUtils.isEmpty(msg)) {
            CommonHelper.logConcatPair(msg, "")
        }
    }

    override fun onComplete(key: String) {
        host.dismissLoading()
    }
}
