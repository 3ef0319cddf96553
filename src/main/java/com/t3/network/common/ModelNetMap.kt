package com.t3.network.common

import androidx.annotation.Keep

/**
 * A request whose parameters are a map: sent as query, form fields or JSON body by the network
 * layer according to [method].
 */
@Keep
class ModelNetMap @JvmOverloads constructor(
    @Transient override val urlOrPath: String,
    @Transient override val group: String? = null,
    @Transient override val method: NetMethod = NetMethod.POST,
    @Transient override val headers: NetHeader? = null,
    @Transient override val interceptorError: Boolean = true,
    @Transient override var retryRequest: Boolean = false,
) : IModelProtocol, HashMap<String, Any?>() {

    // Returns this for chaining.
    fun putParam(key: String, value: Any?): ModelNetMap = apply {
        put(key, value)
    }

    fun putAllParam(params: Map<String, *>?): ModelNetMap = apply {
        params?.forEach { (key, value) -> put(key, value) }
    }
}
