/*
 * Describes one multipart file upload as an IModelProtocol value: the path, method (POST by
 * default) and headers sit beside extra form parts, the file's body, its name, a disposition name
 * defaulting to "file" and a progress listener, while retryRequest alone stays reassignable.
 */
package com.t3.network.common

import androidx.annotation.Keep
import app.net.callback.ProgressListener
import okhttp3.RequestBody

/**
 * 描述 : 上传文件
 */
@Keep
data class UploadProtocol @JvmOverloads constructor(override val urlOrPath: String,//路径
                          override val group: String? = null,//所属的组
                          override val method: NetMethod = NetMethod.POST,//请求方法
                          override val headers: NetHeader? = null,
                          override val interceptorError: Boolean = true, //是否调用拦截器
                          val partMap: MutableMap<String, RequestBody> = HashMap(),
                          val partBody: RequestBody,
                          val fileName: String, val dispositionName: String = "file",
                          val progressListener: ProgressListener,
                          override var retryRequest: Boolean = false) : IModelProtocol {
    /**
     * The empty companion object lets extension functions be declared on it and called as
     * UploadProtocol.name().
     */
    companion object
}
