/*
 * Receives results from the camera screen for the bank card fragment. On a taken photo it logs the
 * type and path and passes the path to the presenter's verifyBankCard; on back it only logs. Both
 * callbacks first run the guard check: modes "0" to "4" post an array holding 1 to the callback,
 * other modes clear it.
 */
package app.bankcard.ocr

import app.log.logDefault
import app.util.CommonHelper.logConcatFour
import com.briletia.camera.take.ITakePhotoSuccessCallBack
import guard.PendingRequestHolder

class TakePhotoCallback(private val host: VerifyBankCardFragment) : ITakePhotoSuccessCallBack {
    override fun takePhotoSuccess(i: Int, path: String) {
        val gc = PendingRequestHolder.getGuardCallback()
        if (gc != null) {
            when (PendingRequestHolder.getGuardMode()) {
                "0","1","2","3","4" -> {
                    gc.post(arrayOf(1))
                    logConcatFour("takePhotoSuccess: Type: ", i, "---- path: ", path, host.tag)
                    // Returning here keeps the log and verification below from running a second
                    // time for the same photo.
                    host.presenter.verifyBankCard(path)
                    return
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
        logConcatFour("takePhotoSuccess: Type: ", i, "---- path: ", path, host.tag)
        host.presenter.verifyBankCard(path)
    }

    override fun onBackClick() {
        val gc = PendingRequestHolder.getGuardCallback()
        if (gc != null) {
            when (PendingRequestHolder.getGuardMode()) {
                "0","1","2","3","4" -> {
                    gc.post(arrayOf(1))
                    "onBackClick: ".logDefault(host.tag)
                    return
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
        "onBackClick: ".logDefault(host.tag)
    }
}
