/*
 * Startup step for MainActivity that runs only when the user is logged in. It then hands a
 * ClipboardCheckTask to the shared fixed thread pool, so the clipboard read happens off the
 * calling thread.
 */
package app.home.location

import app.callback2.ServiceRouter
import app.common.ActivityStack
import app.threading.ThreadPools
import app.auth.support.ClipboardHelper
import com.t3.passenger.webview.WebViewActivity
import com.briletia.passenger.home.MainActivity
import guard.GuardState

internal class MainStartupTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        // static read, value unused
        MainActivity.zeroFlag
        GuardState.runIfInitialized()
        if (ServiceRouter.isLoggedIn()) {
            val clipboardHelper = ClipboardHelper.SingletonHolder.instance
            val top = ActivityStack.getTopActivity()
            // This is read before the hand-off, so the check sees the activity that was on top at
            // scheduling time. A WebViewActivity there makes ClipboardCheckTask skip the bind
            // page.
            val withWebInTop = top is WebViewActivity
            ThreadPools.getInstance().getFixedExecutor().execute(
                ClipboardCheckTask(clipboardHelper, withWebInTop)
            )
        }
    }
}
