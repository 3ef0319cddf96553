/*
 * Bus envelope: code chooses which subscribers receive it, and any carries the payload.
 */
package app.error

data class Message(var code: Int, var any: Any)
