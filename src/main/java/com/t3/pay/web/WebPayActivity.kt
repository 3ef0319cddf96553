package com.t3.pay.web

import android.app.Activity
import app.order.util.ActivityNavigator

/**
 * Page of the web payments (CMB and UnionPay); PayManager opens the pay URL through it.
 */
open class WebPayActivity : Activity() {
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
