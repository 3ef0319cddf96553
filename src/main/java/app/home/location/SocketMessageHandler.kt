/*
 * Socket callback that parses the received JSON string into a SocketDataEntity. The result is
 * passed to the activity's socket event helper for dispatch.
 */
package app.home.location

import app.main.feature.core.callback.ResultCallback
import app.util2.JsonUtils2
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.home.MainActivity
import guard.GuardState

internal class SocketMessageHandler(
    private val activity: MainActivity,
) : ResultCallback {
    override fun onResult(model: Any?) {
        GuardState.runIfInitialized()
        val entity = JsonUtils2.fromJson(model as String?, SocketDataEntity::class.java)
        // When parsing gives null, the message is dropped without notice.
        if (entity != null) {
            activity.mSocketEventHelper.dispatchCommonSocketMsg(entity)
        }
    }
}
