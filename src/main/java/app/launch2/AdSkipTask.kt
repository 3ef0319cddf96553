/*
 * Handles a skip from the opening ad. It first settles any pending request in
 * PendingRequestHolder, then asks the launch activity to move on to the main screen, and then
 * routes to the in-app web page for the ad's URL.
 */
package app.launch2

import guard.PendingRequestHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.shell.activity.LaunchActivity
import com.briletia.passenger.shell.activity.OpenAdEntity

class AdSkipTask(
    private val activity: LaunchActivity,
    private val adEntity: OpenAdEntity
) : Runnable {
    override fun run() {
        // 模式为 0~4 时提交挂起请求，否则清空
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // The main-screen switch is requested with argument 0 before the web route is built. The
        // web page gets the ad URL and non-immersive mode.
        activity.skipToMainActivity(0)
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", adEntity.adUrl)
            .withBoolean("key_isImmerse", false)
            .navigation()
    }
}
