/*
 * Payment service registered with ARouter under /pay/service and reached through a cached lookup.
 * startPaymentSign attaches a new PaymentSignPresenter to the activity's lifecycle, replacing any
 * earlier one. It then requests the secret-free signing string from the server, and
 * NoPassSignCallback handles the response with that same presenter. A null activity makes the call
 * do nothing.
 */
package app.pay

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.pay.IPayArouterService
import com.briletia.passenger.pay.sign.PaymentSignPresenter
import app.net.client.NetRequestHandler
import app.pay.dialog.PayDialogCallback
import app.pay.view.checkbox.PayOptionListener
import pay.sign.callback.NoPassSignCallback

@Route(path = "/pay/service")
class PayServiceImpl : IPayArouterService {

    override fun init(context: Context) {}

    companion object {
        /**
         * 支付服务
         */

        private var instance: IPayArouterService? = null

        /**
         * Resolves the service through ARouter on the first call and caches it; later calls return
         * the cached object cast to PayServiceImpl.
         */
        fun getInstance(): PayServiceImpl {
            if (null == instance) {
                instance = ARouter.getInstance()
                    .navigation(IPayArouterService::class.java)
            }
            return instance as PayServiceImpl
        }
    }

    //免密签约
    private var signPresenter: PaymentSignPresenter? = null

    var callback: PayOptionListener? = null


    fun startPaymentSign(
        context: AppCompatActivity?,
        channel: Int,
        orderType: Int,
        cashierCallBack: PayDialogCallback?
    ) {
        if (null != context) {
            // Removing the previous presenter stops the lifecycle from notifying one that has been
            // replaced.
            if (null != signPresenter) {
                context.lifecycle.removeObserver(signPresenter!!)
            }
            // Each call builds a new presenter from the channel, order type and cashier callback.
            signPresenter = PaymentSignPresenter(context, channel, orderType, cashierCallBack)
            context.lifecycle.addObserver(signPresenter!!)
            val map =
                ModelNetMap("passenger/v1/pay/getSecretFreeString")
            // The secretFreeType value comes from the new presenter, so the presenter has to be
            // created before the request map is filled.
            map.put("secretFreeType", signPresenter!!.getPayOrderChannel())
            val proxy = NetRequestHandler.getProvider(null)
            proxy.request(
                map,
                NoPassSignCallback(signPresenter!!)
            )
        }
    }
}
