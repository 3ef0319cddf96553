/*
 * Clears the active flag on the first PopManager popup whose fragmentTag equals the message's
 * non-empty tag. It then asks PopManager to show the next popup unless skipNotify is set.
 */
package app.socket.push

import android.text.TextUtils
import f.j.init.AppContext
import app.permission.ActionRunnable
import app.net.callback.NetCallback
import app.permission.PopInfo
import app.permission.PopManager
import com.briletia.passenger.home.helper.SocketEventHelper
import guard.Guard

/**
 * 将匹配的弹窗标记为非活动，并按需展示下一个弹窗
 */
class MessageReadTask(
    @JvmField val helper: NetCallback<*>,
    @JvmField val message: PopInfo?,
    @JvmField val skipNotify: Boolean
) : ActionRunnable {

    /**
     * A null message or an empty fragmentTag deactivates nothing; showNext runs unless skipNotify
     * is set or the message is null.
     */
    override fun execute() {
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        AppContext.getContext()
        if (message != null) {
            PopManager.getInstance()
            val popList = PopManager.popList
            if (popList != null && popList.size != 0) {
                // Stops at the first match, so only the earliest entry with a shared tag is
                // deactivated. For example, with tags [a, b, a] and message tag a, index 0 becomes
                // inactive and index 2 stays active.
                for (i in 0 until popList.size) {
                    var info = popList[i]
                    if (info != null && !TextUtils.isEmpty(message.fragmentTag)
                        && message.fragmentTag == info.fragmentTag
                    ) {
                        info.active = false
                        break
                    }
                }
            }
        }
        if (!skipNotify && message != null) {
            // showNext still runs when no popup matched, and it receives the same message either
            // way.
            PopManager.getInstance().showNext(message)
        }
    }
}
