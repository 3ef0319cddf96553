/*
 * Validates the nickname before confirming an InputDialog.
 */
package app.usercenter.authdialog

import app.util2.showShortText
import android.text.TextUtils
import android.view.View
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class NicknameSaveClickListener(private val host: InputDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        checkRuntimeGuard()
        // An empty nickname keeps the dialog open and shows a short message saying the nickname
        // cannot be empty; otherwise the dialog closes and any confirm listener gets the clicked
        // view.
        if (TextUtils.isEmpty(host.editText.content)) {
            PassengerUtils.showShortText("昵称不能为空")
        } else {
            host.dismissDialog()
            val listener1 = host.confirmListener
            if (null != listener1) {
                listener1.onConfirm(v)
            }
        }
        // Tracking runs on both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
