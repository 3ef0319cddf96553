package login.ui

import android.view.ViewTreeObserver
import probe.Probe

class GlobalLayoutListener(
    bitmapCodeFragment: BitmapCodeFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    val mFragment: BitmapCodeFragment = bitmapCodeFragment

    /**
     * Global layout runs many times; the flag makes the captcha request happen only on the first
     * layout after initialization.
     */
    override fun onGlobalLayout() {
        checkProbe()
        if (mFragment.initialized) {
            mFragment.requestCaptcha()
            // The flag is reset after the request, so a layout pass triggered by the request
            // itself does not ask again.
            mFragment.initialized = false
        }
    }

    // Reports to the registered probe listener, or drops it when the mode is not one of "0".."4".
    private fun checkProbe() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }
}
