package chat.listener

/**
 * IM session events: the user was pushed offline or the signature expired, and connection
 * changes. Every event does nothing unless the holder overrides it.
 */
interface ChatEventCallback {
    fun onForceOffline() {}

    fun onUserSigExpired() {}

    fun onConnected() {}

    fun onDisconnected(code: Int, desc: String?) {}
}
