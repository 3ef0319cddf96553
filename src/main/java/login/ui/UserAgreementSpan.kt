/*
 * A clickable text span that opens the user agreement. A click routes to the in-app web view with
 * the agreement URL and a non-immersive flag. Drawing keeps the span's default link styling but
 * removes the underline. Both overrides run the same GuardState check before their own work.
 */
package login.ui

import app.client.modules.login.ui.LoginFragment
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import guard.GuardState

class UserAgreementSpan(val fragment: LoginFragment) : ClickableSpan() {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // isAdded guards the resources lookup, which needs an attached fragment; the transparent
        // highlight hides the tap flash on the TextView.
        if (fragment.isAdded && v is TextView) {
            v.highlightColor = fragment.resources.getColor(android.R.color.transparent)
        }
        //登录协议
        ARouter.getInstance()
            .build("/t3go_web_view/home")
            .withString(
                "url",
                AppCommonUtils.getLawUrl() + "ruleNameDetail?agreementType=1"
            )
            .withBoolean("key_isImmerse", false).navigation()
    }

    override fun updateDrawState(ds: TextPaint) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The parent applies the link color and turns the underline on, so the underline can only
        // be switched off after that call.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
