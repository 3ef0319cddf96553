package chat.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row of the chat send limit (table `ChatLimitEntity`, see ChatDatabase_Impl): one row per
 * id, holding the order it belongs to, a send count and the time of the last send.
 */
@Entity(tableName = "ChatLimitEntity")
class ChatLimitEntity2 {
    @PrimaryKey
    var id: String = ""
    var timestamp: Long = 0
    var orderId: String? = null
    var count: Int = 0
}
