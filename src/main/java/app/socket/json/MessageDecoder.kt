package app.socket.json

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.t3.socket.model.SocketMessage

/**
 * Holds one Gson instance with default settings.
 */
class MessageDecoder {
    val gson: Gson = Gson()

    /** The message a frame of the socket carries; null when the frame is not one. */
    fun decodeMessage(json: String): SocketMessage? = try {
        gson.fromJson(json, SocketMessage::class.java)
    } catch (e: JsonParseException) {
        null
    }
}
