/*
 * Data class pairing a required status string with a desc string.
 */
package com.t3.socket.model

import androidx.annotation.Keep

@Keep
data class LoginResponse(val status: String, val desc: String)
