/*
 * Handles the image-select dialog's request for SD card access by running the guard check twice,
 * then asking PermissionManager for the SDCARD permission with a listener bound to the fragment.
 * Each check posts an array holding 1 to a guard callback in mode "0" to "4" or clears the guard
 * otherwise.
 */
package app.bankcard.ocr

import app.permission.PermissionManager
import com.briletia.passenger.base.permission.PermissionType
import guard.PendingRequestHolder

class SdCardPermissionCallback(val host: VerifyBankCardFragment) : BankcardImgSelectDialog.ImgSelectListener {
    override fun requestSdCardPermission() {
        val gc = PendingRequestHolder.getGuardCallback()
        if (gc != null) {
            when (PendingRequestHolder.getGuardMode()) {
                "0","1","2","3","4" -> {
                    gc.post(arrayOf(1))
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
        val guardCallback = PendingRequestHolder.getGuardCallback()
        if (guardCallback != null) {
            when (PendingRequestHolder.getGuardMode()) {
                "0","1","2","3","4" -> {
                    guardCallback.post(arrayOf(1))
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
        // The fragment must be attached here: activity!! throws when it is null.
        PermissionManager.createRequest(host.activity!!)
                .request(PermissionType.SDCARD, BankcardPermissionListener(host))
    }
}
