/*
 * Takes the response to the request for the list of payment cashier types and passes it on to the
 * presenter's view. On success it removes entries whose payName is empty before handing the list
 * over. Any code other than 200 goes to onError. onError gives the view a null list, refreshes the
 * adapter and restores the default state. Nothing reaches the view while presenter.view is null.
 */
package app.pay.express.prepay.callback

import android.text.TextUtils
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter

class PrepayListCallback(val presenter: DalraVanAdvancePayPresenter) : NetCallback<ListEntity<PaymentCashierTypeBean>>{

    override fun onStart(requestId: String) {
        // the list request shows no loading state, the view is only read
        presenter.view
    }

    override fun onSuccess(requestId: String, code: Int, bean: ListEntity<PaymentCashierTypeBean>?, msg: String) {
        if (code == 200) {
            if (bean != null && bean.list != null) {
                if (presenter.view != null) {
                    // The list is changed in place, so the bean passed on is the filtered one. For
                    // example, [A(payName "x"), B(payName ""), null] becomes [A, null]. Null
                    // entries are kept.
                    val list: MutableList<PaymentCashierTypeBean?> =bean.list as MutableList<PaymentCashierTypeBean?>
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val cashierType = iterator.next()
                        if (cashierType != null && TextUtils.isEmpty(cashierType.payName)) {
                            iterator.remove()
                        }
                    }
                    presenter.view?.onPayTypeListLoaded(bean)
                }
            }
        } else {
            // A 200 with a null bean or null list reaches neither branch, so the view is not told.
            onError(requestId, code, msg)
        }
    }

    override fun onError(requestId: String, code: Int, msg: String) {
        if (presenter.view != null) {
            val view = presenter.view!!
            logDefault("pay_pre", "获取预支付列表失败 mCurrentSelectType : ${view.selectedPayType}")
            view.onPayTypeListLoaded(null)
            // The null list is set before the adapter is notified. The !! throws if the view has
            // no adapter.
            view.payTypeAdapter!!.notifyDataSetChanged()
            view.showDefaultState()
        }
    }

    override fun onComplete(requestId: String) {
        // the list request shows no loading state, the view is only read
        presenter.view
    }
}
