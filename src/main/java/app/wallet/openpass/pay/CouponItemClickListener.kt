/*
 * Handles a tap on a wallet coupon item by opening the passenger H5 coupon page in the routed web
 * view, with immersive mode on. The position, view and item arguments are not read, so every item
 * opens the same page. A single shared listener is kept in the companion object.
 */
package app.wallet.openpass.pay

import android.view.View
import app.adapter.ItemClickListener
import app.common.AppCommonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.wallet.entity.WalletCouponEntity
import guard.GuardState

class CouponItemClickListener : ItemClickListener<WalletCouponEntity.LatestBean> {
    override fun onItemClick(position: Int, view: View?, item: WalletCouponEntity.LatestBean?) {
        // read kept for its class initialization side effect
        WalletTripFragment.DEFAULT_INT
        // When a GuardState callback is set, modes "0" to "4" send it event 1. Any other mode
        // clears the callback under GuardState.lock, so later checks skip it.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The URL is the H5 base with "coupon" appended directly; no separator is added here.
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", AppCommonUtils.getPassengerH5Url() + "coupon")
            .withBoolean("key_isImmerse", true).navigation()
    }

    companion object {
        val instance = CouponItemClickListener()
    }
}
