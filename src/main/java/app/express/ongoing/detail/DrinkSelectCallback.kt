/*
 * Handles the reply to the drink query on the ongoing-trip screen and drives the view's
 * drink-safety banner. A code-200 reply with data and a view builds a type-1 banner from the
 * reply's tip texts when isHowDrink is true, and otherwise clears the banner with null. Every
 * failure, including a 200 reply without data, also clears the banner through onError. onStart and
 * onComplete only run the guard check.
 */
package app.express.ongoing.detail

import app.net.callback.NetCallback
import app.log.logDefault
import app.util.CommonHelper
import com.briletia.passenger.baselib.data.entity.DrinkBannerEntity
import com.briletia.passenger.business.entity.OrderDrinkSelectEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

private const val TAG = "t3log_ongoing_DalraVanGoingPresenter"

/**
 * Reports to the active guard handle for known modes, otherwise clears it.
 */
private fun checkGuard() {
    if (GuardState.current != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.current.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.current = null
        }
    }
}

/**
 * <p>查询是否酒驾的回调</p>
 * @param presenter     {@link DalraVanGoingPresenter}
 */
open class DrinkSelectCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<OrderDrinkSelectEntity> {

    override fun onStart(tag: String) {
        checkGuard()
    }

    override fun onSuccess(tag: String, code: Int, data: OrderDrinkSelectEntity?, msg: String) {
        checkGuard()
        checkGuard()
        // If the view is null, onError still runs, but its safe call then only logs.
        if (code == 200 && presenter.view != null && data != null) {
            logDefault(TAG, "getOrderSelectDrink -> success -> showDrinkSafeBanner, [howDrink] : " + data.isHowDrink())
            if (data.isHowDrink()) {
                val drinkBannerEntity = DrinkBannerEntity()
                // Type 1 is the only banner type built here; the title and button labels come
                // straight from the reply.
                drinkBannerEntity.type = 1
                drinkBannerEntity.title = data.drinkTips
                drinkBannerEntity.btnYesTitle = data.sureTips
                drinkBannerEntity.btnNoTitle = data.denyTips
                presenter.view?.showDrinkSafeBanner(drinkBannerEntity)
            } else {
                presenter.view?.showDrinkSafeBanner(null)
            }
        } else {
            onError(tag, code, msg)
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        checkGuard()
        CommonHelper.logConcat("getOrderSelectDrink -> fail -> showDrinkSafeBanner, [errorCode] : ", code, TAG)
        presenter.view?.showDrinkSafeBanner(null)
    }

    override fun onComplete(tag: String) {
        checkGuard()
    }
}
