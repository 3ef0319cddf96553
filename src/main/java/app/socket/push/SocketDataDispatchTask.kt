/*
 * Runnable that runs the Guard hook check and then hands the socket entity to
 * helper.showPrePayCancelTip.
 */
package app.socket.push

import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.home.helper.SocketEventHelper
import guard.Guard

/**
 * Socket 数据分发任务
 */
class SocketDataDispatchTask(
    @JvmField val helper: SocketEventHelper,
    @JvmField val data: SocketDataEntity?
) : Runnable {

    override fun run() {
        // If a Guard hook is installed, modes "0" through "4" report to it. Any other mode clears
        // it under Guard.lock, so later runs skip this block.
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        // showPrePayCancelTip needs an entity, so null data shows no tip.
        data?.let { helper.showPrePayCancelTip(it) }
    }
}
