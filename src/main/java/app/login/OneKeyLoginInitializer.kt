/*
 * Shows the one-key login as a dialog. It builds a fresh OneKeyLoginManager and a
 * LoginRouterBinder around the caller's service, callback and fragment, then stores that listener
 * and an optional icon URL in OneKeyLoginManager's shared static fields. It sizes the dialog by
 * whether WeChat is installed, and registers the dialog layout, UI config and token listener on
 * the auth helper before asking for a login token. WeChatHolder.wxApi must exist before run() is
 * called. Because the settings live in shared state, each launch overwrites the previous one.
 */
package app.login

import androidx.fragment.app.Fragment
import f.j.init.AppContext
import guard.PendingRequestHolder
import app.callback.ResultCallback
import app.util2.PassengerUtils
import app.wx.WeChatHolder
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R
import login.callback.OneKeyLoginManager
import app.util2.trackLoginPageView

//以弹窗样式拉起一键登录
class OneKeyLoginInitializer(service: LoginRouterServiceImpl, iconUrl: String?, callback: ResultCallback<String>, fragment: Fragment) : Runnable {

    /**
     * Not used here directly; it is only handed to LoginRouterBinder, which routes the dialog's
     * login events.
     */
    val loginRouterService: LoginRouterServiceImpl
    val iconUrl: String?
    val callback: ResultCallback<String>
    val fragment: Fragment

    init {
        this.loginRouterService = service
        this.iconUrl = iconUrl
        this.callback = callback
        this.fragment = fragment
    }

    override fun run() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val loginState = OneKeyLoginManager()
        val listener = LoginRouterBinder(loginRouterService, callback, loginState, fragment)
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        // A null iconUrl leaves whatever icon URL an earlier launch stored in the shared field.
        if (iconUrl != null) {
            OneKeyLoginManager.iconUrl = iconUrl
        }
        OneKeyLoginManager.loginEventListener = listener

        // Throws when wxApi has not been created yet, before any dialog configuration is touched.
        val wxApi = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
        // The dialog height depends on whether WeChat is installed: 502 when it is, 439 otherwise.
        if (wxApi.isWXAppInstalled) {
            OneKeyLoginManager.dialogConfigBuilder.setDialogHeight(502)
        } else {
            OneKeyLoginManager.dialogConfigBuilder.setDialogHeight(439)
        }

        // The layout, the UI config and the listener are all installed on the helper before
        // getLoginToken is called, so the token request runs with this launch's dialog settings.
        OneKeyLoginManager.getAuthHelper()
            .addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.login_one_key_4_dialog, OneKeyLoginManager.getTokenListener().viewDelegate)
                    .build()
            )
        OneKeyLoginManager.getAuthHelper().setAuthUIConfig(OneKeyLoginManager.dialogConfigBuilder.create())
        OneKeyLoginManager.getAuthHelper().setAuthListener(OneKeyLoginManager.getTokenListener())
        OneKeyLoginManager.getAuthHelper().getLoginToken(AppContext.getContext(), 2000)

        PassengerUtils.trackLoginPageView("本机号码一键登录")
        // The listener was assigned earlier in this run(), so this check normally passes and
        // resetFlow receives its fixed flow code.
        if (OneKeyLoginManager.loginEventListener != null) {
            OneKeyLoginManager.resetFlow("0199.004.024.000")
        }
    }
}
