/*
 * Confirm-button listener of the mini program prompt: it closes the prompt, reads the saved mini
 * program path from the owner's preference store, and asks the owner's WeChat API to open the
 * release mini program at that path.
 */
package app.order.ring

import app.common.listener.TwoButtonAlertDialog
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import monitor.CallMonitor
import org.json.JSONObject

/**
 * 打开微信小程序监听
 */
class MiniProgramDialogListener(
    private val owner: WeChatShareHelper,
    private val dialog: TwoButtonAlertDialog,
    private val path: String?
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        // this.dialog is the TwoButtonAlertDialog given to the constructor, shadowed here by the
        // parameter of the same name.
        this.dialog.dismissWithAnimation()

        //打开微信小程序
        val info = owner.helper!!
            .getString(WeChatShareHelper.KEY_MINI_PROGRAM_PATH)
        // Stays empty if the stored value is missing or not JSON; for example {"path":"pages/a"}
        // gives "pages/a", and JSON without a path key gives "" from optString.
        var infoJson = ""
        try {
            infoJson = JSONObject(info).optString("path")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = WeChatShareHelper.WE_CHAT_MINI_PROGRAM_ID
        req.path = infoJson
        req.miniprogramType = WeChatShareHelper.WE_CHAT_RELEASE_MINI_PROGRAM
        // The owner sets api and helper only when a WeChat app id exists, so both !! calls rely on
        // that.
        owner.api!!.sendReq(req)
    }
}
