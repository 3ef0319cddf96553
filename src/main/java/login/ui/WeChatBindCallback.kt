/*
 * Takes the token from one-key login and logs in with that token plus the stored WeChat info,
 * passing LoginResultListener as the callback.
 */
package login.ui

import app.callback.ResultCallback
import app.client.modules.login.ui.LoginFragment
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.service.entity.WeChatInfoEntity

class WeChatBindCallback(
    private val host: LoginFragment,
    private val entity: WeChatInfoEntity
) : ResultCallback<Any?> {

    override fun call(value: Any?) {
        // A null value passes through as a null token, while any non-String value throws at this
        // cast.
        val token = value as String?
        LoginRouterServiceImpl.getInstance()!!.loginByWeChatAndPhone(
            entity,
            token,
            LoginResultListener(host)
        )
    }
}
