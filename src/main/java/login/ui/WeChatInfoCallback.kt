/*
 * First step of WeChat login: it receives the WeChat profile, records it on the host and starts
 * one-key login, with WeChatBindCallback as the next step.
 */
package login.ui

import app.callback.ResultCallback
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.client.modules.login.ui.LoginFragment
import login.callback.OneKeyLoginManager
import com.briletia.passenger.login.R
import com.briletia.passenger.service.entity.WeChatInfoEntity

class WeChatInfoCallback(
    private val host: LoginFragment
) : ResultCallback<Any?> {

    override fun call(value: Any?) {
        val entity = value as WeChatInfoEntity?
        host.weChatInfo = entity
        if (entity != null) {
            OneKeyLoginManager().startLogin(WeChatBindCallback(host, entity))
            return
        }
        // Without a profile no login starts, so the user gets a toast and the loading indicator is
        // hidden here.
        PassengerUtils.showShortToast(R.string.login_error_wx_tip)
        host.dismissLoading()
    }
}
