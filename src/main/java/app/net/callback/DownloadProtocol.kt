/*
 * Describes one download request: where to fetch from and where to save, with thread, retry and
 * resume settings that default to 3, 3 and true.
 */
package app.net.callback

import com.t3.network.common.NetHeader

data class DownloadProtocol @JvmOverloads constructor(
    val downloadUrl: String,
    val headers: NetHeader?,
    val group: String?,
    val saveName: String,
    val savePath: String,
    /**
     * 下载并发线程数
     */
    val maxThread: Int = 3,

    /**
     * 最大重试次数
     */
    val maxRetryCount: Int = 3,

    /**
     * 是否支持断点下载
     */
    val supportBreakpoint: Boolean = true
)
