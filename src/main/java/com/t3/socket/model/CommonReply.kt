/*
 * Data class holding one success flag, which defaults to true.
 */
package com.t3.socket.model

import androidx.annotation.Keep

@Keep
data class CommonReply(val success: Boolean = true)
