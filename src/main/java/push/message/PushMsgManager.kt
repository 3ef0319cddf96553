/*
 * Keeps one process-wide manager that configures, connects and disconnects the socket client and
 * routes incoming JSON messages to registered protocols. prepare turns an address into socket
 * options, stores them on T3SocketClient and marks the client prepared and idle. connect starts
 * the client only when AppState.isReady() is true. register appends protocols and installs this
 * manager as SocketServer's message handler. dispatchMessage reads each message's opCode and calls
 * the matching callbacks, while unRegister removes protocols by uniqueCode. Every instance method
 * first runs the shared guard check.
 */
package push.message

import android.net.Uri
import app.util.CommonHelper
import message.config.MessageConfig
import message.config.SocketOptions
import app.passenger.feature.common.util.AppState
import app.main.feature.core.callback.ResultCallback as ISocketMsgCallBack
import app.socket.SocketServer
import app.log.logDefault
import app.log.logErrorStack
import app.log.logWithDefaultType
import com.google.gson.Gson
import com.t3.socket.T3SocketClient
import com.t3.socket.common.DeviceType
import com.briletia.passenger.message.entity.SocketMsgDataEntity
import com.briletia.passenger.message.entity.T3MsgProtocol
import guard.GuardState

/**
 * 消息推送管理类
 */
class PushMsgManager {

    /**
     * Written by register and unRegister under this instance's lock, and read by dispatchMessage
     * without taking that lock.
     */
    @Suppress("UNCHECKED_CAST")
    var protocols: MutableList<T3MsgProtocol> = CommonHelper.newSynchronizedList<T3MsgProtocol>()

    /**
     * A single Gson instance is reused for every dispatched message.
     */
    val gson: Gson = Gson()

    companion object {

        @Volatile
        @JvmField var instance: PushMsgManager? = null

        // Double-checked locking. The @Volatile field lets the unlocked first read see a fully
        // built instance. The second check inside the lock stops two threads from each creating
        // one.
        fun getInstance(): PushMsgManager {
            if (instance == null) {
                synchronized(PushMsgManager::class.java) {
                    if (instance == null) {
                        instance = PushMsgManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun connect() {
        // 守护状态校验，模式无效时清除校验器
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        logDefault("PushMsgManager", "PushMsgManager  connect()-->")
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        // If the app state is not ready, connect does nothing beyond the log line above.
        if (AppState.isReady()) {
            T3SocketClient.connect()
            logDefault(SocketServer.TAG, "SocketServer connect()...")
        }
    }

    fun disconnect() {
        // 守护状态校验，模式无效时清除校验器
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        logDefault("PushMsgManager", "PushMsgManager  disconnect()-->")
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        logWithDefaultType("dev->client:", "disconnect()", null, 4)
        // Sets the client to idle before closing the connection, which is the same idle state
        // prepare leaves it in.
        T3SocketClient.idle = true
        // A null connection is skipped. A failing disconnect is logged and swallowed, so the final
        // log line still runs and the caller never sees the exception.
        try {
            val connection = T3SocketClient.connection
            connection?.disconnect()
        } catch (e: Exception) {
            logErrorStack("dev", e)
        }
        logDefault(SocketServer.TAG, "SocketServer disconnect()...")
    }

    fun prepare(ipAddress: String) {
        // 守护状态校验，模式无效时清除校验器
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        val tag = SocketServer.TAG
        logDefault(tag, "SocketServer prepare()...")
        val isHttps = ipAddress.startsWith("https")
        val uri = Uri.parse(ipAddress)
        logDefault(tag, uri.toString())
        val options = SocketOptions(uri.scheme + "://" + uri.host, uri.port, 5, 10, 12, isHttps, 0, 0)
        // 配置 socket 客户端
        logWithDefaultType("dev->client:", "prepare()", null, 4)
        T3SocketClient.deviceType = DeviceType.PASSENGER
        T3SocketClient.socketOptions = options
        // The hub config is built from the primary and secondary settings of the same options
        // object.
        T3SocketClient.hub.config = MessageConfig(options.primarySetting, options.secondarySetting)
        val connection = T3SocketClient.connection
        // An existing connection is given the device type name and the new options. A failure
        // there is logged and does not stop the idle and prepared flags below from being set.
        if (connection != null) {
            try {
                connection.pushMessage(T3SocketClient.deviceType.name, T3SocketClient.socketOptions)
            } catch (e: Exception) {
                logErrorStack("dev", e)
            }
        }
        T3SocketClient.idle = true
        T3SocketClient.prepared = true
    }

    fun dispatchMessage(msg: String) {
        // 守护状态校验，模式无效时清除校验器
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        // The message is parsed only to read opCode; each callback receives the raw string, not
        // the parsed entity. Malformed JSON makes Gson throw, and that exception leaves this
        // method.
        val t3MsgEntity = gson.fromJson(msg, SocketMsgDataEntity::class.java)
        val opCode = t3MsgEntity.opCode
        // Every protocol with msgType 1 and a type equal to opCode is called, in list order. A
        // protocol added twice is called twice.
        for (protocol in protocols) {
            if (1 == protocol.msgType) {
                if (opCode == protocol.type) {
                    val callBack: ISocketMsgCallBack? = protocol.callBack
                    callBack?.onResult(msg)
                }
            }
        }
    }

    /**
     * 注册
     */
    @Synchronized
    fun register(vararg protocols: T3MsgProtocol) {
        // 守护状态校验，模式无效时清除校验器
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        logDefault("PushMsgManager", "PushMsgManager  register()-->")
        // A call with no protocols returns before the handler assignment, so it does not attach
        // this manager to SocketServer.
        if (protocols.size <= 0) {
            return
        }
        for (protocol in protocols) {
            this.protocols.add(protocol)
        }
        // The handler is reassigned on every non-empty register.
        SocketServer.INSTANCE.messageHandler = this
    }

    /**
     * 根据注册时的 uniqueCode
     * 取消相关的通信协议
     */
    @Synchronized
    fun unRegister(uniqueCode: Int) {
        // 守护状态校验，模式无效时清除校验器
        if (GuardState.checker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.checker.check(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }
        }
        logDefault("PushMsgManager", "PushMsgManager  unRegisterAll()-->")
        // Removal goes through the iterator, so the list can change while it is being walked.
        // Every protocol with the given uniqueCode is removed, and an unknown code removes
        // nothing.
        val iterator: MutableIterator<T3MsgProtocol> = protocols.iterator()
        while (iterator.hasNext()) {
            val i = iterator.next()
            if (uniqueCode == i.uniqueCode) {
                iterator.remove()
            }
        }
    }
}
