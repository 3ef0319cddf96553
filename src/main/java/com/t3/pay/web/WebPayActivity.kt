package com.t3.pay.web

import android.app.Activity
import app.order.util.ActivityNavigator
import com.t3.pay.common.WebPayType
import pay.PayManager

/**
 * Page of the web payments (CMB and UnionPay); PayManager opens the pay URL through it.
 */
open class WebPayActivity : Activity() {
    /** Which web payment this page runs; PayWebViewClient reads it on each page load. */
    @JvmField
    var payType: WebPayType? = null

    /** CMB only: the page signs rather than pays. */
    @JvmField
    var subType = false

    /** PayCallback's codes: 0 paid, -1 failed, -2 cancelled (until a page reports otherwise). */
    @JvmField
    var resultCode = -2

    /** Hands the result to the callback PayManager holds for this payment type. */
    open fun deliverPayResult(code: Int) {
        val manager = PayManager.getInstance()
        val callback = if (payType == WebPayType.WEB_PAY_CMB) manager.cmbCallback else manager.unionWebCallback
        callback?.onResult(code, if (code == 0) "支付成功" else if (code == -2) "支付取消" else "支付失败")
    }

    companion object {
        /** The CMB web pay page; subType marks the sign page rather than a payment. */
        @JvmStatic
        fun startCmbWebPay(url: String?, subType: Boolean) {
            ActivityNavigator.openWebPage(null, url)
        }

        @JvmStatic
        fun startUnionWebPay(url: String?) {
            ActivityNavigator.openWebPage(null, url)
        }
    }
}
