/*
 * Presenter for the elderly end-of-trip payment screen. It builds ModelNetMap requests for the
 * cashier desk and for paying, hands the replies to CashierOrderCallback and PayOrderCallback, and
 * reports success to paymentView. moduleNameByRouter names IPayArouterService, and
 * responseByRouter acts only on routed events of that class, where a PaymentEvent with key 1 also
 * reports success. Most members first run the same GuardState step as ElderlyDetailDelegate: for
 * mode "0" to "4" they call guardCheck and keep checker, and otherwise they clear it under
 * GuardState.lock. paymentView must be set before any success path or handlePayment runs, because
 * those dereference it with !!.
 */
package com.briletia.passenger.pay.payment.elderly.endpay

import androidx.lifecycle.LifecycleOwner
import app.common.AppCommonUtils
import app.pay.elderly.callback.CashierOrderCallback
import app.pay.elderly.callback.ElderlyPaymentFragment
import app.pay.elderly.callback.PayOrderCallback
import com.t3.network.common.ModelNetMap
import app.router.RouterBody
import guard.GuardState
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.pay.IPayArouterService
import com.briletia.passenger.service.entity.PaymentEvent
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class ElderlyPaymentPresenter @Inject constructor(view: ElderlyPaymentFragment) : BasePresenter<ElderlyPaymentFragment>(view) {

    @JvmField
    var paymentView: ElderlyPaymentFragment? = null

    /**
     * Set to false when routePay starts a request; setEnabled writes it from the companion.
     */
    @JvmField
    var enabled:Boolean = false

    /**
     * destroyDispose disposes it and sets it to null, so a second call does nothing.
     */
    @JvmField
    var disposable: Disposable? = null

    companion object {

        /**
         * Both branches store enable and return it, so the result always equals the argument,
         * whatever GuardState holds.
         */
        @JvmStatic
        fun setEnabled(presenter: ElderlyPaymentPresenter, enable:Boolean):Boolean{

            if (GuardState.checker != null) {
                when(GuardState.mode){
                    "0","1","2","3","4" -> {
                        GuardState.checker.guardCheck(arrayOf(1))
                        presenter.enabled = enable
                        return enable
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }

            presenter.enabled = enable
            return enable
        }

        // Any result ends the payment; the string itself is not used.
        @JvmStatic
        fun onPayFinished(presenter: ElderlyPaymentPresenter, result: String?) {
            // Both paths end in finishPayment, which calls onPaySuccess on paymentView.
            if (GuardState.checker != null) {
                when(GuardState.mode){
                    "0","1","2","3","4" -> {
                        GuardState.checker.guardCheck(arrayOf(1))
                        presenter.finishPayment()
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.checker = null
                }
            }

            presenter.finishPayment()
        }
    }

    /**
     * Unlike most members here, the GuardState step never returns early, so disposal runs in every
     * case.
     */
    fun destroyDispose() {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.checker = null
                    }
                }
            }
        }

        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    /** Cashier desk of the order for the chosen channels and coupon; the reply goes to CashierOrderCallback. */
    fun loadCashier(orderUuid: String?, payTypeList: IntArray, couponUuid: String?, useCouponType: Int, silent: Boolean) {
        // netGroup comes from BasePresenter. The callback gets this presenter, the silent flag and
        // orderUuid, where a null orderUuid becomes "".
        val map = ModelNetMap("payment/v1/cashier", netGroup)
        map.put("orderUuid", orderUuid)
        map.put("payTypeList", payTypeList)
        map.put("couponUuid", couponUuid)
        map.put("useCouponType", useCouponType)
        AppCommonUtils.getNetService().request(map, CashierOrderCallback(this, silent, orderUuid.orEmpty()))
    }

    /** Pays the order with the chosen channels; the pay string goes to PayOrderCallback. */
    fun routePay(orderUuid: String?, payTypeList: IntArray, couponUuid: String?) {
        // Cleared before the request is sent, so enabled stays false until setEnabled is called
        // again.
        enabled = false
        val map = ModelNetMap("payment/v1/routePay", netGroup)
        map.put("orderUuid", orderUuid)
        map.put("payTypeList", payTypeList)
        map.put("couponUuid", couponUuid)
        AppCommonUtils.getNetService().request(map, PayOrderCallback(this, orderUuid.orEmpty()))
    }

    /** A retry re-reads the order result and does not pay again. */
    fun handlePayment(orderUuid: String?) {
        // Throws NullPointerException if paymentView was never set.
        paymentView!!.queryPayResult(orderUuid)
    }

    /**
     * Both branches call onPaySuccess; GuardState only decides whether checker is kept or cleared
     * first.
     */
    fun finishPayment() {

        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    paymentView!!.onPaySuccess()
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }

        paymentView!!.onPaySuccess()
    }

    /**
     * Returns the same single-element array on every path.
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    return arrayOf(IPayArouterService::class.java)
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }

        return arrayOf(IPayArouterService::class.java)
    }

    /**
     * The early return stops super.onCreate from running a second time after the mode branch has
     * already called it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    super.onCreate(owner)
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }

        super.onCreate(owner)
    }

    /**
     * As in onCreate, each path calls super.onDestroy exactly once.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                    super.onDestroy(owner)
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.checker = null
            }
        }

        super.onDestroy(owner)
    }

    /**
     * Like destroyDispose, the GuardState step here falls through to the event handling in every
     * mode.
     */
    override fun responseByRouter(routeClass: Class<*>, routeBody: RouterBody?) {
        if (GuardState.checker != null) {
            when(GuardState.mode){
                "0","1","2","3","4" -> {
                    GuardState.checker.guardCheck(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.checker = null
                    }
                }
            }
        }

        if (view == null) { //界面没有了，则此时相关结果发话是没有意义的
            return
        }

        // Only a route of IPayArouterService with eventKey "key_pay_event" and an event key of 1
        // reaches onPaySuccess; any other key is ignored.
        if (IPayArouterService::class.java == routeClass) {
            if (routeBody != null && "key_pay_event" == routeBody.eventKey) {
                // For this event key, eventBody must be a PaymentEvent, or the cast throws
                // ClassCastException.
                val paymentEvent: PaymentEvent = routeBody.eventBody as PaymentEvent
                if (paymentEvent.key == 1) {
                    paymentView!!.onPaySuccess()
                }
            }
        }
    }
}
