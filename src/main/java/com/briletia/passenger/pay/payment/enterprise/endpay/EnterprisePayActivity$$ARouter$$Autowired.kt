/*
 * Fills an EnterprisePayActivity's Autowired fields from its launch intent's extras when ARouter
 * injects it. inject first runs the guard check and fetches the serialization service from
 * ARouter. It then casts the target and copies fifteen extras by key. Numeric and boolean extras
 * fall back to the field's current value, so a missing key leaves the field's initializer in
 * place.
 */
package com.briletia.passenger.pay.payment.enterprise.endpay

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import guard.GuardState

class `EnterprisePayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        // Notifies the guard callback for known modes, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if inject is handed anything other than an
        // EnterprisePayActivity.
        val substitute: EnterprisePayActivity =
            `object` as EnterprisePayActivity
        substitute.run {
            requisitionUuid = getIntent().getStringExtra("requisitionUuid")
            routePlanUuid = getIntent().getStringExtra("routePlanUuid")
            settlementId = getIntent().getStringExtra("settlementId")
            advanceSerial = getIntent().getStringExtra("advanceSerial")
            // Example: with no totalMoney extra, the default argument is the current 0.0, so the
            // field stays 0.0. The string extras above become null when absent instead.
            totalMoney = getIntent().getDoubleExtra("totalMoney", totalMoney)
            hasPrePayMoney = getIntent().getDoubleExtra("hasPrePayMoney", hasPrePayMoney)
            enterprisePayAmount =
                getIntent().getDoubleExtra("enterprisePayAmount", enterprisePayAmount)
            rechargeAmount = getIntent().getDoubleExtra("rechargeAmount", rechargeAmount)
            isAdvancePay = getIntent().getBooleanExtra("isAdvancePay", isAdvancePay)
            isModifyTravel = getIntent().getBooleanExtra("isModifyTravel", isModifyTravel)
            status = getIntent().getIntExtra("status", status)
            couponPrice = getIntent().getDoubleExtra("couponPrice", couponPrice)
            businessType = getIntent().getIntExtra("businessType", businessType)
            // The list comes back as a Serializable and is cast without a type check, and an
            // absent extra yields null.
            couponIdList = getIntent().getSerializableExtra("couponIdList") as ArrayList<String?>?
            isFromOther = getIntent().getBooleanExtra("isFromOther", isFromOther)
        }
    }
}
