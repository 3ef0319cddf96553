package com.briletia.passenger.base.tempdagger

/**
 * A server reply as RequestErrorException reads it: status code, message, and the data payload
 * kept as a string.
 */
class RequestBean {
    var code = 0
    var msg: String? = null
    var data: String? = null
}
