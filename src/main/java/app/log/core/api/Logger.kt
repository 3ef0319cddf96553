package app.log.core.api

import android.util.Log
import app.log.logDefault as logDebug

/**
 * Logger facade over android.util.Log.
 */
object Logger {
    @JvmStatic
    fun logDefault(tag: String?, msg: String?) = logDebug(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) = i(tag, msg)

    /** [priority] is an android.util.Log level (Log.INFO is 4); a throwable's stack is appended. */
    @JvmStatic
    @JvmOverloads
    fun log(tag: String?, msg: String?, tr: Throwable? = null, priority: Int = Log.DEBUG) {
        Log.println(priority, tag, if (tr == null) msg.toString() else msg + "\n" + Log.getStackTraceString(tr))
    }
}
