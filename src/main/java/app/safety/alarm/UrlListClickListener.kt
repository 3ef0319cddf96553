/*
 * Index callback that runs the shared GuardState step, then opens the web view route for the url
 * at the chosen position in the given list.
 */
package app.safety.alarm

import android.text.TextUtils
import app.common.listener.IndexCallback
import app.util.CommonHelper
import guard.GuardState

class UrlListClickListener(private val urls: List<String>) : IndexCallback {

    override fun onIndexChanged(position: Int) {
        // known guard modes notify the callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Position is used without a range check, so an index outside the list throws
        // IndexOutOfBoundsException.
        val url = urls[position]
        // Empty entries are skipped silently; any other url is passed to the web view route as its
        // "url" string parameter.
        if (!TextUtils.isEmpty(url)) {
            CommonHelper.navigateWithStringParam("/t3go_web_view/home", "url", url)
        }
    }

}
