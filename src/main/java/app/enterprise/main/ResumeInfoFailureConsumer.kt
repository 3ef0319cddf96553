/*
 * Handles an error when data is reloaded after the page returns. It logs, hides loading and toasts
 * the network error string. Unlike the main-load failure, it never calls showState, so the current
 * page state and any previously bound data stay on screen.
 */
package app.enterprise.main

import app.util2.showShortText
import android.text.TextUtils
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.PassengerUtils
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import com.briletia.passenger.module.entrance.R
import io.reactivex.functions.Consumer

/**
 * 重新返回页面获取信息失败
 */
class ResumeInfoFailureConsumer constructor(private val presenter: EnterpriseMainPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {

        notifyIdlingResource(1)
        logDefault("NewEnterpriseMainPresenter", "页面重新显示后获取信息失败,throwable:$throwable")
        // Returns before any view call when the view is detached.
        if (presenter.view == null) {
            return
        }
        presenter.view!!.dismissLoading()
        val message = AppCommonUtils.getStringRes(R.string.network_error)
        notifyIdlingResource(1)
        if (!TextUtils.isEmpty(message)) {
            PassengerUtils.showShortText(message)
        }
    }
}
