/*
 * Singleton Runnable that configures Umeng crash reporting and analytics. It takes debug flags
 * from ApiConfig, sets the app version and crash options, and then calls UMConfigure.init with the
 * app key and channel. The GuardState check runs twice before the configuration and once after
 * init. Once a mode outside "0" to "4" clears the callback, the later checks skip it.
 */
package app.launch2

import android.os.Bundle
import app.common.DeviceInfo
import f.j.init.AppContext
import f.b.d.track.TrackPlaceholder
import app.config.ApiConfig
import app.util2.ViewUtils2
import com.android.channel.ChannelUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash
import guard.GuardState

object SdkInitTask : Runnable {

    override fun run() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        UMCrash.isBuildId(false)
        // Crash and analytics debug logging both follow ApiConfig.isDebug.
        UMCrash.setDebug(ApiConfig.isDebug())
        UMConfigure.setLogEnabled(ApiConfig.isDebug())
        // The version code is converted to a string for UMCrash, e.g. 42 becomes "42".
        UMCrash.setAppVersion(DeviceInfo.getVersionName(), "${DeviceInfo.getVersionCode()}",
            "")
        //设置pa超时时间，关闭anr日志
        val options = Bundle()
        options.putLong("pa_timeout_time", 4000)
        options.putBoolean("enableANRLog", false)
        // The crash options are applied before UMConfigure.init below.
        UMCrash.initConfig(options)

        // A null appKey yields an empty key. The channel comes from ChannelUtil, and the final
        // null is the push secret argument.
        UMConfigure.init(
            AppContext.getContext(),
            ViewUtils2.appKey.let { if (it == null) "" else it.umengAppKey },
            ChannelUtil.getChannel(AppContext.getContext()), UMConfigure.DEVICE_TYPE_PHONE, null
        )
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val configOptions = TrackPlaceholder()
    }
}
