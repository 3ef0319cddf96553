package chat.listener

import app.log.logDefault
import com.tencent.imsdk.TIMConnListener

/** Passes IMSDK connection changes to the callback. */
class ConnectionStatusListener(private val callback: ChatEventCallback) : TIMConnListener {
    override fun onConnected() {
        logDefault("chat_module", "onConnected")
        callback.onConnected()
    }

    override fun onDisconnected(code: Int, desc: String?) {
        logDefault("chat_module", "onDisconnected code:$code, desc:$desc")
        callback.onDisconnected(code, desc)
    }

    override fun onWifiNeedAuth(name: String?) {
        logDefault("chat_module", "onWifiNeedAuth:$name")
    }
}
