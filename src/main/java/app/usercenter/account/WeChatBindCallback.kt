/*
 * Receives the WeChat account info result for AccountSecurityFragment and, when one arrives,
 * builds the field map for the presenter's bindWeChat, passing the fragment's pendingText and "1".
 * The shared GuardState check runs before anything else, and again once the result is known to be
 * non-null.
 */
package app.usercenter.account

import app.callback.ResultCallback
import com.briletia.passenger.service.entity.WeChatInfoEntity
import guard.GuardState
import java.util.HashMap

class WeChatBindCallback(@JvmField val owner: AccountSecurityFragment) : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // A null result passes the cast and skips binding entirely, leaving only the GuardState
        // check.
        val info = result as WeChatInfoEntity?
        
        // For a known mode the pending callback is notified, otherwise it is dropped
        run {
            val callbackHolder = GuardState.callback
            if (callbackHolder != null) {
                val modeValue = GuardState.mode
                if (modeValue in listOf("0", "1", "2", "3", "4")) {
                    callbackHolder.dispatch(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        
        if (info != null) {
             run {
                val callbackHolder = GuardState.callback
                if (callbackHolder != null) {
                    val modeValue = GuardState.mode
                    if (modeValue in listOf("0", "1", "2", "3", "4")) {
                        callbackHolder.dispatch(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }
            // Keys are the names bindWeChat receives; values are copied from the entity and may be
            // null, since the map allows null values.
            val params = HashMap<String, Any?>()
            params["unionId"] = info.unionId
            params["openId"] = info.getOpenid()
            params["weChatFace"] = info.headimgurl
            params["weChatNickName"] = info.getNickname()
            val presenter = owner.presenter
            presenter.bindWeChat(params, owner.pendingText, "1")
        }
    }
}
