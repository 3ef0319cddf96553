/*
 * Runnable that passes a network type to every top-level fragment of a FragmentActivity that
 * implements NetChangeListener, then to the activity.
 */
package app.common

import android.app.Activity
import androidx.fragment.app.FragmentActivity

class NetChangeNotifier(val activity: Activity, val netType: Int) : Runnable {
    override fun run() {
        if (activity is FragmentActivity) {
            val fmActivity = activity
            for (fragment in (fmActivity.supportFragmentManager.fragments)) {
                if (fragment is NetChangeListener) {
                    fragment.netChanged(netType)
                }
            }
        }
        (activity as NetChangeListener).netChanged(netType)
    }
}
