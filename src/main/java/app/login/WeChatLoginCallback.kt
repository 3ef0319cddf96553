/*
 * Second step of the WeChat login chain. It receives the token delivered to this callback and
 * sends it, together with the stored WeChat info, to loginByWeChatAndPhone. A new
 * WeChatAuthListener built from the same presenter, login state and fragment handles the reply.
 */
package app.login

import androidx.fragment.app.Fragment
import guard.PendingRequestHolder
import app.callback.ResultCallback
import com.briletia.passenger.service.entity.WeChatInfoEntity
import login.callback.OneKeyLoginManager

class WeChatLoginCallback(presenter: LoginRouterBinder, entity: WeChatInfoEntity, loginState: OneKeyLoginManager, fragment: Fragment) : ResultCallback<Any?> {

    val presenter: LoginRouterBinder
    val entity: WeChatInfoEntity
    val loginState: OneKeyLoginManager
    val fragment: Fragment

    init {
        this.presenter = presenter
        this.entity = entity
        this.loginState = loginState
        this.fragment = fragment
    }

    override fun call(t: Any?) {
        // A null token is forwarded as is; this callback does not check it.
        val token = t as String?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        presenter.loginRouter.loginByWeChatAndPhone(entity, token, WeChatAuthListener(presenter, loginState, fragment, entity))
    }

}
