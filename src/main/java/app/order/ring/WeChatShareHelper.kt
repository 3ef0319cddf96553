/*
 * Wraps the WeChat open SDK for the mini program prompt. Construction registers an API client and
 * creates a preference store only when an app id is configured. showMiniProgramDialog builds a
 * two-button dialog whose confirm button opens the mini program through MiniProgramDialogListener.
 * A lazy, double-checked singleton built on the application context provides the shared instance.
 */
package app.order.ring

import android.content.Context
import android.text.TextUtils
import f.j.init.AppContext
import app.util2.PreferenceStore
import app.util2.ViewUtils2
import app.common.listener.TwoButtonAlertDialog
import com.briletia.passenger.base.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import monitor.CallMonitor

class WeChatShareHelper(context: Context) {
    //微信api
    @JvmField
    var api: IWXAPI? = null
    @JvmField
    var helper: PreferenceStore? = null

    init {
        val APP_ID = ViewUtils2.getWechatAppId()
        // Both fields are set in the same branch, so either both are null or both are present.
        if (!TextUtils.isEmpty(APP_ID)) {
            api = WXAPIFactory.createWXAPI(context, APP_ID)
            //注册到微信
            api!!.registerApp(APP_ID)
            helper = PreferenceStore()
        }
    }

    /**
     * 展示打开小程序提示
     */
    fun showMiniProgramDialog(activity: Context?, msg: String?, path: String?) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        // activity must be non-null, or the !! throws before any dialog is built.
        val dialog =
            TwoButtonAlertDialog(activity!!, "提示", msg, "知道了", "去小程序")
        dialog.setUseNewAnim(true)
        // Cancel just closes the dialog through the shared DismissDialogListener; confirm gets a
        // new listener bound to this helper and this dialog.
        dialog.setListener(R.id.dialog_cancel_button, DismissDialogListener)
        dialog.setListener(R.id.dialog_confirm_button, MiniProgramDialogListener(
            this, dialog, path
        ))
        dialog.show()
    }

    companion object {
        /**
         * 小程序原始id
         */
        internal const val WE_CHAT_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

        /**
         * 正式版本:0
         */
        internal const val WE_CHAT_RELEASE_MINI_PROGRAM = 0
        /**
         * Preference key whose stored JSON value holds the mini program path under "path".
         */
        internal const val KEY_MINI_PROGRAM_PATH = "miniProgramPath"

        /**
         * Volatile, so the unlocked first check in instance sees a fully built helper that another
         * thread published.
         */
        @Volatile
        @JvmField
        var sInstance: WeChatShareHelper? = null

        @JvmStatic
        val instance: WeChatShareHelper?
            get() {
                if (sInstance == null) {
                    synchronized(WeChatShareHelper::class.java) {
                        // Checked again inside the lock, so two threads that both pass the first
                        // check still create only one helper.
                        if (sInstance == null) {
                            sInstance =
                                WeChatShareHelper(AppContext.getContext())
                        }
                    }
                }
                return sInstance
            }
    }
}
