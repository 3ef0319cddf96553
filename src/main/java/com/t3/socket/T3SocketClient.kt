package com.t3.socket

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.callback.StatusCallback
import app.common.DeviceInfo
import app.log.logErrorStack
import app.socket.listener.BusinessListener
import app.socket.listener.SocketConnection
import app.socket.listener.SocketStopTask
import app.socket.manager.SocketClientHub
import com.t3.socket.common.DeviceType
import com.t3.socket.common.MessageType
import com.t3.socket.common.SocketConnectState
import com.t3.socket.model.LoginSocket
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.router.ILoginRouterService
import com.google.gson.Gson
import f.j.init.AppContext
import message.config.MessageConfig
import message.config.SocketOptions

/**
 * App side of the socket channel: binds the socket service, keeps the prepare options and the
 * listeners, forwards prepare/connect/send over the binder connection and hands state changes and
 * received messages to the listeners. Sent messages are kept by [hub] until answered.
 */
object T3SocketClient {
    /** True while no connection is wanted (after prepare or disconnect); connect clears it. */
    @Volatile
    var idle = true

    /** Set once prepare has stored the options; they are passed on when the service binds. */
    @Volatile
    var prepared = false

    @Volatile
    var connection: SocketConnection? = null

    var deviceType = DeviceType.DEFAULT
    var socketOptions: SocketOptions? = null
    val hub = SocketClientHub()

    private var stateListener: StatusCallback? = null
    private var messageListener: StatusCallback? = null

    fun setStateListener(listener: StatusCallback?) {
        stateListener = listener
    }

    fun setMessageListener(listener: StatusCallback?) {
        messageListener = listener
        hub.listener = listener
    }

    fun connect() {
        idle = false
        val connection = connection
        if (connection == null) {
            SocketStopTask.INSTANCE.run()
            return
        }
        try {
            connection.reConnect()
        } catch (e: Exception) {
            logErrorStack("dev", e)
        }
    }

    /** CUSTOM messages go out under their customType; the id the service returns is tracked by the hub. */
    fun sendMessage(message: String, messageType: MessageType, customType: String, config: MessageConfig?) {
        val connection = connection ?: return
        try {
            val type = if (messageType == MessageType.CUSTOM) customType else messageType.name
            val messageId = connection.encodeMessage(message, type) ?: ""
            hub.enqueueMessage(messageId, message, messageType, customType, config)
        } catch (e: Exception) {
            logErrorStack("dev", e)
        }
    }

    fun bindSocketService() {
        val context = AppContext.getContext()
        val intent = Intent().setClassName(context, "com.t3.socket.server.T3SocketService")
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            val connection = service.queryLocalInterface("com.t3.socket.IT3SocketClient") as? SocketConnection
                ?: SocketConnection.ServiceStub.RemoteSocketClientProxy(service)
            this@T3SocketClient.connection = connection
            try {
                connection.registerListener(businessListener)
                if (prepared) connection.pushMessage(deviceType.name, socketOptions)
                if (!idle) connection.reConnect()
            } catch (e: Exception) {
                logErrorStack("dev", e)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            connection = null
            // The socket service died: bind it again.
            Handler(Looper.getMainLooper()).post(SocketStopTask.INSTANCE)
        }
    }

    private val businessListener = object : BusinessListener.BusinessListenerStub() {
        /** The service reports states by name. */
        override fun onMessage(json: String) {
            stateListener?.onConnectStateChanged(SocketConnectState.valueOf(json))
        }

        /** A message answering one sent earlier ends its resending. */
        override fun onPush(json: String, serverSign: String, value: String, extra: String) {
            hub.messages.remove(json)
            messageListener?.onMessage2(json, serverSign, MessageType.valueOf(value), extra)
        }

        override fun onKicked() {
            idle = true
        }

        /** This device's id, as the app's requests name it. */
        override fun getClientId(): String = DeviceInfo.getDeviceId()

        /**
         * The socket's login (LoginSocket) for the signed-in rider's token (the login service's getUserId); "" while none is signed
         * in, which the service reports as CONNECT_ERROR.
         */
        override fun getSessionToken(): String {
            val token = ARouter.getInstance().navigation(ILoginRouterService::class.java)?.getUserId()
            if (token.isNullOrEmpty()) return ""
            return Gson().toJson(LoginSocket(deviceType.name, "android", Build.VERSION.RELEASE ?: "",
                Build.MANUFACTURER ?: "", DeviceInfo.getVersionName(), DeviceInfo.getDeviceId(), token))
        }
    }
}
