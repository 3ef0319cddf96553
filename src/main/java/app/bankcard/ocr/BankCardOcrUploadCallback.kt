/*
 * Uploads a captured card image. Once the server returns a token entity, it starts the OCR request
 * whose reply BankCardNoCallback handles, using the entity's uuid. The temporary image file is
 * deleted on both the success path and the error path. A failed upload ends the flow through
 * VerifyBankCardPresenter.finishVerify. pulseGuardState is shared by the callbacks in this package
 * and runs at the start of each callback.
 */
package app.bankcard.ocr

import app.log.logDefault
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.briletia.passenger.usercenter.entity.PrivateImgTokenEntity
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter
import guard.GuardState
import java.io.File

// 守卫状态：模式为 "0".."4" 时通知当前守卫，否则清除守卫
internal fun pulseGuardState() {
    // Returns at once when no guard is active. Clearing the guard takes GuardState.lock, while the
    // signal call is made without it.
    if (GuardState.active == null) return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.active.signal(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.active = null }
    }
}

class BankCardOcrUploadCallback(
    val presenter: VerifyBankCardPresenter,
    val imageFile: File,
) : NetCallback<PrivateImgTokenEntity> {
    override fun onStart(tag: String) {
        pulseGuardState()
    }

    override fun onError(
        tag: String,
        code: Int,
        msg: String,
    ) {
        pulseGuardState()
        runCatching { imageFile.delete() }
        // 上传失败
        VerifyBankCardPresenter.finishVerify(presenter)
    }

    override fun onSuccess(
        tag: String,
        code: Int,
        data: PrivateImgTokenEntity?,
        msg: String,
    ) {
        pulseGuardState()
        handleUploadResult(tag, code, data, msg)
    }

    fun handleUploadResult(
        tag: String,
        code: Int,
        entity: PrivateImgTokenEntity?,
        msg: String,
    ) {
        pulseGuardState()

        // 清理临时文件
        if (imageFile.exists()) {
            try {
                imageFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        pulseGuardState()

        logDefault(presenter.TAG, JsonUtils2.toJson(entity))
        // Without a view the OCR request is not started. The image file has already been removed
        // at this point.
        if (presenter.view == null) return

        if (entity != null && code == 200) {
            // 获取卡号识别
            fetchBankCardNumber(presenter, entity.uuid)
        } else {
            // A null entity or a code other than 200 is handled like a failed upload and ends
            // verification through finishVerify.
            onError(tag, code, msg)
        }
    }

    private fun fetchBankCardNumber(
        presenter: VerifyBankCardPresenter,
        uuid: String?,
    ) {
        pulseGuardState()
        pulseGuardState()

        // The upload's uuid is sent as fileId. The reply goes to a new BankCardNoCallback bound to
        // the same presenter.
        val params = CommonHelper.newModelNetMap("common/v1/get/ocrInfo", "fileId", uuid)
        params["ocrType"] = 4

        NetRequestHandler.getProvider(null).request(params, BankCardNoCallback(presenter))
    }

    override fun onComplete(tag: String) {
        pulseGuardState()
    }
}
