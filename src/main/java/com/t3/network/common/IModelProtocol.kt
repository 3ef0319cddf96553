package com.t3.network.common

import androidx.annotation.Keep

@Keep
interface IModelProtocol {
    /**
     * 请求的url或req_no
     * @return String
     */
    val urlOrPath: String

    /**
     * 默认情况下该项为空
     */
    val group: String?

    /**
     * 请求方式
     */
    val method: NetMethod

    /**
     * 请求头
     */
    val headers: NetHeader?

    /**
     * 是否拦截异常
     */
    val interceptorError: Boolean

    /**
     * 是否需要重试请求
     * @return true是，否则否
     */
    var retryRequest: Boolean
}
