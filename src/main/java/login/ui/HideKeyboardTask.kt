/*
 * Wraps one EditText in a Runnable so that, when run, the ResultHook check happens first and the
 * field is then handed to DeviceInfo.showSoftInput2.
 */
package login.ui

import android.widget.EditText
import app.common.DeviceInfo
import hook.ResultHook

class HideKeyboardTask(val editText: EditText) : Runnable {
    override fun run() {
        // Known modes notify the registered callback; any other mode unregisters it.
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // The editText captured at construction is the one passed, even if the screen has changed
        // by the time the task runs.
        DeviceInfo.showSoftInput2(editText)
    }
}
