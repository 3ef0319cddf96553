package com.t3.network.common

import androidx.annotation.Keep

/**
 * Headers of one request. With [useCommon] the network layer adds its shared headers to these.
 */
@Keep
class NetHeader @JvmOverloads constructor(val useCommon: Boolean = true) : HashMap<String, Any>() {

    // Null values are left out; the map holds only set headers.
    fun putHeader(key: String, value: Any?): NetHeader = apply {
        if (value != null) put(key, value)
    }

    fun putAllHeader(headers: Map<String, *>?): NetHeader = apply {
        headers?.forEach { (key, value) -> putHeader(key, value) }
    }
}
