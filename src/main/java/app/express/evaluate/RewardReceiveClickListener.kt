/*
 * On a click, sends an integral/reward/receive request for the current order's uuid (as routeUuid)
 * and the award's memberId, with ReceiveAwardCallback handling the reply, then reports the click
 * to Sensors auto-tracking.
 */
package app.express.evaluate

import android.view.View
import app.common.AppCommonUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.baselib.data.entity.UnReceivedAwardEntity
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter

class RewardReceiveClickListener(
    private val view: ExpressEvaluateFragment,
    private val award: UnReceivedAwardEntity
) : View.OnClickListener {

    override fun onClick(clickedView: View) {
        hideHolder()
        val presenter: ExpressEvaluatePresenter = view.presenter
        // orderEntity is force-unwrapped: with no order set, this throws, and neither the request
        // nor the click tracking happens.
        val uuid = view.orderEntity!!.uuid
        val memberId = award.memberId
        hideHolder()
        val map = ModelNetMap("integral/reward/receive", presenter.netGroup)
        map.put("routeUuid", uuid)
        map.put("memberId", memberId)
        AppCommonUtils.getApiService().request(map, ReceiveAwardCallback(presenter))
        // Runs only after the request has been handed to the API service.
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
    }
}
