/*
 * Runnable that, after the GuardState check, routes to "/app_main/home" through ARouter and then
 * finishes the launch activity, in that order.
 */
package app.launch2

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.shell.activity.LaunchActivity
import guard.GuardState

class NavigateHomeTask(private val activity: LaunchActivity) : Runnable {

    override fun run() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        ARouter.getInstance().build("/app_main/home").navigation()
        activity.finish()
    }
}
