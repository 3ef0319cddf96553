package com.briletia.passenger.wallet.activity

import android.os.Bundle
import app.common.ScreenUtils2
import app.wallet.openpass.pay.OpenPassGuideFragment
import app.wallet.openpass.pay.OpenPassPayFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.wallet.R

/**
 * 免密支付: hosts the page listing the pay channels that can be signed for password-free payment,
 * or the guide to sign one. The pages read their extras from this activity's intent.
 */
@Route(path = "/open_pass_pay/home")
class T3OpenPassPayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallet_activity_wallet)
        ScreenUtils2.setupStatusBar(this, true, true)
        addNetTipViewAfterSetContentView()
        // A guide to turn password-free payment on (nopass_isguide, with its image and text) has
        // a page of its own.
        val page = if (intent.getBooleanExtra("nopass_isguide", false)) OpenPassGuideFragment() else OpenPassPayFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, page)
            .commitAllowingStateLoss()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim)
    }
}
