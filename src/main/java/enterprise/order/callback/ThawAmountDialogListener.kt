/*
 * Handles dismissal of the thaw-amount dialog by asking the server to release the frozen amount
 * for an order. It settles the shared pending state twice and closes the dialog. It then sends
 * enterprise/v1/pay/thawFreezeAmount with the order id and coupon ids, and RequestStateCallback
 * handles the reply.
 */
package enterprise.order.callback

import android.text.TextUtils
import app.util2.PassengerUtils
import app.util2.getNetProvider
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import guard.PendingRequestHolder

/**
 * 解冻金额弹窗点击事件
 */
class ThawAmountDialogListener(
    private val repository: EnterpriseRepository,
    private val orderId: String?,
    private val couponIds: List<Long>?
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
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // TextUtils.isEmpty is true for both null and "", so no request goes out without an order
        // id; the dialog is still closed first.
        if (TextUtils.isEmpty(orderId)) return
        // The request needs presenter!!.netGroup, so the presenter must be ready.
        if (!repository.checkPresenterReady("解冻金额")) return
        val netMap =
            ModelNetMap(
                "enterprise/v1/pay/thawFreezeAmount",
                repository.presenter!!.netGroup
            )
        netMap.put("requisitionUuid", orderId)
        // couponIds is passed through with no null or empty check.
        netMap.put("couponIdList", couponIds)
        //请求网络
        PassengerUtils.getNetProvider()!!.request(
            netMap,
            RequestStateCallback(repository)
        )
    }


}
