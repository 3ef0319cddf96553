package chartered.detail

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView
import app.payment.chartered.callback.CharteredPaymentFragment
import app.util2.PassengerUtils
import app.util2.showShortText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.order.entity.T3TripEntity
import com.briletia.passenger.pay.R
import com.t3.network.common.ModelNetMap

/**
 * 包车订单详情: the chartered trip's state from the trip detail, with the chartered cashier while
 * the trip waits for payment, or the chartered advance sheet while an advance is due (as
 * DalraVanFragment does for express trips).
 */
@Route(path = "/chartered_order_detail/home")
class CharteredOrderDetailActivity : BaseActivity(), NetCallback<T3TripEntity>, PresenterView {
    val orderUuid: String? get() = intent.getStringExtra("ORDER_ID")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chartered_activity_order_detail)
        loadTrip()
    }

    fun loadTrip() {
        val map = ModelNetMap("passenger/v1/route/info", "charteredDetail")
        map.put("orderUuid", orderUuid)
        AppCommonUtils.getTripApi().request(map, this)
    }

    override fun onSuccess(tag: String, protocolCode: Int, data: T3TripEntity?, message: String) {
        if (protocolCode != 200 || data == null || isFinishing) {
            onError(tag, protocolCode, message)
            return
        }
        findViewById<TextView>(R.id.tv_chartered_state).text =
            "${data.orderTitle} · ${data.statusLabel}\n${data.originAddress} → ${data.destAddress}"
        if (data.advancePaymentStatus == 1 && !data.advanceSerial.isNullOrEmpty()) {
            val advance = ARouter.getInstance().build("/pay/prepay_chartered_home")
                .withString("amount", data.advanceAmount.toString())
                .withString("routePlanUuid", orderUuid).navigation() as DialogFragment
            advance.show(supportFragmentManager, "charteredAdvancePay")
        } else if (data.mainStatus == 3 && supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val cashier = ARouter.getInstance().build("/pay/pay_chartered_home")
                .withString("orderUuid", orderUuid).navigation() as CharteredPaymentFragment
            cashier.payCallback = this
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, cashier).commitAllowingStateLoss()
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        PassengerUtils.showShortText(message)
    }

    /** Paid: the cashier goes and the trip's new state is shown. */
    override fun onDismiss() {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        loadTrip()
    }

    override fun backPressed() {
        finish()
    }

    override fun onStepChanged(step: Int) {
        PresenterHelper.showStep(this, step)
    }
}
