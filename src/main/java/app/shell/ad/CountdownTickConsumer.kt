/*
 * Logs each countdown tick value under the GetAdService tag and does nothing else.
 */
package app.shell.ad

import app.log.logWithDefaultType
import io.reactivex.functions.Consumer

object CountdownTickConsumer : Consumer<Long> {
    override fun accept(t: Long) {
        logWithDefaultType("GetAdService", "doOnNext " + t)
    }
}
