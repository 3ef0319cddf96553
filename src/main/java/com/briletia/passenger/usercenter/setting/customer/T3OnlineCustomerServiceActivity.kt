package com.briletia.passenger.usercenter.setting.customer

import android.content.Context
import android.os.Bundle
import app.businesstype.BusinessTypeFragment
import app.common.ScreenUtils2
import app.util.CommonHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

class T3OnlineCustomerServiceActivity : BaseActivity() {
    companion object {
        fun startIntent(context: Context?) {
            checkGuard()
            CommonHelper.startActivityByClass(context!!, T3OnlineCustomerServiceActivity::class.java)
        }

        // Notifies the registered hook for levels "0" to "4"; any other level detaches the hook.
        private fun checkGuard() {
            if (GuardState.hook != null) {
                when (GuardState.level) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.hook!!.trigger(arrayOf(1))
                        return
                    }
                }
                synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
    }

    /**
     * The fragment reference is held per instance, so a newly created activity starts with null
     * here.
     */
    private var fragment: BusinessTypeFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        addNetTipViewAfterSetContentView()

        ScreenUtils2.setupStatusBar(this, true, true)

        // The field starts null in every new instance, so a fragment restored into
        // fragment_container is looked up first; a fresh one is added only when none exists.
        fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? BusinessTypeFragment
        if (fragment == null) {
            checkGuard()
            fragment = BusinessTypeFragment()
            // The fragment receives an empty arguments Bundle rather than null.
            fragment!!.arguments = Bundle()
            val cusMan = supportFragmentManager
            val cusTx = cusMan.beginTransaction()
            cusTx.add(R.id.fragment_container, fragment!!)
            // This commit does not throw if the state is already saved, but the transaction can be
            // lost in that case.
            cusTx.commitAllowingStateLoss()
        }
    }
}
