/*
 * Handles a list of addresses for a tag address. It stores the full list in the parent model,
 * filters it against the tag, and wraps the filtered list in a HistoryCallbackTask. That task runs
 * on the main thread, either directly or posted through the parent's handler.
 */
package app.home.business

import android.os.Looper
import app.net.callback.NetCallback
import app.util2.Action1
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class NearbyCarsConsumer(
    val model: RecomDestBubbleCallback,
    val tag: AddressEntity,
    val callback: NetCallback<Any>,
    val targetLatLng: String
) : Action1<ArrayList<AddressEntity>> {

    override fun call(value: ArrayList<AddressEntity>?) {
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        model.parent.storeAddresses(value)
        // Storing comes first, so the parent keeps the whole list while only the filtered list
        // reaches the task.
        val filteredList = model.parent.filterNearby(tag, value)
        val tracker = model.parent
        val event = HistoryCallbackTask(model,
            callback, targetLatLng, filteredList)
        // A second guard report, so one call can submit to the sink twice while the mode stays in
        // range.
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        // Called off the main thread, the task is posted; on the main thread it runs at once.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            tracker.handler.post(event)
        } else {
            event.run()
        }
    }
}
