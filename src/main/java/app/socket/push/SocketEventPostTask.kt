/*
 * Runnable that wraps the socket data in a SocketEvent with code 106 and forwards it to
 * helper.onSocketEvent.
 */
package app.socket.push

import com.briletia.passenger.base.entity.event.SocketEvent
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.home.helper.SocketEventHelper
import guard.Guard

/**
 * Socket 事件投递任务
 */
class SocketEventPostTask(
    @JvmField val helper: SocketEventHelper,
    @JvmField val data: SocketDataEntity?
) : Runnable {

    override fun run() {
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        // Unlike the other socket tasks, this one does not filter null data. The event is still
        // posted, and the handler receives it with null data.
        helper.onSocketEvent(
            SocketEvent(106, data)
        )
    }
}
