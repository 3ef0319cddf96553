/*
 * Handles the server response to the WeChat-plus-phone login sent by WeChatLoginCallback. A
 * non-null LoginEntity calls launchOneKeyLogin, then goes one of two ways. If isBinding is -1, it
 * routes to the "bind" flow with the WeChat info. Otherwise it saves the token, refresh token and
 * uuid, records the new-user flag, posts LOGIN_SUCCESS to ILoginRouterService through Router, and
 * logs the uuid into Sensors analytics. A null entity is tracked as a failed login and its desc is
 * shown as a toast. Transport errors are only passed to a helper. Each callback begins by settling
 * any pending request in PendingRequestHolder.
 */
package app.login

import android.text.TextUtils
import androidx.fragment.app.Fragment
import guard.PendingRequestHolder
import app.net.callback.NetCallback
import app.router.RouterBody
import app.router.Router
import app.util.CommonHelper
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.briletia.passenger.login.entity.LoginEntity
import com.briletia.passenger.service.entity.WeChatInfoEntity
import com.briletia.passenger.service.router.ILoginRouterService
import login.callback.OneKeyLoginManager
import app.util2.showShortText
import app.util2.trackLoginResult

class WeChatAuthListener(
    fragmentPresenter: LoginRouterBinder,
    loginState: OneKeyLoginManager,
    fragment: Fragment,
    entity: WeChatInfoEntity
) : NetCallback<LoginEntity> {

    /**
     * Supplies loginRouter, which is used both for the bind dispatch and for saving credentials.
     */
    val presenter: LoginRouterBinder
    val loginState: OneKeyLoginManager
    val entity: WeChatInfoEntity
    val fragment: Fragment

    init {
        this.presenter = fragmentPresenter
        this.loginState = loginState
        this.entity = entity
        this.fragment = fragment
    }

    /**
     * onStart and onComplete do nothing beyond settling the pending request.
     */
    override fun onStart(uiTag: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onComplete(uiTag: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onSuccess(uiTag: String, code: Int, jsonResult: LoginEntity?, desc: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val result = jsonResult as LoginEntity?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Only a null payload counts as failure; code is not consulted, so any response with a
        // body takes the success path.
        if (result != null) {
            // Runs before the isBinding check, so it happens on both the bind path and the
            // logged-in path.
            loginState.launchOneKeyLogin()
            if (result.isBinding == -1) {   //登录成功后，判断是否已绑定用户信息，已绑定-登录成功，未绑定-跳转到绑定手机号界面
                // The bind path is still tracked as a successful login with result.init. It then
                // hands the original WeChat entity to dispatchLogin with "bind" and
                // fragment.activity, which is null if the fragment is detached.
                PassengerUtils.trackLoginResult(true, "", result.init, "微信一键登录")
                presenter.loginRouter.dispatchLogin(
                    loginState,
                    fragment.activity,
                    "bind",
                    entity
                )
            } else {
                PassengerUtils.trackLoginResult(true, "", result.init, "微信一键登录")
                presenter.loginRouter
                    .saveCredentials(
                        result.token,
                        result.refreshToken,
                        result.uuid
                    )
                // The same init flag that was reported to trackLoginResult above.
                presenter.loginRouter.isNewUser = result.init
                // Credentials and the new-user flag are stored before LOGIN_SUCCESS is posted.
                Router.post(
                    ILoginRouterService::class.java,
                    RouterBody("LOGIN_SUCCESS", "")
                )
                // Ties later Sensors analytics events to the uuid returned by the server.
                SensorsDataAPI.sharedInstance().login(result.uuid)
            }
        } else {
            // The server's desc, which may be empty, is both tracked as the failure reason and
            // shown as a short toast.
            PassengerUtils.trackLoginResult(false, desc, false, "微信一键登录")
            PassengerUtils.showShortText(desc)
        }
    }

    override fun onError(uiTag: String, code: Int, msg: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Nothing is shown to the user. A non-empty msg goes to logConcatPair with an empty second
        // part, and an empty one is dropped.
        if (!TextUtils.isEmpty(msg)) CommonHelper.logConcatPair(msg, "")
    }

}
