/*
 * Lists the fixed set of message kinds as enum constants.
 */
package com.t3.socket.common

enum class MessageType {
    LOGIN,
    LOGIN_ACK,
    PUSH,
    ACK,
    KICK_OUT,
    PING,
    PONG,
    TRACE,
    TRACE_ACK,
    CUSTOM,
    MESSAGE_ERROR
}
