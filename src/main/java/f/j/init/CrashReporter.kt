/*
 * RxJava error handler that reports each throwable's stack trace as a track event with id "00" and
 * an "error" property, then logs it. The TrackDataAPI instance is looked up by reflection and
 * cached in MainThread.pending. Any failure in the lookup or tracking is swallowed, so the logging
 * still runs.
 */
package f.j.init

import android.util.Log
import app.common.MainThread
import app.common.invokeMethod
import app.log.invokeStaticMethod
import app.log.logErrorStack
import io.reactivex.functions.Consumer

object CrashReporter : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.let {
            val tracker = MainThread.pending
            var message = Log.getStackTraceString(it)
            try {
                if (MainThread.pending == null){
                    val clazz = Class.forName("com.android.track.sdk.TrackDataAPI")
                    // Calls the static instance method with no arguments; a null result leaves the
                    // cache empty, so the next error tries again.
                    val trackAPI = invokeStaticMethod(clazz, "instance", null, null)
                    if (trackAPI != null) {
                        MainThread.pending = clazz.cast(trackAPI)
                    }
                }
                val trackApi = MainThread.pending
                if (trackApi != null) {
                    invokeMethod(
                        trackApi, "track", arrayOf(String::class.java, Map::class.java),
                        arrayOf("00", hashMapOf("error" to message))
                    )
                }
            } catch (e: Exception) {
            }
            logErrorStack("zdd",t)
        }

    }
}
