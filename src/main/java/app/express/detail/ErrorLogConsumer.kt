package app.express.detail

import app.log.logDefault
import io.reactivex.functions.Consumer

/**
 * Logs stream errors under the presenter tag instead of letting them go unhandled.
 */
object ErrorLogConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        val e = t as Throwable?
        // Report to the runtime probe, or drop it when its mode is unknown
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        // A null throwable logs an empty message; a throwable without a message logs null.
        logDefault("DalraVanPresenter", if (e != null) e.message else "")
    }


}
