/*
 * Network callback for the business-line city list request owned by T3SelectCityPresenter. onStart
 * shows a loading indicator, onSuccess passes the list to the view or falls through to onError,
 * onError only logs, and onComplete dismisses the loading indicator. Each of these entry points
 * first runs the GuardState check, and every view call is skipped when the presenter has no view.
 */
package app.selectcity.ui

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import guard.GuardState

class CitySelectCallback(val presenter: T3SelectCityPresenter) : NetCallback<ListEntity<T3BusinessLineCityEntity>> {

    override fun onStart(requestTag: String) {
        // 模式为 0~4 时上报，否则清除 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        presenter.view?.showLoadingWithText("");
    }

    override fun onError(requestTag: String, code: Int, tips: String) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The code and tips are joined with no separator, so code 500 with tips timeout is logged
        // as 500timeout. The loading indicator is left for onComplete to dismiss.
        logDefault("T3SelectCityPresenter", "$code$tips")
    }

    override fun onSuccess(requestTag: String, code: Int, result: ListEntity<T3BusinessLineCityEntity>?, tips: String) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        var listEntity: ListEntity<T3BusinessLineCityEntity>? = result as ListEntity<T3BusinessLineCityEntity>?
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Only code 200 with a non-null result counts as success. Any other code, or a 200 with a
        // null result, is passed to onError with the same tag and tips.
        if (code == 200 && null != listEntity) {
            presenter.view?.setCityList(listEntity!!.list)
        } else {
            onError(requestTag, code, tips)
        }
    }

    override fun onComplete(requestTag: String) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        presenter.view?.dismissLoading()
    }

}
