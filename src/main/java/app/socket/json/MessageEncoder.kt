/*
 * Holds one shared Gson instance as a public field for JSON work.
 */
package app.socket.json

import com.google.gson.Gson

class MessageEncoder {
    val gson: Gson = Gson()

}
