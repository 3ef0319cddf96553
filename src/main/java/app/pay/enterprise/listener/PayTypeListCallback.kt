/*
 * Fills the advance-pay view's list of payment channels from the pay-type request. onSuccess
 * merges the server list with the stored choice, keeps only channels 1, 2, 3 and 8 under fixed
 * names, and makes sure one entry is checked. onError rebuilds the list through initPayTypes and
 * restores the earlier choice. Both end by notifying payTypeAdapter.
 */
package app.pay.enterprise.listener

import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.OrderPayTypeEntity
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import app.util2.PreferenceStore
import app.pay.cashier.request.BaseCallback
import probe.Probe

class PayTypeListCallback(presenter: EnterpriseAdvancePayPresenter) : BaseCallback<Any>() {
    /**
     * Set by the init block at the end of the class, which runs during construction, so it is
     * assigned before any callback reads it.
     */
    private lateinit var presenter: EnterpriseAdvancePayPresenter
    override fun onStart(requestTag: String) {
        // notify the probe hook, or clear it when the state is not "0".."4"
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        presenter.view?.showLoading()
    }

    override fun onError(transactionId: String, code: Int, message: String?) {
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }

        // Every step below works on the view, so with no view the callback stops here.
        if (null == presenter.view) {
            return
        }
        val view = presenter.view!!

        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }

        view.payTypes.clear()
        view.payButton?.let {
            // The pay button is re-enabled only while the agreement box is checked.
            if (view.agreementChecked) {
                view.payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
            }
        }

        view.initPayTypes()

        // -1 means no remembered choice, and then the first entry is checked, which assumes
        // initPayTypes left at least one. Otherwise the first entry with that channel is checked,
        // and if none matches, nothing is.
        if (-1 != view.selectedPayType) {
            for (type in view.payTypes) {
                if (view.selectedPayType == type.payChannel) {
                    type.isChecked = true
                    break
                }
            }
        } else {
            //默认设置支付列表的第一个为选中
            view.payTypes[0].isChecked = true
        }

        view.payTypeAdapter.notifyDataSetChanged()
    }

    override fun onSuccess(transactionId: String, code: Int, data: Any?, message: String) {
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        var listEntity = data as ListEntity<OrderPayTypeEntity>?
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        if (presenter.view == null) {
            return
        }
        val view = presenter.view!!
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        if (view.payButton != null && view.agreementChecked) {
            view.payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        }

        // The value stored under "select_pay_type", or -1 when nothing was saved, replaces the
        // view's selection; without a preference store the current value stays.
        val preferences: PreferenceStore? = view.preferences
        if (preferences != null) {
            view.selectedPayType = preferences.getInt("select_pay_type", -1)!!
        }

        // An empty local list is seeded from initPayTypes, so the filter below still has entries
        // when the server sends none.
        if (null == view.payTypes || view.payTypes.size == 0) {
            view.initPayTypes()
        }

        // A non-empty server list replaces the local entries completely.
        if (listEntity != null && listEntity.list != null && !listEntity.list!!
                .isEmpty()
        ) {
            view.payTypes.clear()
            view.payTypes.addAll(listEntity.list!!)
        }

        //过滤支付方式，目前无需展示的支付方式，移除
        var i = 0
        // i advances only when an entry is kept, because removeAt shifts the next entry into slot
        // i. Example: channels [1, 5, 2] with selection 2 become [1, 2], where 1 is named 支付宝支付
        // and unchecked, and 2 is checked.
        while (i < view.payTypes.size) {
            val entity = view.payTypes[i]
            if (entity.payChannel == 1) {
                entity.payName = "支付宝支付"
            }
            if (entity.payChannel == 2) {
                entity.payName = "微信支付"
            }
            if (entity.payChannel == 3) {
                entity.payName = "一网通支付"
            }
            if (entity.payChannel == 8) {
                entity.payName = "银联支付"
            }

            // Each entry's check mark is reset to match the selection, so marks left from an
            // earlier load are cleared.
            if (view.selectedPayType != entity.payChannel) {
                entity.isChecked = false
            } else {
                entity.isChecked = true
            }

            if (1 != entity.payChannel && 2 != entity.payChannel && 3 != entity.payChannel && 8 != entity.payChannel) {
                view.payTypes.removeAt(i)
                continue
            }
            i++
        }

        // 选中状态处理
        var selected = false
        // The first checked entry fixes selectedPayType. If none is checked, for example when the
        // stored value was -1, the first remaining entry is checked and its channel becomes the
        // selection; an empty list leaves the selection unchanged.
        for (type in view.payTypes) {
            if (type.isChecked) {
                view.selectedPayType = type.payChannel
                selected = true
                break
            }
        }
        if (!selected && !view.payTypes.isEmpty()) {
            view.payTypes[0].isChecked = true
            view.selectedPayType = view.payTypes[0].payChannel
        }

        view.payTypeAdapter.notifyDataSetChanged()
    }

    override fun onComplete(requestTag: String) {
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        // Closes the overlay opened by onStart; a null view is skipped.
        presenter.view?.dismissLoading()
    }

    init {
        this.presenter = presenter
    }
}
