package app.log

import android.util.Log

/**
 * Tagged log lines for the app's pages: the everyday line is logDefault (debug level).
 */
object LogUtils {
    @JvmStatic
    fun logDefault(tag: String?, msg: String?) = app.log.logDefault(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun logErrorStack(tag: String, e: Throwable) = app.log.logErrorStack(tag, e)

    // Other names callers use for the everyday line
    @JvmStatic fun i(tag: String?, msg: String?) = logDefault(tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = logDefault(tag, msg)
    @JvmStatic fun log(tag: String?, msg: String?) = logDefault(tag, msg)
    @JvmStatic fun print(tag: String?, msg: String?) = logDefault(tag, msg)
    @JvmStatic fun defaultLog(tag: String?, msg: String?) = logDefault(tag, msg)
    @JvmStatic fun geocoder(tag: String?, msg: String?) = logDefault(tag, msg)
}
