/*
 * Once the token request answers, this callback reads the token from the response and uses it as
 * the "token" header to post the image at filePath to the private image-upload endpoint. The
 * result of that upload goes to BankCardOcrUploadCallback, which gets the same presenter and file.
 * A failed request, missing data or any code other than 200 ends verification through finishVerify
 * and shows the server message as a short toast. Every callback runs the guard check first.
 */
package app.bankcard.ocr

import app.config.ApiConfig
import guard.GuardState
import app.net.callback.NetCallback
import app.net.callback.imgMediaType
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.showShortText
import com.t3.network.common.NetHeader
import com.t3.network.common.NetMethod
import com.t3.network.common.UploadProtocol
import com.briletia.passenger.usercenter.entity.PrivateOnceUploadTokenEntity
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import java.io.File
import okhttp3.RequestBody

// Dispatches to the registered guard callback for known modes, otherwise clears it.
private fun checkGuardState() {
    // Modes "0" to "4" dispatch a one-element array holding 1, and any other mode, null included,
    // clears the callback under GuardState.lock.
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf<Int>(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }
}

class BankCardUploadCallback(
    val presenter: VerifyBankCardPresenter,
    val filePath: String
) : NetCallback<PrivateOnceUploadTokenEntity> {

    override fun onError(requestId: String, code: Int, msg: String) {
        checkGuardState()
        VerifyBankCardPresenter.finishVerify(presenter)
        PassengerUtils.showShortText(msg)
    }

    override fun onSuccess(requestId: String, code: Int, data: PrivateOnceUploadTokenEntity?, msg: String) {
        checkGuardState()
        checkGuardState()
        // Both conditions must hold, so for example code 201 with data, or code 200 with null
        // data, takes the error path.
        if (data != null && code == 200) {
            val token = data.token
            checkGuardState()
            val file = File(filePath)
            // The file is not checked for existence or readability before the body is built from
            // it.
            val body = RequestBody.create(imgMediaType, file)
            val protocol = UploadProtocol(
                "${ApiConfig.instance.baseUrl}file/upload/image/private", presenter.netGroup, NetMethod.POST,
                NetHeader(false).putHeader("token", token), partBody = body, fileName = file.name, progressListener = TransferProgressListener
            )
            NetRequestHandler.getInstance(null).upload(protocol, BankCardOcrUploadCallback(presenter, file))
        } else {
            // Reusing onError keeps failures consistent: the guard check runs again, verification
            // is finished and msg is toasted.
            onError(requestId, code, msg)
        }
    }

    override fun onComplete(requestId: String) {
        checkGuardState()
    }

    override fun onStart(requestId: String) {
        checkGuardState()
    }
}
