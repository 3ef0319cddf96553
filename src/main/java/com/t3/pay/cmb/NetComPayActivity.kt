package com.t3.pay.cmb

import android.app.Activity

/**
 * China Merchants Bank (CMB) payment page; holds the CMB app id that PayManager passes to the CMB
 * SDK.
 */
open class NetComPayActivity : Activity() {
    companion object {
        /** Set once at SDK init from the app keys ("" when there are none). */
        @JvmField
        var sCmbAppId: String? = null
    }
}
