/*
 * Carries a request failure's code, message and optional data, filled either directly or from a
 * RequestBean.
 */
package com.briletia.passenger.base.tempdagger

import guard.GuardState

class RequestErrorException : RuntimeException {
    var errCode = 0
        private set
    /**
     * Overridden so the message can be set after the implicit no-argument super call; Throwable's
     * own message stays null.
     */
    override var message: String? = null
        private set
    var data: String? = null
        private set

    constructor(errCode: Int, errMsg: String?) {
        this.errCode = errCode
        message = errMsg
    }

    constructor(requestBean: RequestBean?) : super() {
        if (requestBean == null) {
            // A null bean leaves errCode at 0 and both message and data null.
            return
        }
        data = requestBean.data
        message = requestBean.msg
        errCode = requestBean.code
    }

    override fun toString(): String {
        // Known guard modes notify the callback; any other mode drops it
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Example: errCode 5, message "bad" and data null give
        // RequestErrorException{message='bad', errCode=5, data='null'}.
        return "RequestErrorException{" +
                "message='" + message + '\'' +
                ", errCode=" + errCode +
                ", data='" + data + '\'' +
                '}'
    }
}
