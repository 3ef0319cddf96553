/*
 * Receives the cashier-order response and turns it into the PaymentCashierBean that the payment
 * detail layout displays. onStart shows a loading dialog unless `silent` is set, and onComplete
 * dismisses it. onSuccess sends a non-200 or empty result to onError. Otherwise it copies the
 * response fields, the pay items with their coupon data and the integral message into a new bean,
 * then binds it. onError retries payment through the presenter for code 5009 and otherwise binds
 * null. Every method first calls removeGuard, which reads and may clear the shared GuardState.
 */
package app.pay.elderly.callback

import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.OrderCashierEntity
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter
import app.net.callback.NetCallback
import app.util2.JsonUtils2
import guard.GuardState

/**
 * `silent` only controls whether onStart shows loading. `orderNo` is what handlePayment receives
 * when onError retries.
 */
class CashierOrderCallback(private val presenter: ElderlyPaymentPresenter, private val silent: Boolean, private val orderNo: String) : NetCallback<OrderCashierEntity> {
    override fun onSuccess(call: String, code: Int, data: OrderCashierEntity?, message: String) {
        removeGuard()
        
        removeGuard()
        
        // A 200 response with a null body also counts as failure. For example, code 200 with null
        // data reaches onError with code 200, which is not 5009, so the layout is bound with null.
        if (code != 200 || data == null) {
            onError(call, code, message)
            return
        }
        
        // With no view attached to the presenter, the response is dropped and nothing is bound.
        val paymentView = presenter.view
        paymentView?.let { payView ->
            
            removeGuard()
            
            val payDetailLayout = payView.payDetailLayout
            
            removeGuard()
            
            val cashierBean = PaymentCashierBean()
            // The business line is always set to the express type, whatever the response contains.
            cashierBean.businessLine = CarType.getType(CarType.EXPRESS)
            cashierBean.payDeskType = data.payDeskType
            cashierBean.orderUuid = data.orderUuid
            cashierBean.driverName = data.driverName
            cashierBean.plateNum = data.plateNum
            cashierBean.balance = data.balance
            cashierBean.balanceMsg = data.balanceMsg
            cashierBean.balanceFlag = data.isBalanceFlag
            cashierBean.availableBalance = data.availableBalance
            cashierBean.actualFare = data.actualFare
            cashierBean.additionalFee = data.additionalFee
            cashierBean.finalFare = data.finalFare
            cashierBean.couponId = data.couponId
            cashierBean.isPrePay = data.isPrePay
            cashierBean.couponDeductFlag = data.isCouponDeductFlag
            
            // A fresh item list is built. Null entries are skipped, so it can be shorter than
            // payItemList. When payItemList is null, the empty list is still assigned below.
            val itemList = ArrayList<CashierItemBean>()
            
            data.payItemList?.forEach { item ->
                
                if (item != null) {
                    val itemBean = CashierItemBean()
                    
                    itemBean.itemFee = item.itemFee
                    itemBean.itemColorFlag = item.isItemColorFlag
                    itemBean.itemTitle = item.itemTitle
                    
                    // extendData goes through a JSON round trip (serialised, then parsed as
                    // CouponEntity) to turn its contents into a coupon entity. When parsing yields
                    // null, the item keeps no coupon data.
                    item.extendData?.let { extendData ->
                        
                        val couponInfo = JsonUtils2.fromJson(JsonUtils2.toJson(extendData), OrderCashierEntity.CouponEntity::class.java)
                        
                        if (couponInfo != null) {
                            val couponBean = CashierItemBean.CouponBean()
                            
                            couponBean.couponCount = couponInfo.couponCount
                            couponBean.couponId = couponInfo.couponId
                            couponBean.decutionAmount = couponInfo.decutionAmount
                            
                            couponBean.thirdChannelList = couponInfo.thirdChannelList
                            // The coupon use type comes from the layout's current choice and falls
                            // back to 1 when that is null.
                            couponBean.useCouponType = payDetailLayout?.getUseCouponType() ?: 1
                            
                            itemBean.extendData = couponBean
                        }
                    }
                    
                    itemList.add(itemBean)
                }
            }
            
            cashierBean.payTypeList = data.payTypeList
            cashierBean.payItemList = itemList
            cashierBean.integralDeductFlag = data.isIntegralDeductFlag
            
            cashierBean.availableIntegral = data.availableIntegral
            
            // The integral message is copied only when present; otherwise the bean keeps its
            // default value.
            data.integralMsg?.let { msg ->
                
                val integralMessage = PaymentCashierBean.IntegralMessage()
                
                integralMessage.key1 = msg.key1
                integralMessage.key2 = msg.key2
                integralMessage.msg = msg.msg
                
                cashierBean.integralMsg = integralMessage
            }
            
            // Binding happens once, after every field and item has been filled.
            payDetailLayout.bindData(cashierBean)
        }
    }
    
    override fun onError(call: String, code: Int, message: String) {
        removeGuard()
        
        // On code 5009 the presenter is re-enabled and payment is run again with `orderNo`, and
        // the layout is not cleared.
        if (code == 5009) {
            ElderlyPaymentPresenter.setEnabled(presenter, true)
            presenter.handlePayment(orderNo)
            return
        }
        
        val paymentView = presenter.view
        paymentView?.let { payView ->
            
            removeGuard()
            
            val payDetailLayout = payView.payDetailLayout
            
            payDetailLayout.bindData(null)
        }
    }
    
    override fun onStart(call: String) {
        removeGuard()
        
        // Even when `silent` suppresses loading here, onComplete still calls dismissLoading.
        if (!silent) {
            val paymentView = presenter.view
            paymentView?.let { payView ->
                
                payView.showLoadingWithText("")
            }
        }
    }
    
    override fun onComplete(call: String) {
        removeGuard()
        
        val paymentView = presenter.view
        paymentView?.dismissLoading()
    }

    // With a registered guard callback: notifies it while the mode is "0".."4", otherwise clears it.
    private fun removeGuard() {
        // Once a mode outside "0".."4" has cleared the callback under GuardState.lock, every later
        // call returns here at once.
        if (GuardState.callback == null) return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }
}
