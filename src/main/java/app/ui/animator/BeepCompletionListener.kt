package app.ui.animator

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Screen state monitor: receiver turns the system's screen broadcasts into listener calls (the
 * owner registers receiver for SCREEN_ON, SCREEN_OFF and USER_PRESENT).
 */
class BeepCompletionListener(val context: Context) {

    interface ScreenStateListener {
        fun onScreenOn()
        fun onScreenOff()
    }

    var listener: ScreenStateListener? = null

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> listener?.onScreenOn()
                Intent.ACTION_SCREEN_OFF -> listener?.onScreenOff()
            }
        }
    }
}
