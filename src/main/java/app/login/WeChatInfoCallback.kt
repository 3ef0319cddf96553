/*
 * Receives the WeChat user info fetched for login. When the info is present, it starts the one-key
 * login on the shared login state with a WeChatLoginCallback carrying that info. When it is null,
 * it shows the login_error_wx_tip toast instead.
 */
package app.login

import androidx.fragment.app.Fragment
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import com.briletia.passenger.login.R
import com.briletia.passenger.service.entity.WeChatInfoEntity
import login.callback.OneKeyLoginManager
import app.callback.ResultCallback
import app.util2.showShortToast

class WeChatInfoCallback(presenter: LoginRouterBinder, loginState: OneKeyLoginManager, fragment: Fragment) : ResultCallback<Any?> {

    val presenter: LoginRouterBinder
    val loginState: OneKeyLoginManager
    val fragment: Fragment

    init {
        this.presenter = presenter
        this.loginState = loginState
        this.fragment = fragment
    }

    override fun call(t: Any?) {
        // The nullable cast sends a null t to the toast branch. A value of any other type throws
        // ClassCastException before the pending request is settled.
        val entity = t as WeChatInfoEntity?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (entity != null) loginState.startLogin(
            WeChatLoginCallback(
                presenter,
                entity,
                loginState,
                fragment
            )
        ) else PassengerUtils.showShortToast(R.string.login_error_wx_tip)
    }

}
