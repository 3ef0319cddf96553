/*
 * Handles clicks on the cancel-account fragment. The wallet entry opens the wallet only once
 * passengerInfo is set. The cancel button sends the cancellationSecondConfirm request through
 * NetRequestHandler, and CancelAccountCallback, bound to the fragment's presenter, handles the
 * reply.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import app.common.AppCommonUtils
import app.net.client.NetRequestHandler
import guard.GuardState

class CancelAccountClickListener(val fragment: CancelAccountFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        GuardState.riseCall()
        when (v.id) {
            R.id.tv_wallet -> {
                GuardState.riseCall()
                if (fragment.passengerInfo != null) {
                    AppCommonUtils.openWallet(-1.0)
                }
            }
            R.id.btn_cancel -> {
                // The request carries the presenter's netGroup, and the reply decides whether the
                // confirmation dialog is shown.
                ModelNetMap("passenger/v1/account/cancellationSecondConfirm", fragment.presenter.netGroup)
                    .run {
                        NetRequestHandler.getInstance(null)
                            .request(
                                this, CancelAccountCallback(
                                    fragment.presenter
                                )
                            )
                    }
            }
        }
        // Every click is reported to the analytics helper, whichever id matched, including ids the
        // when does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
