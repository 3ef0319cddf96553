package com.briletia.passenger.wallet.activity

import android.os.Bundle
import app.callback2.LocationStore
import app.common.ScreenUtils2
import app.wallet.openpass.pay.WalletTripFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.wallet.R

/**
 * 我的钱包: hosts the wallet page. "amount" is the balance last shown by the caller (-1 when
 * unknown); the page refreshes it from the account info on every resume.
 */
@Route(path = "/wallet/home")
class WalletActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wallet_activity_wallet)
        ScreenUtils2.setupStatusBar(this, true, true)
        addNetTipViewAfterSetContentView()
        val amount = intent.getDoubleExtra("amount", -1.0)
        val fragment = WalletTripFragment.newInstance(amount, LocationStore.getUserCurrentLocation().cityCode)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim)
    }
}
