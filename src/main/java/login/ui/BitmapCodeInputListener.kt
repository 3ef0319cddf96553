/*
 * When the verify code input reports completion, this sends the fragment's mobile number and typed
 * code to "common/v1/identifyCode/send" under the presenter's net group. The reply goes to a
 * VerifyBitmapCodeCallback built on the same presenter. The fragment's presenter must be set
 * before input completes, or the non-null assertion throws.
 */
package login.ui

import com.briletia.passenger.login.fragment.LoginVerifyBitmapCodePresenter
import com.t3.common.widget.smsverifyview.T3VerifyEditText
import com.t3.network.common.ModelNetMap
import app.net.client.NetRequestHandler
import probe.Probe

class BitmapCodeInputListener(
    bitmapCodeFragment: BitmapCodeFragment
) : T3VerifyEditText.InputCompleteListener {

    val mFragment: BitmapCodeFragment = bitmapCodeFragment

    /**
     * The code is read from the fragment's input widget, not from this callback's arguments.
     */
    override fun onInputComplete(editText: T3VerifyEditText?, data: String?) {
        checkProbe()
        val presenter: LoginVerifyBitmapCodePresenter? =
            mFragment.presenter
        val phone = mFragment.mobile
        val code = mFragment.codeInput.content
        // The request is tagged with the presenter's net group.
        val modelRequest = ModelNetMap("common/v1/identifyCode/send", presenter!!.netGroup)
        modelRequest.put("mobile", phone)
        modelRequest.put("code", code)
        // The provider is fetched with a null argument on every completion, and the request is
        // sent immediately.
        NetRequestHandler.getProvider(null)
            .request(modelRequest, VerifyBitmapCodeCallback(presenter!!))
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
