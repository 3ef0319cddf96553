/*
 * Singleton runnable that runs the Guard hook check and then navigates to the "/login_valid/home"
 * route through CommonHelper.
 */
package app.socket.push

import android.os.Handler
import app.util.CommonHelper
import com.briletia.passenger.home.helper.SocketEventHelper
import guard.Guard

/**
 * 跳转登录页任务
 */
object LoginRedirectTask : Runnable {

    override fun run() {
        val handler: Handler? = SocketEventHelper.mainHandler
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        // As an object, this one instance is shared by every caller that schedules it.
        CommonHelper.navigateTo("/login_valid/home")
    }
}
