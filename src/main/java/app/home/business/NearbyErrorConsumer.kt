/*
 * Logs a failed nearby-car request under the NearbyCarModel tag, after reporting to the guard
 * sink. The message combines the request tag, the model's trackDuration and the error message.
 */
package app.home.business

import app.util.CommonHelper
import app.log.logDefault
import guard.GuardState
import io.reactivex.functions.Consumer

class NearbyErrorConsumer(
    val model: NearbyCarModel,
    val tag: String
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        // The cast is to a non-null Throwable, so a null value or a value of another type throws
        // here, before anything is reported or logged.
        val error = value as Throwable
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        logDefault(
            "NearbyCarModel",
            CommonHelper.buildTriple(
                "start->(",
                tag,
                "-"
            ).append(model.trackDuration)
                .append(") exception:")
                .append(error.message)
                .toString()
        )
    }
}
