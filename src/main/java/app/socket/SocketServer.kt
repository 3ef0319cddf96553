/*
 * Receives connection-state changes and incoming messages from the socket client; init registers
 * this object as both listeners, so building INSTANCE wires them up. A connection error starts a
 * timer in disconnectTime, which restarts once five minutes have passed, and the state with
 * ordinal 1 clears it. Messages are routed by type: login acks and kick-outs are posted to the
 * safety router service, trace acks forward the data held in pendingTraces under the message key,
 * and push messages go to messageHandler. Both callbacks first run checkGuardState against
 * PendingRequestHolder.
 */
package app.socket

import android.text.TextUtils
import app.callback.StatusCallback
import app.log.logDefault
import app.router.RouterBody
import app.router.Router
import com.t3.socket.T3SocketClient
import com.t3.socket.common.MessageType
import com.t3.socket.common.SocketConnectState
import com.t3.socket.model.LoginResponse
import app.util2.JsonUtils2 as JsonUtils
import com.briletia.passenger.service.router.ISafetyRouterService
import guard.PendingRequestHolder
import push.message.PushMsgManager

/**
 * Socket通道基础类。
 *
 * 1. 连接状态值变化;
 * 2. 消息接收处理(kick out|push|bus login|trace ack);
 */
open class SocketServer : StatusCallback {
    /**首次重连失败的时间，0表示未记录*/
    @JvmField
    var disconnectTime = 0L

    /**推送消息处理*/
    lateinit var messageHandler: PushMsgManager

    /**
     * INSTANCE is built together with the companion, so its init block registers the listeners on
     * first use of the companion.
     */
    companion object {
        const val TAG = "a"

        @JvmField
        var INSTANCE = SocketServer()

        /**待回执的trace数据，key为消息key*/
        @JvmField
        var pendingTraces: MutableMap<String, String> = HashMap()
    }

    init {
        T3SocketClient.setStateListener(this)
        T3SocketClient.setMessageListener(this)
    }

    override fun onConnectStateChanged(connectState: SocketConnectState) {
        checkGuardState()
        logDefault(
            TAG,
            "SocketServer connectStateChanged() ...$connectState"
        )
        when(connectState) {
            SocketConnectState.CONNECTED -> {
                logDefault(
                    TAG,
                    "SocketServer connectStateChanged CONNECTED ..."
                )
            }
            //重连失败超过5分钟后重新计时
            SocketConnectState.CONNECT_ERROR -> {
                // Example: the first error at t=0 records the time; another error 6 minutes later
                // sees 360000 > 300000 ms and resets the start to now.
                if (disconnectTime == 0L) disconnectTime = System.currentTimeMillis()

                val connectedTime = System.currentTimeMillis() - disconnectTime
                if (connectedTime > 5 * 60 * 1000) {
                    disconnectTime = System.currentTimeMillis()
                }
            }
            SocketConnectState.DISCONNECT -> {
                logDefault(
                    TAG,
                    "SocketServer connectStateChanged DISCONNECT ..."
                )
            }
            //序号为1的状态清除重连失败计时
            else -> if (connectState.ordinal == 1) disconnectTime = 0
        }
    }

    override fun onMessage2(key: String, message: String, type: MessageType, tag: String) {
        checkGuardState()
        when(type) {
            MessageType.LOGIN_ACK -> {
                // A message that fails to parse gives null, and no ack is posted.
                val resp = JsonUtils.fromJson(message, LoginResponse::class.java)
                if (resp != null) {
                    /** 发布socket登录消息ack */
                    Router.post(ISafetyRouterService::class.java,
                        RouterBody("key_router_bus_login_ack",""))
                }
            }
            MessageType.TRACE_ACK -> {
                // Removing the entry forwards each trace ack at most once; an unknown key or empty
                // data posts nothing.
                val data = pendingTraces.remove(key)
                if (!TextUtils.isEmpty(data)) {
                    Router.post(ISafetyRouterService::class.java,
                        RouterBody("key_router_bus_trace_ack",data!!))
                }
            }
            MessageType.KICK_OUT -> {
                //发布被踢
                Router.post(ISafetyRouterService::class.java,
                    RouterBody("key_router_bus_kick_out",""))
            }
            MessageType.PUSH -> {
                logDefault(
                    TAG,
                    "SocketServer onMessage() PUSH..."
                )
                // If messageHandler was never assigned, the lateinit access throws
                // UninitializedPropertyAccessException, which this catch also swallows.
                if (!TextUtils.isEmpty(message)) {
                    try {
                        messageHandler.dispatchMessage(message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {}
        }
    }

    /** 模式为0~4时通知守护状态，否则将其清空 */
    private fun checkGuardState() {
        // Same rule as in the map screen: modes "0" to "4" notify the guard state, and any other
        // mode clears it under the holder's lock.
        val guardState = PendingRequestHolder.guardState ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> guardState.checkLoginStatus(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guardState = null
            }
        }
    }

}
