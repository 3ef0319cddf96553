package app.usercenter.account

import com.t3.network.common.ModelNetMap
import com.t3.network.common.NetHeader
import com.t3.network.common.NetMethod
import app.util.CommonHelper
import app.net.client.NetRequestHandler
import app.callback.ResultCallback
import guard.GuardState

/**
 * Receives a token and submits the mobile-change request with the phone number and code entered in
 * the fragment.
 */
class ChangeMobileCallback(@JvmField val owner: SetNewMobileFragment) : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // A null token is still passed on to the header, because nothing here stops the request.
        val token = result as String?
        val presenter = owner.presenter
        // The inputs are read before the request is built, so the values sent are the ones present
        // when the callback fires.
        val phone = CommonHelper.trimmedMyEditText(owner.phoneInput)
        val code = CommonHelper.trimmedMyEditText(owner.verifyCodeInput)
        val saveButton = owner.saveButton

        // For a known mode the pending callback is notified, otherwise it is dropped
         run {
            val callbackHolder = GuardState.callback
            if (callbackHolder != null) {
                val modeValue = GuardState.mode
                if (modeValue in listOf("0", "1", "2", "3", "4")) {
                    callbackHolder.dispatch(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }

        val header = NetHeader()
        // The token travels as the localToken header, not in the body.
        header.putHeader("localToken", token)
        val providerClient =
            ModelNetMap("passenger/v1/mobile/change", presenter.netGroup, NetMethod.POST, header)
        providerClient.put("mobile", phone)
        providerClient.put("code", code)
        // deviceType is always sent as 1.
        providerClient.put("deviceType", 1)

        // The callback gets the save button so the response handling can act on it; a change
        // that succeeds closes the page.
        NetRequestHandler.instance.getProvider(null)
            .request(providerClient, ModifyMobileCallback(presenter, saveButton, true))
    }
}
