/*
 * Opens the stored url in "/t3go_web_view/home" in immersive mode once a login check reports true;
 * on false the page is not shown.
 */
package app.home.router

import app.callback.ResultCallback
import app.util.CommonHelper
import app.log.CommonUtils

class WebViewCallback(val url: String) : ResultCallback<Any?> {
    override fun call(param: Any?) {
        val hasLogin = param as Boolean
        CommonUtils.hideDialog()
        if (hasLogin) {
            CommonHelper.navigateWithParams(
                "/t3go_web_view/home",
                "url",
                url,
                "key_isImmerse",
                true
            )
        }
    }
}
