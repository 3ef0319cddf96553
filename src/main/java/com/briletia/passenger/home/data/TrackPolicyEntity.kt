/*
 * Holds three nullable string settings and decides from popen alone whether reporting is needed.
 * psampling and pupload are not read here.
 */
package com.briletia.passenger.home.data

import android.text.TextUtils
import androidx.annotation.Keep
import guard.GuardState

@Keep
class TrackPolicyEntity {
    var popen: String? = null
    var psampling: String? = null
    var pupload: String? = null

    fun needDoReport(): Boolean {
        // Access guard: notify the callback for known modes, otherwise clear it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.onEvent(arrayOf(1))
                    // TextUtils.equals returns false when popen is null and "0" is compared to it.
                    // Only the exact string "0" yields true, so a missing popen means no report.
                    return TextUtils.equals("0", popen)
                }
            }
            val lock: Any = GuardState.lock
            synchronized(lock) {
                GuardState.callback = null
            }
        }
        return TextUtils.equals("0", popen)
    }
}
