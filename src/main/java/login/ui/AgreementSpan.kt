/*
 * A clickable span for the bind-mobile screen's agreement text. Tapping it routes to a web page
 * whose URL is the law base URL plus a fixed agreement query. Its draw state keeps the link
 * styling but without an underline.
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
import probe.Probe

class AgreementSpan(
    bindMobileFragment: BindMobileFragment
) : ClickableSpan() {

    /**
     * Held so onClick can check whether the fragment is attached and read its resources.
     */
    val mFragment: BindMobileFragment = bindMobileFragment

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        checkProbe()
        // Fragment.getResources throws when the fragment is detached, so the tap highlight is
        // cleared only while it is attached; a transparent highlight stops the span from flashing
        // a selection background.
        if (mFragment.isAdded && view is TextView) {
            view.highlightColor =
                mFragment.getResources().getColor(android.R.color.transparent)
        }
        // No separator is inserted, so getLawUrl() must end with one; with a base of "host/" the
        // URL becomes "host/ruleNameDetail?agreementType=1".
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", AppCommonUtils.getLawUrl() + "ruleNameDetail?agreementType=1")
            .withBoolean("key_isImmerse", false)
            .navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun updateDrawState(ds: TextPaint) {
        checkProbe()
        super.updateDrawState(ds)
        // The super call applies the link color and an underline, so the underline is turned off
        // afterwards and the link color stays.
        ds.isUnderlineText = false
    }

    // Reports to the registered probe listener, or drops it when the mode is not one of "0".."4".
    private fun checkProbe() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }
}
