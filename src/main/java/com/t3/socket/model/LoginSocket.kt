/*
 * Data class of seven required strings, from targetMode and os details to deviceId and token.
 */
package com.t3.socket.model

import androidx.annotation.Keep

@Keep
data class LoginSocket(val targetMode: String, val os: String, val osVersion: String, val manufacturers: String, val appVersion: String, val deviceId: String, val token: String)
