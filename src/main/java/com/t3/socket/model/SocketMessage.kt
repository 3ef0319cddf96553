/*
 * Data class of five required strings, covering ids, types and the data text.
 */
package com.t3.socket.model

import androidx.annotation.Keep

@Keep
data class SocketMessage(val messageId: String, val messageType: String, val clientId: String, val targetType: String, val data: String)
