/*
 * Runnable that replaces the CaptchaFragment with VerifySmsCodeFragment, built from the page's
 * mobile, typeIndex and agreeFlag. It reads those fields when it runs, not when it is created.
 */
package login.ui

import com.briletia.passenger.login.activity.T3LoginActivity
import monitor.CallbackRegistry

class SwitchFragmentTask(private val page: CaptchaFragment) : Runnable {

    /**
     * The cast throws if the page's activity is null or is not a T3LoginActivity.
     */
    override fun run() {
        checkCallbackState()
        (page.activity as T3LoginActivity).switchFragment(
                VerifySmsCodeFragment.newInstance(page.mobile, page.typeIndex, page.agreeFlag))
    }
}

/** 已注册回调时按模式通知，否则清除回调 */
private fun checkCallbackState() {
    if (CallbackRegistry.Holder.callback != null) {
        when (CallbackRegistry.Holder.mode) {
            "0", "1", "2", "3", "4" -> CallbackRegistry.Holder.callback.onEvent(arrayOf(1))
            else -> synchronized(CallbackRegistry.Holder.lock) {
                CallbackRegistry.Holder.callback = null
            }
        }
    }
}
