package app.callback

import com.t3.socket.common.MessageType
import com.t3.socket.common.SocketConnectState

/**
 * Told by the socket client of each message it takes in and of each change of its connection.
 */
interface MessageCallback {
    /** A received message; customType carries the server's own type for CUSTOM messages. */
    fun onReceive(messageId: String, message: String, messageType: MessageType, customType: String)

    fun onStateChange(state: SocketConnectState)
}
