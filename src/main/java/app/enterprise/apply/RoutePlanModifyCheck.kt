/*
 * Asks the server whether a route plan can be modified, once for each Rx subscription. After the
 * GuardState check it sends ownerUuid and routePlanUuid to the
 * enterprise/v1/route/checkIsModifyRoutePlan path.
 */
package app.enterprise.apply

import com.t3.network.common.ModelNetMap
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.util.CommonHelper
import guard.GuardState

/**
 * @描述: 校验是否可修改行程计划
 */
class RoutePlanModifyCheck(private val client: CashierState, private val ownerUuid: String, private val routePlanUuid: String) : ObservableOnSubscribe<Any> {

    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<Any>) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }

        val uploadMap = CommonHelper.newModelNetMapWithKey("enterprise/v1/route/checkIsModifyRoutePlan", ownerUuid, "routePlanUuid", routePlanUuid)
        // The result reaches the subscriber through AdvancePayObserverAlt, which holds the
        // emitter; this method emits nothing itself.
        client.state.request(uploadMap, AdvancePayObserverAlt(client, e))
    }
}
