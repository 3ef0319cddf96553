/*
 * Handler.Callback that forwards each message to the wrapped handler's handleMessage after the
 * GuardState check, dropping any RuntimeException.
 */
package app.wrap

import android.os.Handler
import android.os.Message
import guard.GuardState

class SafeHandlerCallback(
        @JvmField val handler: Handler
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        try {
            handler.handleMessage(msg)
        } catch (e: RuntimeException) {
            //忽略
        }
        // Returning true marks the message consumed, so Handler skips its own handleMessage.
        return true
    }
}
