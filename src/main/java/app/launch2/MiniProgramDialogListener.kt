/*
 * On dialog dismissal it runs the GuardState check, dismisses the dialog, and launches a WeChat
 * mini program named by the uri's "unionid" query parameter at its "path" parameter. The activity
 * is then finished with no transition, whether the launch happened or not.
 */
package app.launch2

import android.net.Uri
import android.text.TextUtils
import app.common.AppCommonUtils
import app.log.logWithStackInfo
import app.wx.WeChatHolder
import com.t3.common.utils.LogType
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import guard.GuardState

class MiniProgramDialogListener(private val activity: DeepLinkActivity, private val uri: Uri) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        dialog.dismissWithAnimation()
        val userName = uri.getQueryParameter("unionid")
        // A missing or empty unionid only logs a warning; the activity still finishes below.
        if (!TextUtils.isEmpty(userName)) {
            // A missing path is turned into a non-null string before it goes into the request.
            val path = AppCommonUtils.toNonNullString(uri.getQueryParameter("path"))
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            req.path = path
            // In the WeChat SDK, type 0 selects the release version of the mini program.
            req.miniprogramType = 0
            // WeChatHolder.wxApi must be created before this dismissal. If it is not, the
            // exception skips the finish calls below.
            val api = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
            api.sendReq(req)
        } else {
            logWithStackInfo("Dispatcher", "Start wechat mini program failed, userName cannot be null.", LogType.LEVEL_WARNING)
        }
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
