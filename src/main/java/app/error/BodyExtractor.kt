/*
 * Maps a bus Message to its payload, dropping the routing code.
 */
package app.error

import io.reactivex.functions.Function

object BodyExtractor : Function<Message, Any> {
    override fun apply(message: Message): Any {
        return message.any
    }
}
