package login.ui

import app.common.DeviceInfo
import com.t3.common.widget.smsverifyview.T3VerifyEditText
import hook.ResultHook
import login.callback.OneKeyLoginManager

/**
 * Listener for the SMS code field that starts login once the full code has been entered.
 */
class VerifyInputListener(val page: VerifySmsCodeFragment) :
    T3VerifyEditText.InputCompleteListener {
    override fun onInputComplete(text: T3VerifyEditText?, code: String?) {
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
        // The keyboard is hidden before login starts, so it does not stay over any screen the
        // login flow opens.
        DeviceInfo.hideSoftInput(page.codeInput)
        // A new OneKeyLoginManager is created on every call. The code argument is not used here;
        // LoginSubmitCallback gets the page instead.
        OneKeyLoginManager().startLogin(LoginSubmitCallback(page))
    }

}
