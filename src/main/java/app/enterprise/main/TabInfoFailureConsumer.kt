/*
 * Handles an error while loading scene rules after a tab switch. It logs, hides loading, toasts
 * the network error string and switches the rule view to its error layout. The page state is not
 * changed, so only the rule area shows the failure.
 */
package app.enterprise.main

import app.util2.showShortText
import android.text.TextUtils
import android.view.View
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.PassengerUtils
import com.briletia.passenger.module.enterprise.main.EnterpriseMainPresenter
import com.briletia.passenger.module.entrance.R
import io.reactivex.functions.Consumer

/**
 * 点击tab切换后获取页面信息失败
 */
class TabInfoFailureConsumer constructor(private val presenter: EnterpriseMainPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {

        notifyIdlingResource(1)
        logDefault("NewEnterpriseMainPresenter", "点击tab切后获取页面信息失败,throwable:$throwable")
        if (presenter.view == null) {
            return
        }
        presenter.view!!.dismissLoading()
        val message = AppCommonUtils.getStringRes(R.string.network_error)
        notifyIdlingResource(1)
        if (!TextUtils.isEmpty(message)) {
            PassengerUtils.showShortText(message)
        }
        // The error layout and image are shown, while the list and both empty indicators are
        // hidden. This keeps the error from appearing together with an empty notice or a stale
        // list.
        presenter.view!!.ruleView.apply {
            errorLayout.visibility = View.VISIBLE
            errorImage.visibility = View.VISIBLE
            ruleList.visibility = View.GONE
            emptyImage.visibility = View.GONE
            emptyText.visibility = View.GONE
        }
    }
}
