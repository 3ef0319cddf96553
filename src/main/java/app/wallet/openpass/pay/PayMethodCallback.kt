/*
 * Confirming the password-free tip dialog starts presenter polling for the stored position.
 */
package app.wallet.openpass.pay

import app.wallet.paytips.TipsDialog

/**
 * 无密支付弹窗确认回调
 */
open class PayMethodCallback(private val mHost:  OpenPassGuideFragment, private val position: Int) :
    TipsDialog.Listener {

    override fun onConfirm() {
        runGuard()
        mHost.presenter.startPolling(position)
    }
}
