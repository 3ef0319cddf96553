package app.config

import app.business.weburl.H5Urls
import app.common.DeviceInfo
import com.t3.common.model.EnvironmentType

/**
 * Server settings of the running environment. ShellApplication fills them on start from the
 * app_config_* array of DeviceInfo.getEnvironmentType(): server, push app id, dev server, preview server.
 */
object ApiConfig {
    /** Root address of the app's server; API and H5 paths are appended, e.g. server + "common-app-api/api/". */
    @JvmField
    var server = ""

    @JvmField
    var pushAppId = ""

    @JvmField
    var serverDev = ""

    @JvmField
    var serverPreview = ""

    /** True while a server entered by hand in the environment switcher is used. */
    @JvmField
    var customServer = false

    /** Debug builds are those of any environment but PRODUCT: logs, proxy, ARouter debug, the switcher. */
    @JvmStatic
    fun isDebugable(): Boolean = DeviceInfo.getEnvironmentType() != EnvironmentType.PRODUCT

    // Other names callers use for the same values
    @JvmStatic fun isDebug(): Boolean = isDebugable()
    @JvmStatic val instance: ApiConfig get() = this
    @JvmStatic val current: ApiConfig get() = this
    @JvmStatic val baseUrl: String get() = server
    @JvmStatic val webBaseUrl: String get() = server
    @JvmStatic val apiBaseUrl: String get() = server
    @JvmStatic val webHost: String get() = server
    @JvmStatic val host: String get() = server

    /** Base of the enterprise (firm) H5 pages, such as the use-car rule page viewCarScene. */
    @JvmStatic fun getResYmUrl(): String = H5Urls.firmBaseUrl
}
