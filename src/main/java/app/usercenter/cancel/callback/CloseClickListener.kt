package app.usercenter.cancel.callback

import app.common.DeviceInfo
import app.net.client.NetRequestHandler
import com.t3.common.widget.smsverifyview.T3VerifyEditText
import com.t3.network.common.ModelNetMap

/**
 * Fires when the last SMS code digit is typed: hides the keyboard and sends the account
 * cancellation with that code; CancelSmsCodeCallback handles the answer.
 */
class CloseClickListener(private val fragment: CancelVerifySmsFragment) : T3VerifyEditText.InputCompleteListener {
    override fun onInputComplete(view: T3VerifyEditText?, content: String?) {
        DeviceInfo.hideSoftInput(fragment.codeInput)
        val presenter = fragment.presenter
        val parameters = ModelNetMap("passenger/v1/account/cancellation", presenter.netGroup)
        // Identify type 2 marks cancellation confirmed by SMS code (1 is face verification).
        parameters.put("identifyType", 2)
        parameters.put("mobile", fragment.mobile)
        parameters.put("code", content)
        NetRequestHandler.getInstance(null).request(parameters, CancelSmsCodeCallback(presenter))
    }
}
