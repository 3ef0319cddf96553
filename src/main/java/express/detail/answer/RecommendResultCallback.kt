/*
 * Turns a recommendation result into a request for one more business type on the waiting order.
 * The untyped result is cast to AnswerRecommendEntity and copied into a single-entry
 * VehicleInfoEntity list. That list is passed to presenter.requestMoreBusinessType together with
 * the order UUID and the answer config's bubblingId.
 */
package express.detail.answer

import app.callback.ResultCallback
import app.common.AppCommonUtils
import com.briletia.passenger.module.brivitia.data.AnswerRecommendEntity
import com.briletia.passenger.module.brivitia.data.VehicleInfoEntity
import guard.GuardState

class RecommendResultCallback(private val fragment: DalraVanAnswerFragment) :
    ResultCallback<Any?> {
    override fun call(data: Any?) {
        // The cast accepts null but throws ClassCastException if data is of any other type.
        val entity = data as AnswerRecommendEntity?
        // Shared guard: record the hit for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Results that isEmptyObject treats as empty end here and send nothing.
        if (!AppCommonUtils.isEmptyObject(entity)) {
            val presenter = fragment.presenter
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            val vehicleList = ArrayList<VehicleInfoEntity>()
            // Fields are copied in the constructor's order: expandBizLine, bizType, vehicleLevel,
            // recommendProductLineName, and then the fixed value 1.
            vehicleList.add(
                VehicleInfoEntity(
                    entity!!.expandBizLine,
                    entity.bizType,
                    entity.vehicleLevel,
                    entity.recommendProductLineName,
                    1
                )
            )
            val answerConfig = presenter.answerConfig
            // No request is made without an answer config or without a view on the presenter.
            if (answerConfig != null) {
                val bubblingId = answerConfig.bubblingId
                if (presenter.view != null && !vehicleList.isEmpty()) {
                    // The order UUID comes from the view's extendDelegate at this moment, and the
                    // trailing true is passed through unchanged.
                    presenter.requestMoreBusinessType(
                        presenter.view!!.extendDelegate.orderUuid,
                        bubblingId,
                        vehicleList,
                        true
                    )
                }
            }
        }
    }
}
