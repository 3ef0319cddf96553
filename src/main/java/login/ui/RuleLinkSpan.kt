/*
 * Turns a span of text into a link that opens the taxi rules list in the in-app web view page. The
 * link is drawn without the usual underline.
 */
package login.ui

import app.client.modules.login.ui.LoginFragment
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter

class RuleLinkSpan(
    private val host: LoginFragment
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Clearing the highlight needs the fragment's resources, so it runs only while the
        // fragment is added and the widget is a TextView. Navigation still happens either way.
        if (host.isAdded && widget is TextView) {
            widget.highlightColor =
                host.resources.getColor(android.R.color.transparent)
        }
        // The target URL is the law base URL with "taxiRuleList" appended, opened in non-immersive
        // mode.
        ARouter.getInstance()
            .build("/t3go_web_view/home")
            .withString(
                "url",
                AppCommonUtils.getLawUrl() + "taxiRuleList"
            )
            .withBoolean("key_isImmerse", false)
            .navigation()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
