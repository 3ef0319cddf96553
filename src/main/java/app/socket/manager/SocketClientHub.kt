/*
 * Keeps pending outgoing messages keyed by id and resends them on a timer. enqueueMessage records
 * a message only when its timeout is positive, and it refreshes the time and bumps the retry count
 * when the id is already present. Each tick scans a copy of the map, reports and drops messages
 * past their retry limit, and resends those older than their timeout.
 */
package app.socket.manager

import app.callback.StatusCallback
import message.config.MessageConfig
import app.socket.message.MessageWrap
import app.timer.IntervalTimer
import com.t3.socket.T3SocketClient
import com.t3.socket.common.MessageType

class SocketClientHub {
    /**
     * Used when enqueueMessage receives a null config.
     */
    var config = MessageConfig(0, 0)
    var listener: StatusCallback? = null
    val messages = HashMap<String, MessageWrap>()
    val retryTimer: IntervalTimer = object : IntervalTimer() {
        override fun onTick(elapsedMillis: Long) {
            // The timer is stopped when no messages remain, yet the tick still runs over the empty
            // copy below.
            if (messages.isEmpty()) {
                synchronized(this) {
                    stop()
                }
            }
            // Iterating a copy lets the loop remove entries from the real map.
            val messages = HashMap(messages)
            val currentTimeMillis = System.currentTimeMillis()
            messages.values.forEach { message ->
                val retryCount = message.retryCount
                val msgConfig = message.config
                // Entries start at 1, so with retry 3 a message is dropped once enqueueMessage has
                // raised its count to 4.
                if (retryCount > msgConfig.retry) {
                    listener?.onMessage2(
                        message.messageId,
                        message.message,
                        MessageType.MESSAGE_ERROR,
                        "",
                    )
                    this@SocketClientHub.messages.remove(message.messageId)
                    return@forEach
                }
                // timeOut is in seconds, so with timeOut 5 a message resends once more than 5000
                // ms have passed since messageTime, which only enqueueMessage refreshes.
                if (currentTimeMillis - message.messageTime > msgConfig.timeOut * 1000) {
                    T3SocketClient.sendMessage(
                        message.message,
                        message.messageType,
                        message.customType,
                        msgConfig,
                    )
                }
            }
        }
    }

    fun enqueueMessage(
        messageId: String,
        message: String,
        messageType: MessageType,
        customType: String,
        msgConfig: MessageConfig?
    ) {
        if (messageId.isEmpty() || message.isEmpty()) return

        val messageConfig = msgConfig ?: config
        val timeOut = messageConfig.timeOut
        // A timeout of zero or less leaves the message untracked, so it is never retried.
        if (timeOut > 0) {
            val messageWrap = messages[messageId]
            if (messageWrap == null) {
                messages[messageId] =
                    MessageWrap(
                        messageId,
                        message,
                        messageType,
                        customType,
                        System.currentTimeMillis(),
                        1,
                        messageConfig
                    )
            } else {
                messageWrap.messageTime = System.currentTimeMillis()
                messageWrap.retryCount++
            }
        }
        // Starts the timer whenever any entry exists, including ones left from earlier calls.
        if (messages.isNotEmpty()) {
            retryTimer.start()
        }
    }

}
