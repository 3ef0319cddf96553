/*
 * Hosts an express payment fragment for one order. onCreate copies order fields from the launching
 * intent into the fragment's arguments, attaches a PayResultCallback for that order and puts the
 * fragment into the container. The activity keeps a reference to the fragment so onActivityResult
 * can forward results to it. checkPendingRequest runs before super.onCreate, again after the
 * layout is set up, in finish and in onActivityResult, and each time it either dispatches or
 * clears the shared PendingRequestHolder entry.
 */
package com.briletia.passenger.pay.payment.express.endpay

import android.content.Intent
import android.os.Bundle
import app.common.ScreenUtils2
import app.pay.express.callback.ExpressPaymentFragment
import app.pay.result.PayResultCallback
import guard.PendingRequestHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.pay.R

@Route(path = "/pay/pay_common_activity")
class CommonPayActivity : BaseActivity() {
    /**
     * Assigned in onCreate; until then it is null and the safe call in onActivityResult forwards
     * nothing.
     */
    var payFragment: ExpressPaymentFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and again after the content view is set, so a request held at
        // either point is handled.
        checkPendingRequest()
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.pay_activity_common_pay)
        ScreenUtils2.applyScreenStyle(this, false, true)
        addNetTipViewAfterSetContentView()
        checkPendingRequest()
        val fragment = ExpressPaymentFragment.newInstance()
        payFragment = fragment
        val args = Bundle()
        val orderUuid = intent.getStringExtra("orderUuid")
        args.putString("orderUuid", orderUuid)
        // Missing extras fall back to defaults: businessLine to 4, and payOrderType and payStyle
        // to 0; the string extras may be null.
        args.putInt("businessLine", intent.getIntExtra("businessLine", 4))
        args.putString("areaCode", intent.getStringExtra("areaCode"))
        args.putInt("payOrderType", intent.getIntExtra("payOrderType", 0))
        args.putInt("payStyle", intent.getIntExtra("payStyle", 0))
        fragment.arguments = args
        // The callback gets the same orderUuid that goes into the arguments, so it may be null
        // too.
        fragment.payResultListener = PayResultCallback(this, orderUuid)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // cost of that change not being restored.
        transaction.commitAllowingStateLoss()
    }

    override fun finish() {
        checkPendingRequest()
        super.finish()
        // The transition is applied after super.finish, so it animates this activity's exit.
        overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkPendingRequest()
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment gets the result only after the activity's own handling.
        payFragment?.onActivityResult(requestCode, resultCode, data)
    }

    // Dispatches the pending request for modes "0".."4", otherwise clears it.
    private fun checkPendingRequest() {
        // Returns at once when no request is held.
        val pending = PendingRequestHolder.pending ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> pending.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}
