package app.socket.json

import com.google.gson.Gson

/**
 * Holds one Gson instance with default settings.
 */
class MessageDecoder {
    val gson: Gson = Gson()

}
