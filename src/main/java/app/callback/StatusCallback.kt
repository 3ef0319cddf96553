package app.callback

import com.t3.socket.common.MessageType
import com.t3.socket.common.SocketConnectState

/**
 * Socket client listener: connection state changes and received (or failed) messages.
 */
interface StatusCallback {
    fun onConnectStateChanged(connectState: SocketConnectState)

    fun onMessage2(key: String, message: String, type: MessageType, tag: String)
}
