/*
 * Asks the server whether a requisition can be created, once for each Rx subscription. It first
 * runs the same GuardState check as the callbacks, then sends ownerUuid and requisitionUuid to the
 * enterprise/v1/apply/checkIsCreateRequisition path.
 */
package app.enterprise.apply

import com.t3.network.common.ModelNetMap
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.util.CommonHelper
import guard.GuardState

/**
 * @描述: 校验是否可创建用车单
 */
class CreateRequisitionCheck(private val client: CashierState, private val ownerUuid: String, private val requisitionUuid: String) : ObservableOnSubscribe<Any> {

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
        val uploadMap = CommonHelper.newModelNetMapWithKey("enterprise/v1/apply/checkIsCreateRequisition", ownerUuid, "requisitionUuid", requisitionUuid)
        // Nothing is emitted here; the emitter is handed to AdvancePayObserver together with
        // client, and that observer handles the response.
        client.state.request(uploadMap, AdvancePayObserver(client, e))
    }
}
