package com.t3.socket.common

/**
 * Kind of device the socket session logs in as; its name is sent to the socket service on prepare.
 */
enum class DeviceType {
    DEFAULT,
    PASSENGER
}
