/*
 * Checks GuardState before this launch activity is created. If a callback is set and the mode is
 * "0" to "4", it dispatches an array holding 1, otherwise it clears the callback under the lock.
 * Either way it calls super.onCreate and then makes the status bar transparent.
 */
package app.launch

import android.graphics.Color
import android.os.Bundle
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

open class LaunchActivity2 : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        GuardState.callback?.let {
            when(GuardState.mode){
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.dispatch(arrayOf(1))
                    super.onCreate(savedInstanceState)
                    window.statusBarColor = Color.TRANSPARENT
                    return
                }
                else -> {
                    val lock = GuardState.lock
                    synchronized(lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
    }
}
