/*
 * Declares the three operations a socket service must offer to callers.
 */
package app.socket.listener2

interface SocketService {
    fun getClientId(): String

    fun reConnect()

    fun kickOut(clientId: String, reason: String)
}
