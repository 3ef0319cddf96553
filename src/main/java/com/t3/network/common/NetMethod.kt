package com.t3.network.common

import androidx.annotation.Keep

/**
 * HTTP method of a request; the names match OkHttp's method strings.
 */
@Keep
enum class NetMethod {
    POST, GET, PUT, DELETE
}
