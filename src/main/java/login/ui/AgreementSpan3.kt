/*
 * Makes a span of login text open the agreement page. A tap runs the ResultHook check, clears the
 * TextView's press highlight while the fragment is added, routes to the web view with
 * agreementType=1 and records the click. Drawing runs the same check and keeps the link color but
 * drops the underline.
 */
package login.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.common.AppCommonUtils
import hook.ResultHook

open class AgreementSpan3(val fragment: LoginMobileFragment) : ClickableSpan() {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Known modes notify the registered callback; any other mode unregisters it.
        if (ResultHook.callback != null) {
            // The mode is compared as a string, so a null mode falls to the else branch and clears
            // the callback.
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // Resources are read through the fragment only while it is added, since a detached
        // fragment has no host context to supply them.
        if (fragment.isAdded) {
            if (view is TextView) {
                fragment.resources.getColor(android.R.color.transparent).let(view::setHighlightColor)
            }
        }
        // The suffix is appended with no separator, so any slash between base and path must come
        // from getLawUrl. Navigation happens even when the fragment is not added.
        ARouter.getInstance().build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getLawUrl() + "ruleNameDetail?agreementType=1")
                .withBoolean("key_isImmerse", false).navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun updateDrawState(tp: TextPaint) {
        if (ResultHook.callback != null) {
            when (ResultHook.mode) {
                "0" -> ResultHook.callback?.onResult(arrayOf(1))
                "1" -> ResultHook.callback?.onResult(arrayOf(1))
                "2" -> ResultHook.callback?.onResult(arrayOf(1))
                "3" -> ResultHook.callback?.onResult(arrayOf(1))
                "4" -> ResultHook.callback?.onResult(arrayOf(1))
                else -> {
                    synchronized(ResultHook.lock) {
                        ResultHook.callback = null
                    }
                }
            }
        }
        // super applies the paint's link color and turns the underline on, so the underline can
        // only be cleared after it.
        super.updateDrawState(tp)
        tp.isUnderlineText = false
    }

}
