/*
 * Holds one pending message with its send time, retry count, and the config that limits resends.
 */
package app.socket.message

import message.config.MessageConfig
import com.t3.socket.common.MessageType

data class MessageWrap(
    val messageId: String,
    val message: String,
    val messageType: MessageType,
    val customType: String,
    var messageTime: Long,
    var retryCount: Int,
    val config: MessageConfig
)
