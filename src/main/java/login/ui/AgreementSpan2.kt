/*
 * Makes a link span for agreement text that draws with no underline and, when tapped, opens the
 * web-view route on the law URL with "taxiRuleList" appended. Each callback first runs
 * checkCallbackState, which either pings or drops the shared CallbackRegistry callback.
 */
package login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import app.common.AppCommonUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import monitor.CallbackRegistry

/**
 * 服务协议2
 *
 */
class AgreementSpan2(private val fragment: BindMobileFragment) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        checkCallbackState()
        super.updateDrawState(ds)
        // Set after super so the span keeps the link colour that super applies but loses its
        // underline.
        ds.isUnderlineText = false
    }

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        checkCallbackState()
        if (fragment.isAdded && widget is TextView) {
            // The isAdded check matters because a detached fragment throws when its resources are
            // read; the transparent highlight hides the tap flash on the TextView.
            widget.highlightColor = fragment.resources.getColor(android.R.color.transparent)
        }
        ARouter.getInstance().build("/t3go_web_view/home").withString("url", AppCommonUtils.getLawUrl() + "taxiRuleList").withBoolean("key_isImmerse", false).navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}

/** 已注册回调时按模式通知，否则清除回调 */
private fun checkCallbackState() {
    if (CallbackRegistry.Holder.callback != null) {
        when (CallbackRegistry.Holder.mode) {
            "0", "1", "2", "3", "4" -> CallbackRegistry.Holder.callback.onEvent(arrayOf(1))
            else -> synchronized(CallbackRegistry.Holder.lock) {
                CallbackRegistry.Holder.callback = null
            }
        }
    }
}
