package com.briletia.chat.event

import app.chat.media.PushConfig
import app.log.logDefault
import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.service.router.IChatRouterService
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMMessageOfflinePushSettings
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.tencent.imsdk.ext.message.TIMMessageReceipt
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener

/**
 * chat event listener
 */
class T3MessageEvent private constructor() : TIMMessageListener, TIMMessageRevokedListener,
    TIMMessageReceiptListener {

    /**
     * Lazily created singleton with double-checked locking on the class. Creating it registers
     * itself with TIMManager.
     */
    companion object {

        @Volatile
        @get:JvmName("instanceOrNew")
        private var instance: T3MessageEvent? = null
            get() {
                if (field == null) {
                    synchronized(T3MessageEvent::class.java) {
                        if (field == null) {
                            field = T3MessageEvent()
                        }
                    }
                }
                return field
            }
        private const val TAG = "chat_module_T3MessageEvent"

        @JvmStatic
        fun getInstance(): T3MessageEvent {
            // The getter of instance always creates an instance when needed, so this never sees
            // null.
            return instance!!
        }

    }

    init {
        logDefault(TAG, "register Message Listener")
        // Registration happens once per construction. clear() removes it, so the next getInstance()
        // builds and registers a fresh listener.
        TIMManager.getInstance().addMessageListener(this)
    }

    /**
     * forward the event to the business side
     *
     * @param event event to dispatch
     */
    private fun sendMessageToBusiness(event: Any) {
        logDefault(TAG, "sendMessageToBusiness:$event")
        // Each event goes to two routes plus PushConfig, so a single message triggers three
        // deliveries.
        Router.post(IChatRouterService::class.java, RouterBody("new_message_comming", event))
        Router.post(IChatRouterService::class.java, RouterBody("remind_has_news", event))
        PushConfig.mInstance.onMessageEvent("new_message_comming", event)

    }

    /**
     * set message offline configuration
     *
     * @param message message
     */
    private fun setMessageOfflineConfig(message: TIMMessage?) {
        logDefault(TAG, "setMessageOfflineConfig:$message")
        // A null message gets no push settings. Without a description from the factory, a generic
        // text is used.
        if (message == null) {
            return
        }
        val entity = T3MessageFactory.getMessage(message)
        val offlinePushSettings = TIMMessageOfflinePushSettings()
        //打开离线推送信息。
        offlinePushSettings.setEnabled(true)
        //推送信息
        offlinePushSettings.setDescr(if (entity == null) "您收到一条消息" else entity.getDesc())
        //打开Android离线推送信息的高级配置
        val androidSettings = TIMMessageOfflinePushSettings.AndroidSettings()
        androidSettings.setTitle("畅途")
        //设置信息提醒模式为普通，其它模式请见API。
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Normal)
        offlinePushSettings.setAndroidSettings(androidSettings)
        message.setOfflinePushSettings(offlinePushSettings)
    }

    /**
     * clear instance
     */
    fun clear() {
        // Unregisters this object as a message listener and drops the reference.
        TIMManager.getInstance().removeMessageListener(this)
        instance = null
    }

    /**
     * Enable read receipts and register the receipt listener
     */
    fun init(config: TIMUserConfig): TIMUserConfig {
        config.enableReadReceipt(true).setMessageReceiptListener(this)
        return config
    }

    /**
     * get new message
     */
    fun onNewMessage(message: TIMMessage?) {
        logDefault(TAG, "onNewMessages message:$message")
        // A null message is reported as a refresh event rather than dropped.
        if (null == message) {
            sendMessageToBusiness(T3RefreshEvent.getInstance())
            return
        }
        val timConversation = message.conversation ?: return
        // System-conversation messages are neither configured for push nor forwarded.
        if (timConversation.type === TIMConversationType.System) {
            return
        }

        setMessageOfflineConfig(message)
        sendMessageToBusiness(message)
    }

    /**
     * get new message
     */
    override fun onNewMessages(list: List<TIMMessage>?): Boolean {
        logDefault(TAG, "onNewMessages list:$list")
        // An empty or null batch becomes a single refresh event.
        if (null == list || list.size == 0) {
            sendMessageToBusiness(T3RefreshEvent.getInstance())
        } else {
            for (message in list) {
                // A message without a conversation, or a system message, is skipped; later
                // messages in the same batch are still forwarded.
                val timConversation = message.getConversation() ?: continue
                if (timConversation.type === TIMConversationType.System) {
                    continue
                }
                setMessageOfflineConfig(message)
                sendMessageToBusiness(message)
            }
        }
        // Always returns false, whichever path ran.
        return false
    }


    /**
     * @param list received message receipts, forwarded to the business side
     */
    override fun onRecvReceipt(list: List<TIMMessageReceipt>?) {
        if (null != list && list.size != 0) {
            for (receipt in list) {
                // System-conversation receipts are skipped; the rest of the list is still processed.
                if (receipt.getConversation().type === TIMConversationType.System) {
                    continue
                }
                sendMessageToBusiness(receipt)
            }
        }
    }

    /**
     * Revoked messages are not handled.
     */
    override fun onMessageRevoked(locator: TIMMessageLocator) {

    }
}
