/*
 * Connects over WebSocket to the server URL held by SocketManager and passes connection events and
 * decoded server messages to a MessageCallback, while updating SocketManager's shared state. The
 * open, close and error callbacks set the manager's connected flag and report a
 * SocketConnectState. Any text message or pong counts as a sign of life by resetting
 * SocketManager.missedPings, which HeartbeatTask uses to detect timeouts. onMessage drops messages
 * meant for another client and repeated message ids, then dispatches by type, acknowledging PUSH
 * and LOGIN. All of these manager updates happen only while a listener is set.
 */
package socket

import app.callback.MessageCallback
import app.log.logWithDefaultType
import app.socket.json.MessageDecoder
import com.t3.socket.common.MessageType
import com.t3.socket.common.SocketConnectState
import com.t3.socket.model.SocketMessage
import java.net.URI
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft_6455
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake

/**
 * The constructor calls SocketManager.getServerUrl(), which throws IllegalArgumentException while
 * serverUrl is empty. SocketManager.timeout is passed to WebSocketClient as the connect timeout.
 */
class SocketClient(headers: Map<String, String>, public var listener: MessageCallback?) :
    WebSocketClient(URI(SocketManager.getServerUrl()), Draft_6455(), headers, SocketManager.timeout) {

    /**
     * decodeMessage can return null, and onMessage then ignores the message after resetting
     * missedPings.
     */
    private val decoder: MessageDecoder = MessageDecoder()

    init {
        // The TLS socket factory is replaced only when trustAll was set before construction. It is
        // built from the default TrustManagerFactory algorithm.
        if (SocketManager.trustAll) {
            try {
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory load the platform's default trust store.
                trustManagerFactory.init(null as KeyStore?)
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
                setSocketFactory(sslContext.socketFactory)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            } catch (e: KeyStoreException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Forwards the state only when a listener is set. HeartbeatTask uses this to report timeout
     * and reconnect states.
     */
    public fun notifyState(state: SocketConnectState) {
        if (listener != null) {
            listener!!.onStateChange(state)
        }
    }

    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        logWithDefaultType("client->server:", "断开连接:$code,$reason,$remote")
        // Without a listener, the connected flag is not cleared, so HeartbeatTask keeps treating
        // the link as connected.
        listener?.let {
            SocketManager.setConnected(false)
            it.onStateChange(SocketConnectState.DISCONNECT)
        }
    }

    override fun onError(ex: Exception) {
        logWithDefaultType("client->server:", ex.message.toString())
        listener?.let {
            SocketManager.setConnected(false)
            it.onStateChange(SocketConnectState.CONNECT_ERROR)
        }
    }

    override fun onMessage(message: String) {
        logWithDefaultType("client->server:", message)
        listener?.let {
            // Any inbound text resets the missed-ping count before decoding, even if the message
            // is later dropped.
            SocketManager.missedPings = 0
            val socketMessage: SocketMessage? = decoder.decodeMessage(message)
            socketMessage?.let {
                var skip = false
                // The id is reloaded from the session on every message, or set to "" when there is
                // no session.
                SocketManager.clientId = SocketManager.session?.getClientId() ?: ""
                // A message passes only if its clientId is non-empty and equals this client's id,
                // and its messageId has not been seen. For example, ids "A" and "A" with messageId
                // "7" not seen pass, but a second "7" is dropped.
                if (!it.clientId.isNullOrEmpty() && SocketManager.getClientId()
                        .isNotEmpty() && it.clientId == SocketManager.getClientId()
                ) {
                    val receivedMessages: HashMap<String, Long> = SocketManager.receivedMessages
                    if (!receivedMessages.containsKey(it.messageId)) {
                        // The stored time lets HeartbeatTask expire the id after timeout ms. Until
                        // then, a redelivery with the same id is ignored.
                        receivedMessages[it.messageId] = System.currentTimeMillis()
                        skip = true
                    }
                }
                if (skip) {
                    when (it.messageType) {
                        MessageType.KICK_OUT.name -> {
                            listener?.let { messageCallback ->
                                messageCallback.onReceive(
                                    it.messageId,
                                    it.data,
                                    MessageType.KICK_OUT,
                                    ""
                                )
                            }
                            // The listener is told about the kick-out before the session handles
                            // it.
                            SocketManager.session?.kickOut(it.messageId, it.data)
                        }
                        MessageType.PUSH.name -> {
                            // A PUSH is acknowledged with its own messageId before it is handed to
                            // the listener.
                            SocketManager.sendAck(it)
                            listener?.let { messageCallback ->
                                messageCallback.onReceive(
                                    it.messageId,
                                    it.data,
                                    MessageType.PUSH,
                                    ""
                                )
                            }
                        }
                        MessageType.LOGIN_ACK.name -> {
                            listener?.let { messageCallback ->
                                messageCallback.onReceive(
                                    it.messageId,
                                    it.data,
                                    MessageType.LOGIN_ACK,
                                    ""
                                )
                            }
                        }
                        MessageType.TRACE_ACK.name -> {
                            listener?.let { messageCallback ->
                                messageCallback.onReceive(
                                    it.messageId,
                                    it.data,
                                    MessageType.TRACE_ACK,
                                    ""
                                )
                            }
                        }
                        // A LOGIN from the server is acknowledged and answered by sending the auth
                        // token again. It is not passed to the listener.
                        MessageType.LOGIN.name -> {
                            SocketManager.sendAck(it)
                            SocketManager.login()
                        }
                        else -> {
                            // Unknown types are delivered as CUSTOM, with the raw type string as
                            // the last argument.
                            listener?.let { messageCallback ->
                                messageCallback.onReceive(
                                    it.messageId,
                                    it.data,
                                    MessageType.CUSTOM,
                                    it.messageType
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onOpen(handshakedata: ServerHandshake) {
        logWithDefaultType("client->server:", "连接成功")
        listener?.let {
            SocketManager.missedPings = 0
            // setConnected(true) also resets connectCounter and sets reconnectCount to
            // config.maxReconnect, so config must be set.
            SocketManager.setConnected(true)
            it.onStateChange(SocketConnectState.CONNECTED)
            //链接成功后直接确认身份
            SocketManager.login()
        }
    }

    /**
     * A pong resets the count that HeartbeatTask compares against maxTimeout.
     */
    override fun onWebsocketPong(conn: WebSocket, f: Framedata) {
        logWithDefaultType("client->server:", "pong")
        listener?.let {
            SocketManager.missedPings = 0
        }
    }
}
