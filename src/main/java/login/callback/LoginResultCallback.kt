/*
 * Handles the outcome of a login request as a NetCallback of LoginEntity. Each callback first
 * checks ProbeRegistry: in modes "0" to "4" it records a hit, and in any other mode it nulls the
 * probe under ProbeRegistry.lock, so later checks are skipped. onStart and onComplete bracket the
 * request with AppCommonUtils.onRequestStart and onRequestFinish, and onComplete also hides the
 * login loading indicator. onSuccess branches on the response code: 200 with data stores
 * credentials and leaves the login screen, 30022 opens a two-button dialog, and anything else
 * shows an error toast.
 */
package login.callback

import android.view.Gravity
import f.j.init.AppContext
import app.router.RouterBody
import app.router.Router
import app.common.ActivityStack
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.common.listener.TwoButtonAlertDialog
import app.callback2.NavigationHelper
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.entity.LoginEntity
import com.briletia.passenger.service.router.ILoginRouterService
import probe.ProbeRegistry
import app.util2.showShortText
import app.util2.trackLoginResult
import app.util2.trackScreenView

class LoginResultCallback : NetCallback<LoginEntity> {
    override fun onStart(requestId: String) {
        // A non-null probe in modes "0" to "4" records a hit. Any other mode clears the probe for
        // good, after which this check is skipped.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        AppCommonUtils.onRequestStart(this, requestId)
    }

    override fun onSuccess(requestId: String, code: Int, data: LoginEntity?, message: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // The probe check runs a second time here. In modes "0" to "4" one success therefore
        // records two hits, and if the first block cleared the probe this one does nothing.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }

        // Success needs both code 200 and a non-null body. A 200 with null data falls through to
        // the final else and is reported as a failure.
        if (code == 200 && data != null) {
            // Token, refresh token and uuid are stored before LOGIN_SUCCESS is posted below. The
            // !! throws if getInstance returns null.
            LoginRouterServiceImpl.getInstance()!!.saveCredentials(data.token, data.refreshToken, data.uuid)
            LoginRouterServiceImpl.getInstance()!!.isNewUser = data.init

            // routeEnabled is only ever switched on here, for a new user. A returning user leaves
            // it unchanged.
            if (data.init) {
                NavigationHelper.routeEnabled = true
            }

            Router.post(ILoginRouterService::class.java, RouterBody("LOGIN_SUCCESS", ""))

            PassengerUtils.trackLoginResult(true, "", data.init, "本机号码一键登录")
            // Every open T3LoginActivity is finished once login has succeeded.
            ActivityStack.finishActivitiesOf(T3LoginActivity::class.java)
            OneKeyLoginManager().launchOneKeyLogin()
            SensorsDataAPI.sharedInstance().login(data.uuid)
        } else if (code == 30022) {
            // Needs an activity on the stack, because getTopActivity()!! throws on null. The
            // dialog shows the server message aligned to the start edge, and a touch outside it
            // does not dismiss it.
            TwoButtonAlertDialog(
                ActivityStack.getTopActivity()!!,
                message,
                Gravity.START,
                "",
                "取消",
                AppContext.getContext().getString(R.string.login_with_other_phone)
            ).setCanceledOnTouchOutside1(false)
                .setCancelClickListener(DismissDialogClickListener)
                .setConfirmClickListener(BindConfirmClickListener)
                .show()

            TrackDataAPI.instance().track("01", "0199.038.002.001")

            PassengerUtils.trackLoginResult(false, message, false, "本机号码一键登录")
            PassengerUtils.trackScreenView("微信一键绑定页面")
        } else {
            // Lands here on any other code, or on 200 with null data. An empty server message is
            // replaced by login_error_tip, so the toast is never blank.
            PassengerUtils.trackLoginResult(false, message, false, "本机号码一键登录")
            var msg = message
            if (msg.isEmpty()) {
                msg = AppContext.getContext().getString(R.string.login_error_tip)
            }
            PassengerUtils.showShortText(msg)
        }
    }

    override fun onError(requestId: String, code: Int, message: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // Unlike the failure branch of onSuccess, an empty message here shows no toast at all.
        if (message.isNotEmpty()) {
            PassengerUtils.showShortText(message)
        }
    }

    override fun onComplete(requestId: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // The loading indicator is hidden before onRequestFinish, pairing with the onRequestStart
        // call in onStart.
        OneKeyLoginManager.getAuthHelper().hideLoginLoading()
        AppCommonUtils.onRequestFinish(this, requestId)
    }
}
