/*
 * Hosts the account-and-security screen in one fragment container, reached by the route path or by
 * startIntent. onCreate shows the account fragment through switchFragment(ACCOUNT). switchFragment
 * creates at most one fragment per flag, keeps it in a field for reuse and replaces the container
 * with it, adding each swap to the back stack. onActivityResult forwards results to the account
 * fragment only while it is the one shown.
 */
package com.briletia.passenger.usercenter.setting.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.common.ScreenUtils2
import app.usercenter.account.AccountSecurityFragment
import app.usercenter.account.SetNewMobileFragment
import app.util.CommonHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

/**
 * 账户与安全
 *
 */
@Route(path = "/account_security/home")
class T3AccountSecurityActivity : BaseActivity() {

    /**
     * Cached after first creation, so switching back reuses the same instance instead of building
     * a new one.
     */
    var accountFragment: AccountSecurityFragment? = null
    var modifyMobileFragment: SetNewMobileFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.initStatusBar(this, true, true)
        switchFragment(ACCOUNT)
    }

    fun switchFragment(flag: Int) {
        checkGuard()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // A flag other than ACCOUNT or MODIFY_MOBILE adds no fragment, but the transition,
        // back-stack entry and commit below still run.
        if (flag == ACCOUNT) {
            if (accountFragment == null) {
                checkGuard()
                // The fragment receives an empty Bundle as its arguments.
                val args = Bundle()
                accountFragment = AccountSecurityFragment()
                accountFragment!!.arguments = args
            }
            fragmentTransaction.replace(R.id.fragment_container, accountFragment!!)
        } else if (flag == MODIFY_MOBILE) {
            if (modifyMobileFragment == null) {
                checkGuard()
                val args = Bundle()
                modifyMobileFragment = SetNewMobileFragment()
                modifyMobileFragment!!.arguments = args
            }
            fragmentTransaction.replace(R.id.fragment_container, modifyMobileFragment!!)
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // Every switch, including the first one from onCreate, becomes a back-stack entry, so Back
        // undoes one replace at a time.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    @SuppressLint("RestrictedApi")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Finds whichever fragment currently fills the container.
        val fg = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Results reach the fragment only when the account fragment is the one showing; while the
        // mobile-change fragment is shown, nothing is forwarded here.
        if (fg is AccountSecurityFragment) {
            fg.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * 状态为 0~4 时上报回调，否则清除回调
         */
        private fun checkGuard() {
            // Same check as on the info manager screen: no callback means an immediate return,
            // modes "0" to "4" report, and any other mode clears the callback under the lock.
            val callback = GuardState.callback ?: return
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    callback.report(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }

        @JvmStatic
        fun startIntent(context: Context) {
            checkGuard()
            CommonHelper.startActivityByClass(context, T3AccountSecurityActivity::class.java)
        }
        // 账户与安全
        const val ACCOUNT = 1
        // 修改手机号码
        const val MODIFY_MOBILE = 2
    }
}
