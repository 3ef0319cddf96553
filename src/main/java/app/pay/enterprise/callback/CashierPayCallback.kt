/*
 * Loads the cashier data for an enterprise order and drives the presenter's view through the
 * request's lifecycle. onStart shows a loading indicator and onComplete hides it. onSuccess copies
 * the response into a PaymentCashierBean for the cashier view, and falls back to onError when the
 * code is not 200 or the body is null. onError treats code 5009 as an already finished, paid order
 * and otherwise binds null to the cashier view. Every callback first calls the file's
 * notifyMonitor helper.
 */
package app.pay.enterprise.callback

import app.net.callback.NetCallback
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.entity.EnterpriseCashierEntity
import com.briletia.passenger.pay.entity.PaymentCashierBean
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayPresenter
import monitor.Monitor

/**
 * 收银台回调（企业版）
 */
class CashierPayCallback(
    private val presenter: EnterprisePayPresenter,
    private val orderNo: String
) : NetCallback<EnterpriseCashierEntity> {
    override fun onStart(tag: String) {
        notifyMonitor()
        // Null-safe on the view: if the presenter has no view attached, no loading indicator is
        // shown.
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(tag: String, code: Int, data: EnterpriseCashierEntity?, message: String) {
        notifyMonitor()
        val result = data as EnterpriseCashierEntity?
        notifyMonitor()
        // Both conditions must hold; for example, code 200 with a null body still goes to onError,
        // and because 200 is not 5009 the cashier view is bound with null.
        if (code == 200 && result != null) {
            // With no attached view the successful response is dropped and nothing is bound.
            presenter.view?.let { view ->
                notifyMonitor()
                val cashierView = view.cashierView
                notifyMonitor()
                cashierView.bindData(
                    PaymentCashierBean().apply {
                        // The fixed value 13 is set on every bean built here and does not come
                        // from the response.
                        businessLine = 13
                        payDeskType = result.payDeskType
                        orderUuid = result.routePlanUuid
                        driverName = result.driverName
                        plateNum = result.plateNum
                        balance = result.balanceTotal
                        balanceMsg = result.balanceMsg
                        balanceFlag = result.balanceFlag
                        availableBalance = result.availableBalance
                        actualFare = result.actualFare
                        additionalFee = result.additionalFee
                        finalFare = result.finalFare
                        couponId = result.couponId
                        isPrePay = result.isPrePay
                        couponDeductFlag = result.couponDeductFlag
                        // Items are rebuilt one by one: null entries are skipped and a null list
                        // gives an empty list, so [a, null, b] yields two CashierItemBean objects.
                        val tempItems = ArrayList<CashierItemBean>()
                        result.payItemList?.forEach { item ->
                            item?.let {
                                tempItems.add(
                                    CashierItemBean().apply {
                                        itemFee = it.itemFee
                                        itemColorFlag = it.itemColorFlag
                                        itemTitle = it.itemTitle
                                    })
                            }
                        }
                        payTypeList = result.payTypeList
                        payItemList = tempItems
                        integralDeductFlag = result.integralDeductFlag
                        availableIntegral = result.availableIntegral
                        // When the response has no integral message, integralMsg keeps the bean's
                        // default value.
                        result.integralMsg?.let {
                            integralMsg = PaymentCashierBean.IntegralMessage().apply {
                                key1 = it.key1
                                key2 = it.key2
                                msg = it.msg
                            }
                        }
                    })
            }
        } else {
            // Non-success responses reuse onError, so the 5009 handling also applies here.
            onError(tag, code, message)
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        notifyMonitor()
        // Code 5009 marks the payment as successful and finishes the order by orderNo, then
        // returns before the cashier view is touched.
        if (code == 5009) {
            EnterprisePayPresenter.setPaySuccess(presenter, true)
            EnterprisePayPresenter.handleOrderFinished(presenter, orderNo)
            return
        }
        presenter.view?.let { view ->
            notifyMonitor()
            // Any other error binds null, so the cashier view gets no data for this order.
            view.cashierView.bindData(null)
        }
    }

    override fun onComplete(tag: String) {
        notifyMonitor()
        presenter.view?.dismissLoading()
    }
}

/**
 * 模式为 0-4 时通知监听器，否则清除监听器
 */
private fun notifyMonitor() {
    if (Monitor.listener != null) {
        when (Monitor.mode) {
            "0", "1", "2", "3", "4" -> {
                Monitor.listener.onEvent(arrayOf(1))
                return
            }
        }
        // Any mode other than "0" to "4" clears the listener under Monitor.lock, so later calls
        // skip the monitor until a listener is set again.
        synchronized(Monitor.lock) {
            Monitor.listener = null
        }
    }
}
