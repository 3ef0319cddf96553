/*
 * Lists the connection states, each carrying a Chinese text label in explain.
 */
package com.t3.socket.common

enum class SocketConnectState(val explain: String) {
    NOT_READY("未准备"),
    PREPARED("准备完成"),
    CONNECTING("连接中"),
    CONNECTED("连接成功"),
    CONNECT_TIMEOUT("连接超时"),
    CONNECT_ERROR("连接异常"),
    RECONNECTING("重连中"),
    DISCONNECT("断开连接");

    /**
     * Joins ordinal, name and label, so CONNECTED prints as "3 -> CONNECTED :连接成功".
     */
    override fun toString(): String {
        return "$ordinal -> $name :$explain"
    }
}
