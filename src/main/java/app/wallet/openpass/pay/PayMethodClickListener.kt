/*
 * Handles a tap on a pay-method row in the guide screen. Channel -1 opens the member web page.
 * Otherwise, with a network connection and a row whose status is 0, it checks that the channel's
 * app is present, records the choice on the guide presenter, and requests the secret-free string,
 * passing the result to PassGuideCallback. Rows with any other status are ignored after the
 * network check.
 */
package app.wallet.openpass.pay

import android.content.Intent
import android.net.Uri
import android.view.View
import app.adapter.ItemClickListener
import app.common.AppCommonUtils
import app.common.NetworkUtils
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.showLongToast
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PayMethodEntity
import guard.PendingRequestHolder

class PayMethodClickListener(private val guideView: OpenPassGuideFragment) :
    ItemClickListener<PayMethodEntity?> {
    override fun onItemClick(position: Int, v: View?, modelData: PayMethodEntity?) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // Throws NullPointerException for a null row. As a bare expression, it lets later lines
        // use modelData as non-null through a smart cast.
        modelData!!
        // This is checked before connectivity, so the web page opens even offline. The URL is the
        // member web base with "tsign" appended.
        if (modelData.payChannel == -1) {
            ARouter.getInstance().build("/t3go_web_view/home")
                .withString("url", AppCommonUtils.getMemberWebUrl() + "tsign")
                .navigation()
            return
        }
        if (!NetworkUtils.isNetworkConnected()) {
            PassengerUtils.showLongToast(R.string.network_error)
            return
        }
        if (modelData.status == 0) {
            if (modelData.payChannel == 1) {
                val ctx = guideView.context
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                    }
                }
                // Asks the package manager whether any activity handles the alipays scheme. A null
                // result stops the tap with a toast. ctx!! throws if the fragment has no context.
                val checkAlipay = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("alipays://platformapi/startApp")
                ).resolveActivity(ctx!!.packageManager) != null
                if (!checkAlipay) {
                    PassengerUtils.showLongToast(R.string.alipay_opne_pass_installed)
                    return
                }
            }
            if (modelData.payChannel == 2) {
                if (!guideView.isWxAppInstalled()) {
                    PassengerUtils.showLongToast(R.string.wechat_opne_pass_installed)
                    return
                }
            }
            val presenter =
                guideView.presenter
            // Set before the request goes out, so the presenter already holds the chosen method
            // while the call is in flight.
            presenter.selectedPayMethod = modelData
            val param: ModelNetMap = ModelNetMap(
                "passenger/v1/pay/getSecretFreeString",
                presenter.netGroup
            )
            param.put("secretFreeType", modelData.payChannel)
            // The request runs under presenter.netGroup, with secretFreeType set to the channel
            // number. PassGuideCallback receives both the presenter and the tapped row.
            NetRequestHandler.getProvider(null)
                .request(param, PassGuideCallback(presenter, modelData))
        }
    }

}
