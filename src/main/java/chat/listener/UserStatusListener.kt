package chat.listener

import app.log.logDefault
import com.tencent.imsdk.TIMUserStatusListener

/** Passes IMSDK user status changes (kicked offline, signature expired) to the callback. */
class UserStatusListener(private val callback: ChatEventCallback) : TIMUserStatusListener {
    override fun onForceOffline() {
        logDefault("chat_module", "onForceOffline")
        callback.onForceOffline()
    }

    override fun onUserSigExpired() {
        logDefault("chat_module", "onUserSigExpired")
        callback.onUserSigExpired()
    }
}
