/*
 * An Android bound service that owns at most one SocketClient at a time and relays that client's
 * events to a single registered BusinessListener. Binder calls that touch the connection post a
 * Message to a main-looper Handler, which configures SocketManager (what 0), opens or reuses the
 * connection (what 1), or disconnects (what 2). Pushes and state changes from SocketEventListener
 * reach the listener through onPush and sendState. Exceptions from listener calls here, task
 * removal and onDestroy all end in exitService, which clears shared state, broadcasts a destroy
 * intent and kills the process. Preparing must come before connecting, because the connect step
 * refuses to run while the server URL is empty.
 */
package com.t3.socket.server

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.t3.socket.common.DeviceType
import com.t3.socket.common.MessageType
import com.t3.socket.common.SocketConnectState
import com.t3.socket.model.LoginSocket
import app.log.logWithDefaultType
import f.j.init.AppContext
import app.socket.listener.BusinessListener
import app.socket.listener.SocketConnection
import app.callback.MessageCallback
import socket.SocketClient
import socket.SocketManager
import message.config.SocketOptions
import app.socket.listener2.SocketService
import kotlin.system.exitProcess

class T3SocketService : Service(), SocketService {


    /**
     * Binder threads read this through isConnected, so writes made on other threads must be
     * visible to them.
     */
    @Volatile
    var client: SocketClient? = null
    /**
     * Holds only one listener, and registerListener replaces it. While it is null, events are
     * dropped by the safe calls.
     */
    var listener: BusinessListener? = null

    /**
     * Clears the client's listener before closing it, so the close does not report through
     * SocketEventListener. The single DISCONNECT state is sent here instead.
     */
    fun disconnect() {
        SocketManager.resetConnection(null)
        client?.listener = null
        client?.close()
        sendState(SocketConnectState.DISCONNECT.name)
    }

    inner class SocketEventListener : MessageCallback {

        /**
         * 推送消息
         */
        override fun onReceive(
            messageId: String,
            message: String,
            messageType: MessageType,
            customType: String
        ) {
            // If the listener throws, the process is torn down through exitService rather than the
            // exception being logged.
            try {
                listener?.onPush(messageId, message, messageType.name, customType)
            } catch (e: Exception) {
                exitService()
            }
        }

        /**
         * 改变状态
         */
        override fun onStateChange(state: SocketConnectState) {
            sendState(state.name)
        }

    }

    /**
     * Returns Nothing, so the catch branches in getClientId and reConnect can use it as their
     * value. The listener is cleared first, so the DISCONNECT sent by disconnect goes nowhere and
     * cannot throw back into exitService through sendState.
     */
    private fun exitService(): Nothing {
        listener = null
        SocketManager.session = null
        disconnect()
        applicationContext.sendBroadcast(Intent("com.t3.socket.SERVICE_DESTROY"))
        exitProcess(0)
    }

    override fun kickOut(messageId: String, message: String) {
        logWithDefaultType("jdoe->server:", "被踢")
        // The connection is closed before onKicked is called on the listener.
        disconnect()
        try {
            listener?.onKicked()
        } catch (e: Exception) {
            exitService()
        }
    }

    override fun getClientId(): String {
        return try {
            // Returns an empty string when no listener is registered.
            val clientId = listener?.clientId ?: ""
            logWithDefaultType("jdoe->server:", clientId)
            clientId
        } catch (e: Exception) {
            logWithDefaultType("jdoe->server:", e.message ?: "")
            exitService()
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        logWithDefaultType("jdoe->server:", "onBind")
        return binder
    }

    /**
     * Connection work is not done on the binder thread; disconnect, pushMessage and reConnect only
     * post handler messages, so that work runs in order on the main looper.
     */
    inner class ServiceBinder : SocketConnection.ServiceStub() {
        override fun disconnect() {
            logWithDefaultType("jdoe->server:", "主动断开连接")
            handler.sendEmptyMessage(2)
        }

        override fun registerListener(listener: BusinessListener) {
            this@T3SocketService.listener = listener
        }


        /**
         * Reports false when no client exists.
         */
        override val isConnected: Boolean
            get() = client?.isOpen ?: false


        override fun encodeMessage(message: String, messageType: String): String {
            return SocketManager.sendMessage(message, messageType)
        }

        /**
         * The options travel as a Parcelable in a Bundle. The handler drops the message if they
         * are missing or are not SocketOptions.
         */
        override fun pushMessage(device: String, options: SocketOptions?) {
            logWithDefaultType("jdoe->server:", "socket prepare")
            val data = Bundle()
            data.putString("device", device)
            data.putParcelable("options", options)
            handler.sendMessage(Message().apply {
                this.data = data
                what = 0
            })
        }

        override fun reConnect() {
            logWithDefaultType("jdoe->server:", "socket connect")
            handler.sendEmptyMessage(1)
        }
    }

    override fun reConnect() {
        logWithDefaultType("jdoe->server:", "socket 连接")
        // Any existing client is detached and closed before the token is checked, so an empty
        // token still leaves no live connection.
        client?.listener = null
        SocketManager.resetConnection(null)
        client?.close()
        val authToken = try {
            listener?.sessionToken ?: ""
        } catch (e: Exception) {
            logWithDefaultType("jdoe->server:", e.message ?: "")
            exitService()
        }

        // An empty token, including the case where no listener is registered, sends CONNECT_ERROR
        // and skips connecting.
        if (authToken.isEmpty()) {
            logWithDefaultType("jdoe->server:", "login body null")
            sendState(SocketConnectState.CONNECT_ERROR.name)
            return
        }
        SocketManager.authToken = authToken
        // The token string is parsed as JSON, and only its token field becomes a header. A missing
        // field gives an empty header value.
        val socket = gson.fromJson(authToken, LoginSocket::class.java)
        val headers = mutableMapOf(
            "token" to (socket?.token ?: "")
        )
        sendState(SocketConnectState.CONNECTING.name)
        val client = SocketClient(headers, socketListener)
        this@T3SocketService.client = client
        // The new client is handed to SocketManager before connect is called.
        SocketManager.resetConnection(this.client)
        client.connectionLostTimeout = 0
        client.connect()
    }

    val socketListener = SocketEventListener()
    override fun onCreate() {
        super.onCreate()
        // The app context is installed first, because the broadcast below reads it through
        // AppContext.getContext.
        AppContext.install(application)
        SocketManager.session = this
        AppContext.getContext().sendBroadcast(Intent("com.t3.socket.SERVICE_CREATE"))
        logWithDefaultType("jdoe->server:", "onCreate")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logWithDefaultType("jdoe->server:", "onUnbind")
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        logWithDefaultType("jdoe->server:", "onStartCommand")
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }


    override fun onDestroy() {
        logWithDefaultType("jdoe->server:", "onDestroy")
        exitService()
    }

    val gson = Gson()

    /**
     * onTaskRemoved是用来判断用户是否将应用从最近任务列表中移除
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        logWithDefaultType("jdoe->server:", "onTaskRemoved")
        exitService()
    }

    val binder = ServiceBinder()


    fun sendState(msg: String) {
        logWithDefaultType("jdoe-server", msg)
        try {
            listener?.onMessage(msg)
        } catch (e: Exception) {
            exitService()
        }

    }

    /**
     * Runs on the main thread. Every branch returns false, so it never marks a message as handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            0 -> {
                //prepare
                val bundle = it.data
                // If the options are missing, the message is ignored and SocketManager is left
                // unchanged.
                val options = bundle.getParcelable<Parcelable>("options") as? SocketOptions ?: return@Handler false
                SocketManager.appId = bundle.getString("device", DeviceType.DEFAULT.name)
                SocketManager.config = options

                SocketManager.trustAll = options.isSelfSigned
                // Multiplies maxTimeout by 1000, so a maxTimeout of 10 gives a timeout of 10000.
                SocketManager.timeout = options.maxTimeout * 1000
                // Raises maxReconnect to at least maxTimeout, so maxReconnect 3 with maxTimeout 10
                // becomes 10. This changes the same options object that is stored in
                // SocketManager.config.
                if (options.maxReconnect < options.maxTimeout) {
                    options.maxReconnect =  options.maxTimeout
                }
                SocketManager.reconnectCount = options.maxReconnect

                SocketManager.serverUrl = "${options.ip}:${options.port}"
                SocketManager.resetConnection(null)
                SocketManager.heartbeatTask.reset()

                // The old client is dropped so that the next connect builds a new one. DISCONNECT
                // is reported only if that client was open.
                client?.let {
                    it.listener = null
                    if (it.isOpen) {
                        sendState(SocketConnectState.DISCONNECT.name)
                    }
                    it.close()
                    client = null
                }
                sendState(SocketConnectState.PREPARED.name)

            }

            1 -> {
                // An empty server URL means no prepare message has succeeded, so NOT_READY is sent
                // and nothing connects.
                if (SocketManager.getServerUrl().isEmpty()) {
                    logWithDefaultType("jdoe->server:", "not prepare")
                    sendState(SocketConnectState.NOT_READY.name)
                    return@Handler false
                }
                // The volatile field is copied into a local so that the null check and the isOpen
                // check act on the same client.
                val ws = client
                if (ws == null) {
                    reConnect()
                } else {
                    if (ws.isOpen) {
                        logWithDefaultType("jdoe->server:", "socket 已经连着了")
                        sendState(SocketConnectState.CONNECTED.name)
                    } else {
                        reConnect()
                    }
                }
            }

            2 -> {
                disconnect()
            }
        }
        false
    }

}
