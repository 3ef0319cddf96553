/*
 * Runs when the mini-program prompt dialog is dismissed. It closes the dialog, then reads a stored
 * value from shared preferences and passes it through ViewUtils2.encrypt. The result is parsed as
 * JSON to take its "path" field. It then creates the shared WxApiHolder if none exists and sends a
 * WXLaunchMiniProgram request through its API with that path.
 */
package app.order.trip.callback

import android.content.Context
import f.j.init.AppContext
import app.util2.ViewUtils2
import app.wechat.WxApiHolder
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.order.tripv2.TripFragment
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import monitor.Monitor
import org.json.JSONObject

class MiniProgramDialogListener(private val fragment: TripFragment) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // hand the call to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        // The dialog is closed before any reading or launching, so it goes away even if what
        // follows fails.
        dialog.dismissWithAnimation()

        var wxPath = ""
        // Any exception from reading, transforming or parsing is only printed, and wxPath stays as
        // the empty string it started with.
        try {
            val miniProgramPath = AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                    .getString("String-miniProgramPath", "")
            val resultMap = JSONObject(ViewUtils2.encrypt(miniProgramPath))

            wxPath = resultMap.optString("path")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val context = fragment.getContext()
        // This is double-checked locking on the class object. The first dismiss builds the holder
        // from this fragment's context, and later calls reuse that instance whichever fragment
        // they come from.
        if (WxApiHolder.instance == null) {
            synchronized(WxApiHolder::class.java) {
                if (WxApiHolder.instance == null) {
                    WxApiHolder.instance = WxApiHolder(context)
                }
            }
        }
        // The block above has just filled instance if it was missing, so the non-null assertion
        // relies on nothing clearing it in between.
        val holder = WxApiHolder.instance!!
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 小程序原始id
        req.path = wxPath //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        req.miniprogramType = 0 //可选打开 开发版，体验版和正式版
        holder.api.sendReq(req)
    }
}
