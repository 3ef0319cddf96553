/*
 * Hosts the enterprise payment screen, opened through the ARouter path declared on the class.
 * onCreate fills the Autowired fields through ARouter injection and inflates the layout. It then
 * picks the advance-pay fragment when isAdvancePay is set, and the regular pay fragment otherwise.
 * Every Autowired value, plus isFromActivity set to true, is copied into a Bundle that becomes
 * that fragment's arguments. The fragment is added to the container only on a fresh start, and
 * finish applies a custom transition.
 */
package com.briletia.passenger.pay.payment.enterprise.endpay

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.pay.R
import app.common.ScreenUtils2
import app.pay.enterprise.callback.EnterprisePayFragment
import app.pay.enterprise.listener.EnterpriseAdvancePayFragment
import guard.GuardState

/**
 * Navigating to this path opens the activity. ARouter's syringe then fills the Autowired fields
 * below from the intent extras of the same names.
 */
@Route(path = "/pay/pay_enterprise_activity")
class EnterprisePayActivity : BaseActivity() {

    @JvmField
    @Autowired
    var requisitionUuid: String? = null

    @JvmField
    @Autowired
    var routePlanUuid: String? = null

    @JvmField
    @Autowired
    var settlementId: String? = null

    @JvmField
    @Autowired
    var advanceSerial: String? = null

    @JvmField
    @Autowired
    var totalMoney = 0.0

    @JvmField
    @Autowired
    var hasPrePayMoney = 0.0

    @JvmField
    @Autowired
    var enterprisePayAmount = 0.0

    @JvmField
    @Autowired
    var rechargeAmount = 0.0

    @JvmField
    @Autowired
    var isAdvancePay = false

    @JvmField
    @Autowired
    var isModifyTravel = false

    @JvmField
    @Autowired
    var status = 0

    @JvmField
    @Autowired
    var couponPrice = 0.0

    @JvmField
    @Autowired
    var businessType = 0

    @JvmField
    @Autowired
    var couponIdList: ArrayList<String?>? = null

    @JvmField
    @Autowired
    var isFromOther = false
    /**
     * The fragment shown in the container. After recreation it refers to the restored instance
     * whenever the manager has one.
     */
    var payFragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Notifies the guard callback for known modes, otherwise clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        // Injection must follow super.onCreate and come before the Bundle is built below.
        // Otherwise the fragment's arguments would carry only the initial defaults.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.pay_activity_enterprise_pay)
        ScreenUtils2.setupStatusBar(this@EnterprisePayActivity, true, true)
        addNetTipViewAfterSetContentView()
        val rlRoot = findViewById<FrameLayout>(R.id.rl_root)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Chooses the fragment type, and both types receive the same argument keys below.
        if (isAdvancePay) {
            val status = EnterpriseAdvancePayFragment.DEFAULT_PAY_TYPE
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val args = Bundle()
            payFragment = EnterpriseAdvancePayFragment()
            (payFragment as EnterpriseAdvancePayFragment).arguments = args
        } else {
            val status = EnterprisePayFragment.DEFAULT_STATUS
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            payFragment = EnterprisePayFragment()
        }
        val bundle = Bundle()
        bundle.putString("routePlanUuid", routePlanUuid)
        bundle.putString("requisitionUuid", requisitionUuid)
        bundle.putString("advanceSerial", advanceSerial)
        bundle.putString("settlementId", settlementId)
        bundle.putDouble("totalMoney", totalMoney)
        bundle.putDouble("hasPrePayMoney", hasPrePayMoney)
        bundle.putDouble("enterprisePayAmount", enterprisePayAmount)
        bundle.putDouble("rechargeAmount", rechargeAmount)
        bundle.putDouble("couponPrice", couponPrice)
        // This reads the status field filled by injection, because the branch-local status values
        // above are out of scope here.
        bundle.putInt("status", status)
        bundle.putBoolean("isAdvancePay", isAdvancePay)
        bundle.putBoolean("isModifyTravel", isModifyTravel)
        // Always true for a fragment created by this activity.
        bundle.putBoolean("isFromActivity", true)
        bundle.putInt("businessType", businessType)
        // A null couponIdList is stored as a null entry under this key.
        bundle.putStringArrayList("couponIdList", couponIdList)
        bundle.putBoolean("isFromOther", isFromOther)
        // Arguments are set before the add transaction, because a Fragment's arguments cannot be
        // replaced once it is added and its state is saved.
        payFragment!!.arguments = bundle
        // The fragment is added only on a fresh start; on recreation with a saved state the
        // restored instance in the container is kept.
        if (savedInstanceState == null) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.add(R.id.fragment_container, payFragment!!)
            beginTransaction.commit()
        } else {
            // findFragmentById returns the fragment the manager restored into the container. The
            // newly built instance is kept only when the container holds none.
            payFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) ?: payFragment
        }
    }

    override fun finish() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.finish()
        // Called after super.finish so the exit uses activity_in_anim and activity_out_anim
        // instead of the default transition.
        overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim)
    }
}
