/*
 * Handles the response to a chartered cashier request. onStart shows a loading indicator and
 * onComplete dismisses it. onSuccess turns a CharteredCashierEntity into a PaymentCashierBean and
 * binds it to the view's cashier view. A non-200 code or a null body goes to onError: code 5009
 * marks the presenter as requesting and retries payment with orderKey, and any other failure binds
 * null. Every callback first runs guardHelper against the shared GuardState.
 */
package app.payment.chartered.callback

import app.net.callback.NetCallback
import guard.GuardState
import app.util2.JsonUtils2
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.CharteredCashierEntity
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredPaymentPresenter
import java.util.ArrayList

/**
 * 收银台请求回调（处理 200 / 5009 / 其他错误）
 */
class ChargeCallback(
    private val presenter: CharteredPaymentPresenter,
    private val orderKey: String?
) : NetCallback<CharteredCashierEntity>{
    override fun onStart(tag: String) {
        guardHelper()
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(
        tag: String,
        code: Int,
        data: CharteredCashierEntity?,
        message: String
    ) {
        guardHelper()
        val cashierEntity = data as CharteredCashierEntity?
        guardHelper()

        // A 200 with a null body also goes to onError, so it clears the cashier view, while a 5009
        // code reaches the retry path.
        if (code != 200 || cashierEntity == null) {
            // 转到 onError 统一处理
            onError(tag, code, message)
            return
        }

        // With no view attached, the response is dropped and no bean is built.
        val view = presenter.view ?: return
        guardHelper()

        val cashierView = view.cashierView
        guardHelper()
        val paymentCashierBean = PaymentCashierBean().apply {
            businessLine = CarType.getType(CarType.CHARTERED)//业务线
            payDeskType = cashierEntity.payDeskType//收银台类型
            orderUuid = cashierEntity.routePlanUuid//订单uuid
            driverName = cashierEntity.driverName//车主名称
            plateNum = cashierEntity.plateNum//车牌号
            balance = cashierEntity.balanceTotal//累计支付金额
            balanceMsg = cashierEntity.balanceMsg//累计支付说明
            balanceFlag = cashierEntity.balanceFlag//是否使用账户余额
            availableBalance = cashierEntity.availableBalance//可用余额
            actualFare = cashierEntity.actualFare//实际费用
            additionalFee = cashierEntity.additionalFee//附加费
            finalFare = cashierEntity.finalFare//订单总支付费用
            couponId = cashierEntity.couponId//优惠券Id
            isPrePay = cashierEntity.isPrePay//是否预付费订单
            couponDeductFlag = cashierEntity.couponDeductFlag//是否使用优惠券抵扣
            val payItemList = ArrayList<CashierItemBean>()
            // Null entries are skipped, so payItemList can be shorter than the server list. A null
            // server list gives an empty list, not null.
            cashierEntity.payItemList?.forEach { itemEntity ->
                if(itemEntity == null){
                    return@forEach
                }
                val cashierItemBean = CashierItemBean().apply {
                    itemFee = itemEntity.itemFee//费用
                    itemColorFlag = itemEntity.itemColorFlag//是否置红标记
                    itemTitle = itemEntity.itemTitle //费用名称
                }
                itemEntity.extendData?.let {
                    // extendData is converted to a CouponEntity by writing it to JSON and parsing
                    // it back. If parsing gives null, the item keeps no extendData.
                    val couponData = JsonUtils2.fromJson(JsonUtils2.toJson(it), CharteredCashierEntity.CouponEntity::class.java)
                    couponData?.let{ data ->
                        cashierItemBean.extendData = CashierItemBean.CouponBean().apply {
                            couponCount = data.couponCount //优惠券个数
                            couponId = data.couponId //优惠券用户主键
                            decutionAmount = data.decutionAmount // 优惠券支持额度
                            thirdChannelList = data.thirdChannelList //渠道支持列表
                            // Falls back to coupon type 1 when there is no cashier view or it
                            // returns null.
                            useCouponType = view.cashierView?.getUseCouponType() ?: 1
                        }
                    }
                }
                payItemList.add(cashierItemBean)
            }
            payTypeList = cashierEntity.payTypeList//支付方式列表
            this.payItemList = payItemList//支付明细参数
            integralDeductFlag = cashierEntity.integralDeductFlag//积分抵扣标识
            availableIntegral = cashierEntity.availableIntegral//可用积分
            // integralMsg is set only when the server sent one, so otherwise the bean keeps its
            // default.
            cashierEntity.integralMsg?.let {
                integralMsg = PaymentCashierBean.IntegralMessage().apply {
                    key1 = it.key1
                    key2 = it.key2
                    msg = it.msg
                }
            }
        }

        cashierView?.bindData(paymentCashierBean)
    }

    override fun onError(
        tag: String,
        code: Int,
        message: String
    ) {
        guardHelper()

        // With 5009 the cashier view is left as it is, and the presenter is flagged as requesting
        // before retryPay is called.
        if (code == 5009) {
            // 特殊业务码：重新拉取支付
            presenter.setRequesting(true)
            presenter.retryPay(orderKey)
            return
        }

        val view = presenter.view
        if (view != null) {
            guardHelper()
            // Binding null is how every failure other than 5009 reaches the cashier view.
            view.cashierView?.bindData(null)

        }
    }

    override fun onComplete(tag: String) {
        guardHelper()
        presenter.view?.dismissLoading()
    }

    // 存在待上报对象时：模式为 "0"~"4" 则上报，否则在锁内清空
    private fun guardHelper() {
        // Once the tracker is cleared, later calls return here until something sets it again.
        val tracker = GuardState.tracker ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> tracker.report(1)
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
