/*
 * Receives the result of the no-pass guide request for ExpressCallPresenter. Each of onStart,
 * onError, onSuccess and onComplete calls PendingRequestHolder.removePending(1). On code 200 with
 * showFlag set, and while the presenter has a view, it opens the "/open_pass_pay/home" route
 * through ARouter. The guide image and content are passed to that route as extras. Any other code
 * goes to onError, which only logs.
 */
package app.express.call.callback

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.business.entity.NoPassGuideEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import app.net.callback.NetCallback
import app.util.CommonHelper
import guard.PendingRequestHolder

class NoPassGuideCallback(val presenter: ExpressCallPresenter) : NetCallback<NoPassGuideEntity> {
    override fun onError(tag: String, code: Int, error: String) {
        PendingRequestHolder.removePending(1)
        // Logs the error text under the presenter's log tag; nothing is shown to the user.
        CommonHelper.logConcatTwo(error, "", presenter.logTag)
    }

    override fun onSuccess(tag: String, code: Int, result: NoPassGuideEntity?, ex: String) {
        PendingRequestHolder.removePending(1)
        PendingRequestHolder.removePending(1)
        // A 200 response with a null result or showFlag false ends here without navigating.
        if (code == 200) {
            if (result != null && result.showFlag) {
                presenter.view?.let {
                    ARouter.getInstance().build("/open_pass_pay/home")
                            .withString("nopass_guide_image", result.guidePageImage)
                            .withString("nopass_guide_content",
                                    result.guidePageContent)
                            .withBoolean("nopass_isguide", true)
                            .navigation()
                }
            }
        } else {
            // A non-200 code is handled as an error, with ex used as the logged message.
            onError(tag, code, ex)
        }
    }

    override fun onComplete(tag: String) {
        PendingRequestHolder.removePending(1)
    }

    override fun onStart(tag: String) {
        PendingRequestHolder.removePending(1)
    }
}
