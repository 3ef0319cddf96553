package com.t3.network.common

import androidx.annotation.Keep
import app.net.HttpMethod

/**
 * HTTP method of a request; the names match OkHttp's method strings. [httpMethod] is how
 * RequestDispatcher sends it: POST and PUT as a JSON body, GET and DELETE as a query.
 */
@Keep
enum class NetMethod(val httpMethod: HttpMethod) {
    POST(HttpMethod.POST_Body_JSON), GET(HttpMethod.GET_Query), PUT(HttpMethod.PUT_Body_JSON), DELETE(HttpMethod.DELETE_Query)
}
