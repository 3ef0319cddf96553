/*
 * Holds one process-wide WebSocket session: the current SocketClient, its settings and the
 * counters that drive heartbeat, timeout and reconnect. resetConnection installs a client and
 * zeroes the counters. SocketClient callbacks flip the connected flag and reset missedPings, and
 * HeartbeatTask ticks read these to ping, drop old message ids or ask the session to reconnect.
 * Outgoing messages are JSON SocketMessages that carry the cached client id and appId. serverUrl
 * and config must be set before use, because getServerUrl and the heartbeat paths depend on them.
 */
package socket

import app.log.logErrorStack
import app.log.logWithDefaultType
import app.socket.json.MessageEncoder
import app.socket.listener2.SocketService
import app.timer.IntervalTimer
import com.google.gson.Gson
import com.t3.socket.common.MessageType
import com.t3.socket.common.SocketConnectState
import com.t3.socket.model.CommonReply
import com.t3.socket.model.SocketMessage
import message.config.SocketOptions

object SocketManager {
    /**
     * Supplies the client id and handles reConnect and kickOut requests.
     */
    var session: SocketService? = null
    @Volatile
    private var client: SocketClient? = null
    var trustAll = false
    /**
     * Dereferenced with !! by setConnected(true) and by every heartbeat branch that compares
     * against its limits.
     */
    internal var config: SocketOptions? = null
    private var connected = false

    /**
     *  丢失心跳包的数量，乘以pingInterval后超过配置中的maxTimeout时，触发超时重连
     */
    var missedPings = 0
    internal var reconnectCount = 0
    private var pingCounter = 0
    private var cleanupCounter = 0
    private var reconnecting = false
    private var connectCounter = 0
    private val encoder = MessageEncoder()
    internal var appId: String = ""
    internal var serverUrl: String = ""
    /**
     * Serves both as the connect timeout in ms for new clients and as the age in ms after which
     * received message ids are dropped.
     */
    var timeout = 1000
    /**
     * Maps each accepted messageId to the time it was first seen, for duplicate filtering in
     * SocketClient.onMessage.
     */
    val receivedMessages = HashMap<String, Long>()
    /**
     * While true, every heartbeat tick returns at once. It is cleared only by resetConnection with
     * a non-null client.
     */
    private var closed = true
    internal val heartbeatTask = HeartbeatTask()
    internal var clientId = ""

    /**
     * auth token
     */
    internal var authToken: String = ""

    /**
     * Loads the id from the session only while the cache is empty. resetConnection clears the
     * cache.
     */
    fun getClientId(): String {
        if (clientId.isEmpty()) {
            clientId = session?.getClientId() ?: ""
        }
        return clientId
    }

    private var lastMessageId = 0L

    @Synchronized
    private fun nextMessageId(): Long {
        val now = System.currentTimeMillis()
        lastMessageId = if (now > lastMessageId) now else lastMessageId + 1
        return lastMessageId
    }

    fun sendMessage(message: String, messageType: String): String {
        // The id is the send time in milliseconds, moved forward by one when it would repeat an
        // earlier id, so each message gets its own id.
        val messageId= nextMessageId().toString()
        // 登录消息携带凭证，不写入日志
        val loggedMessage = if (messageType == MessageType.LOGIN.name) "***" else message
        logWithDefaultType("client->server:", "send: $loggedMessage")
        client?.let {
            if (it.isOpen) {
                val gson: Gson = encoder.gson
                if (clientId.isEmpty()) {
                    clientId = session?.getClientId() ?: ""
                }
                val json: String = gson.toJson(
                    SocketMessage(
                        messageId,
                        messageType,
                        clientId, appId, message))
                it.send(json)
                logWithDefaultType("client->server:", "send success")
                return messageId
            }
        }
        // When there is no client, or it is not open, nothing is sent or queued, and "" is
        // returned instead of an id.
        return ""
    }

    fun resetConnection(newClient: SocketClient?) {
        // Passing null marks the manager closed so the heartbeat stops. Any other client reopens
        // it with all counters at zero.
        closed = newClient == null
        connected = false
        reconnecting = false
        client = newClient
        clientId = ""
        connectCounter = 0
        missedPings = 0
        pingCounter = 0
        reconnectCount = 0
    }

    fun sendAck(message: SocketMessage) {
        client?.let {
            if (it.isOpen) {
                val gson: Gson = encoder.gson
                if (clientId.isEmpty()) {
                    clientId = session?.getClientId() ?: ""
                }
                // The ack reuses the incoming messageId with type ACK and a serialized CommonReply
                // as its body.
                val reply = gson.toJson(SocketMessage(message.messageId, MessageType.ACK.name, clientId, appId, gson.toJson(CommonReply())))
                it.send(reply)
                logWithDefaultType("client->server:", "reply success")
            }
        }
    }

    internal fun setConnected(isConnected: Boolean) {
        // reconnecting becomes true on every call, so after the first open, close or error, the
        // not-connected heartbeat branch counts reconnect ticks instead of connect ticks.
        reconnecting = true
        connected = isConnected
        if (isConnected) {
            connectCounter = 0
            // reconnectCount starts at the limit, so after a later disconnect the first
            // not-connected tick pushes it past maxReconnect and reconnects at once.
            reconnectCount = config!!.maxReconnect
        }
    }

    fun getServerUrl(): String {
        // require throws IllegalArgumentException with this message while serverUrl is empty.
        require(serverUrl.isNotEmpty()) { "socket prepare() is not called" }
        return serverUrl
    }

    fun login() {
        // With no token, nothing is sent. Both onOpen and a server LOGIN request lead here.
        if(authToken.isEmpty()){
            logWithDefaultType("client->server:", "auth is empty")
            return
        }
        sendMessage(authToken, MessageType.LOGIN.name)
    }

    /**
     * Each tick either keeps a live connection checked or counts ticks toward a reconnect. The
     * timer's tick rate comes from IntervalTimer.
     */
    class HeartbeatTask : IntervalTimer() {
        override fun onTick(millisUntilFinished: Long) {
            if (closed) {
                logWithDefaultType("client->server:", "closed")
                return
            }
            if (connected) { // 已连接
                // 清理过期数据
                cleanupCounter++
                if (cleanupCounter * 1000 > timeout) {
                    val time = System.currentTimeMillis()
                    // The loop walks a copy, so removing keys from receivedMessages does not
                    // disturb the iteration.
                    for ((key, value) in HashMap(receivedMessages)) {
                        if ((time - value) > timeout) {
                            receivedMessages.remove(key)
                        }
                    }
                    cleanupCounter = 0
                }
                pingCounter++
                if (pingCounter > config!!.pingInterval) {
                    pingCounter = 0
                    //PING PONG 检测
                    logWithDefaultType("client->server:", "ping")
                    try {
                        client?.sendPing()
                    } catch (e: Exception) {
                        e.logErrorStack("client")
                    }
                    // For example, with pingInterval 5 and maxTimeout 20, a reconnect starts when
                    // missedPings reaches 5, because 5*5 = 25 > 20.
                    val time = missedPings * config!!.pingInterval
                    if (time > config!!.maxTimeout) {
                        logWithDefaultType("client->server:", "超时重连")
                        client?.let {
                            missedPings = 0
                            it.notifyState(SocketConnectState.CONNECT_TIMEOUT)
                            it.notifyState(SocketConnectState.RECONNECTING)
                            session?.reConnect()
                            // Returning here skips the increment, so missedPings stays at 0 for
                            // the reconnect attempt.
                            return
                        }
                    }
                    //每次ping后加1
                    missedPings++
                }
            } else { // 未连接
                if (reconnecting) {
                    logWithDefaultType("client->server:", "重连计时${++reconnectCount}")
                    // With maxReconnect 3, the count runs 1 to 4, and the session reconnects on
                    // the tick where it reaches 4. It then restarts from 0, even when there is no
                    // client.
                    if (reconnectCount > config!!.maxReconnect) {
                        client?.let {
                            it.notifyState(SocketConnectState.RECONNECTING)
                            session?.reConnect()
                        }
                        reconnectCount = 0
                    }
                } else {
                    logWithDefaultType("client->server:", "连接计时${++connectCounter}")
                    // With maxTimeout 10, the eleventh unconnected tick switches to reconnect mode
                    // with reconnectCount at the limit, so the next tick calls reConnect.
                    if (connectCounter > config!!.maxTimeout) {
                        reconnecting = true
                        reconnectCount = config!!.maxReconnect
                        connectCounter = 0
                    }
                }
            }
        }
    }
}
