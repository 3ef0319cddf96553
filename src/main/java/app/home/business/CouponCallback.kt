/*
 * Handles the home coupon request. A 200 reply hands the coupon data to the fragment's card view
 * and may post a new-coupon reminder through the router. Any other code goes to onError, which
 * clears the coupon info, so a failed request and a non-200 reply look the same on screen.
 */
package app.home.business

import com.briletia.passenger.module.entrance.data.HomeCouponEntity
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.router.IHomeRouterService
import app.net.callback.NetCallback
import app.router.Router
import app.router.RouterBody
import guard.GuardState

class CouponCallback(private val owner: HomePresenter.CouponOwner) : NetCallback<HomeCouponEntity> {
    override fun onError(requestId: String, code: Int, msg: String) {
        GuardState.notifyOrReset(1)
        // The view is cast to HomeFragment, so any other view type throws here.
        if (owner.presenter.view != null) ((owner.presenter.view) as HomeFragment).clearCouponInfo(null)
    }

    override fun onSuccess(requestId: String, code: Int, data: HomeCouponEntity?, msg: String) {
        GuardState.notifyOrReset(1)
        GuardState.notifyOrReset(1)
        if (code == 200) {
            // With code 200 the data may still be null, and it is passed on as null; a null
            // cardView skips the update.
            if (owner.presenter.view != null) {
                (owner.presenter.view as HomeFragment).cardView?.setCouponInfo(data)
            }
            // The reminder is posted even when no view is attached, but only when data is present
            // and its red-marker flag is set.
            if (data != null && data.isShowCouponRed) Router.post(
                    IHomeRouterService::class.java, RouterBody("NEW_COUPON_REMIND", ""))
        } else onError(requestId, code, msg)
    }

    override fun onComplete(requestId: String) {
        GuardState.notifyOrReset(1)
    }

    override fun onStart(requestId: String) {
        GuardState.notifyOrReset(1)
    }
}
