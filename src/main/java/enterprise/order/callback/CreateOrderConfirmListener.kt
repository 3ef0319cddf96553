/*
 * Handles dismissal of the order-creation result dialog. It settles the shared pending state and
 * closes the dialog with animation. A successful creation then goes on to
 * repository.showAdvancePay with the order entity and id. A failed one sends the
 * enterprise/v2/apply/createRequisition request for orderId, and EnterpriseCreateOrderCallback
 * handles the response.
 */
package enterprise.order.callback

import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.getNetProvider
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import guard.PendingRequestHolder

/**
 * 创建订单确认
 */

class CreateOrderConfirmListener(
    private val repository: EnterpriseRepository,
    private val success: Boolean,
    private val orderInfo: ExpressCreateOrderEntity?,
    private val id: String?,
    private val orderId: String?
) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        sweetAlertDialog.dismissWithAnimation()
        if (success) {
            logDefault(repository.logTag3, "创建订单 网络请求 Success 跳转收银台")
            // Only the success path uses orderInfo and id; the failure path needs only orderId.
            repository.showAdvancePay(orderInfo, id)
        } else {
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // The request reads presenter!!.netGroup, so it is built only when checkPresenterReady
            // passes; otherwise the dialog just closes.
            if (repository.checkPresenterReady("创建行程")) {
                var netMap =
                    ModelNetMap(
                        "enterprise/v2/apply/createRequisition",
                        repository.presenter!!.netGroup
                    )

                // orderId is nullable and is not checked here, unlike in ThawAmountDialogListener.
                netMap.put("requisitionUuid", orderId)
                PassengerUtils.getNetProvider()!!.request(
                    netMap,
                    EnterpriseCreateOrderCallback(repository)
                )
            }
        }
    }
}
