/*
 * Turns an address-search failure into an empty result list for the same keyword and city. The
 * error is logged and not passed on.
 */
package app.passenger.address.select

import app.log.logDefault
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import io.reactivex.functions.Consumer

/**
 * 地址搜索失败 Consumer, 向视图回传空的搜索结果.
 */
class SearchErrorConsumer(
    val presenter: SelectDestPresenterV2,
    val searchKeyword: String?,
    val searchCity: String?
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        checkPendingGuard()
        logDefault("SelectDestPresenterV2", "searchAMapAddress -> error = $throwable")
        // When the view is null nothing is shown. Otherwise the view is assumed to be a
        // SelectDestFragmentV2.
        if (presenter.view != null) {
            (presenter.view as SelectDestFragmentV2).showSearchAddressList(ArrayList(), searchKeyword, searchCity)
        }
    }
}
