/*
 * Handles a tap on one coupon row, keyed by the coupon and its adapter position. Status 1 sends a
 * getCoupon request with the user's current city code and the coupon, reward and sub-reward ids,
 * and passes the position to CouponRequestCallback so that row can be updated. Status 2 closes the
 * dialog, and any other status does nothing.
 */
package app.coupon.center

import android.view.View
import app.callback2.LocationStore
import app.net.client.NetRequestHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.business.entity.CouponCenterEntity
import guard.GuardState

class CouponClickListener(val adapter: CouponAdapter, val coupon: CouponCenterEntity.CouponListBean,val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        checkGuardState()
        // When the adapter has no click listener, only the tracking call runs; the listener must
        // be a CouponCenterDialog, or the cast throws.
        adapter.clickListener?.also {
            val dialog = it as CouponCenterDialog
            checkGuardState()
            if (coupon.couponStatus == 1) {
                val presenter = dialog.presenter
                // The request is tagged with the presenter's network group.
                val map = ModelNetMap("passenger/v1/getCoupon", presenter.netGroup)
                map.put("amapCityCode", LocationStore.getUserCurrentLocation().cityCode)
                map.put("couponId", coupon.couponId)
                map.put("rewardId", coupon.rewardId)
                map.put("subRewardId", coupon.subRewardId)
                NetRequestHandler.getInstance(null).request(map, CouponRequestCallback(presenter, position))
            } else if (coupon.couponStatus == 2) {
                dialog.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Either hands the guard handler its value or clears the handler, depending on the guard mode
    private fun checkGuardState() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }
}
