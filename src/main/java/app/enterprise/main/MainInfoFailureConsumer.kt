/*
 * Handles an error from the main page load. After logging, it hides loading and shows a toast: a
 * missing-department text for NoDepartException, and the network error string for anything else.
 * It then switches the view to state 2.
 */
package app.enterprise.main

import app.util2.showShortText
import android.text.TextUtils
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.PassengerUtils
import com.briletia.passenger.module.enterprise.exception.NoDepartException
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import com.briletia.passenger.module.entrance.R
import io.reactivex.functions.Consumer

class MainInfoFailureConsumer constructor(private val presenter: EnterpriseMainPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {

        notifyIdlingResource(1)
        logDefault("NewEnterpriseMainPresenter", "获取页面信息失败,throwable:$throwable")
        // A null view means the screen is gone; the log above still runs, but no view call is
        // made.
        if (presenter.view == null) {
            return
        }
        presenter.view!!.dismissLoading()
        val message: String = if (throwable is NoDepartException) {
            "用户没有部门信息"
        } else {
            AppCommonUtils.getStringRes(R.string.network_error)
        }
        notifyIdlingResource(1)
        if (!TextUtils.isEmpty(message)) {
            PassengerUtils.showShortText(message)
        }
        presenter.view!!.showState(2)
    }
}
