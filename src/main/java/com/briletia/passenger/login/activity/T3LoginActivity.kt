/*
 * Hosts the login flow in one fragment container and picks the screen from the intent's TYPE
 * extra. A bind value shows a bind-mobile screen when WeChat info exists, a phone value shows a
 * mobile-login screen filled from the stored user info, and anything else shows one reused
 * LoginFragment. onCreate and onNewIntent both go through handleIntent, which ends in
 * switchFragment, while backPress and onBackPressedImpl unwind the back stack or report an
 * abandoned login to the router's callback. Nearly every method first runs the same GuardState
 * check, which dispatches to the shared callback for modes 0 to 4 and otherwise clears it under
 * GuardState.lock.
 */
package com.briletia.passenger.login.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.t3.common.annotation.KeepMember
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R
import com.briletia.passenger.service.entity.UserInfo
import com.briletia.passenger.service.entity.WeChatInfoEntity
import app.common.AppCommonUtils
import app.common.AppPreferences
import app.common.ScreenUtils2
import app.log.logDefault
import login.callback.OneKeyLoginManager
import login.ui.BindMobileFragment
import app.client.modules.login.ui.LoginFragment
import login.ui.LoginMobileFragment
import guard.GuardState

class T3LoginActivity : BaseActivity() {
    /**
     * Default LoginFragment, created lazily in handleIntent and reused by later intents;
     * getWeChatInfoEntity also reads its weChatInfo.
     */
    @JvmField
    var loginFragment: LoginFragment? = null
    /**
     * True until a LoginFragment transaction has been added to the back stack; switchFragment
     * clears it so the default screen is pushed at most once, and onCreate sets it back to true.
     */
    @JvmField
    var pendingRootBackStack = true
    /**
     * A null intent leaves type as "", and a missing extra makes it null; both fall through to the
     * default LoginFragment, as do TYPE_SWITCH and TYPE_PHONE_NUMBER, which are not matched here.
     */
    fun handleIntent(intent: Intent?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                in arrayOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ) -> GuardState.callback?.dispatch(arrayOf(1))
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        var type: String? = ""
        if (intent != null) {
            type = intent.getStringExtra(KEY_TYPE)
        }
        val fragment: Fragment
        // Bind is chosen only when WeChat info can be found; otherwise a bind request falls
        // through to the default login screen.
        if (TYPE_BIND == type && getWeChatInfoEntity() != null) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    in arrayOf(
                        "0",
                        "1",
                        "2",
                        "3",
                        "4"
                    ) -> GuardState.callback?.dispatch(arrayOf(1))
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            val args = Bundle()
            fragment = BindMobileFragment()
            fragment.setArguments(args)
        } else if (TYPE_PHONE == type) {
            LoginRouterServiceImpl.getInstance()
            // The saved user is parsed from JSON stored under user.info in the preference.system
            // store; an empty or missing string gives no user, and then phoneNum stays empty.
            val userJson = AppPreferences.getPreferences("preference.system").getString("user.info", "")
            val userInfo: UserInfo? = if (userJson != null && userJson.isNotEmpty()) {
                Gson().fromJson(userJson, UserInfo::class.java)
            } else {
                null
            }
            var phoneNum = ""
            if (userInfo != null && userInfo.mobile != null) {
                phoneNum = userInfo.mobile
            }
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    in arrayOf(
                        "0",
                        "1",
                        "2",
                        "3",
                        "4"
                    ) -> GuardState.callback?.dispatch(arrayOf(1))
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            fragment = LoginMobileFragment()
            val args = Bundle()
            // The mobile-login fragment receives the number under the key mobile, an empty string
            // when no user or number was stored.
            args.putString("mobile", phoneNum)
            fragment.setArguments(args)
        } else {
            // Reusing one instance keeps its state, including weChatInfo, across intents.
            if (loginFragment == null) {
                loginFragment = LoginFragment()
            }
            fragment = loginFragment!!
        }
        switchFragment(fragment)
    }

    /**
     * Pops one entry while more than one is on the back stack and finishes the activity when one
     * or none remain, so the container is never popped empty.
     */
    fun backPress() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                in arrayOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ) -> GuardState.callback?.dispatch(arrayOf(1))
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /**
     * Prefers the WeChat info held by the cached LoginFragment and falls back to the one-key login
     * token listener's view delegate; the result may still be null.
     */
    fun getWeChatInfoEntity(): WeChatInfoEntity? {
        return if (loginFragment != null && loginFragment!!.weChatInfo != null) {
            loginFragment!!.weChatInfo
        } else OneKeyLoginManager.getTokenListener().viewDelegate.weChatInfo
    }

    override fun onBackPressedImpl(): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                in arrayOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ) -> GuardState.callback?.dispatch(arrayOf(1))
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Only while the default login screen is showing does leaving count as an abandoned login:
        // the router's pending callback receives false once and is then cleared, so it cannot fire
        // twice.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is LoginFragment) {
            val router = LoginRouterServiceImpl.getInstance()
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    in arrayOf(
                        "0",
                        "1",
                        "2",
                        "3",
                        "4"
                    ) -> GuardState.callback?.dispatch(arrayOf(1))
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            // The !! throws if getInstance() returned null.
            val loginCallback = router!!.loginCallback
            if (loginCallback != null) {
                loginCallback.call(false)
                router!!.loginCallback = null
            }
        }
        // Back handling then continues in BaseActivity whichever fragment is showing.
        return super.onBackPressedImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                in arrayOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ) -> GuardState.callback?.dispatch(arrayOf(1))
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
        ScreenUtils2.setStatusBarStyle(this, false, true)
        setContentView(R.layout.activity_login)
        logDefault(
            "login:launch mode",
            "activity Name:T3LoginActivity onCreate"
        )
        addNetTipViewAfterSetContentView()
        // Stored credentials are overwritten with empty strings each time the activity is created.
        LoginRouterServiceImpl.getInstance()!!.saveCredentials("", "", "")
        // Resetting the flag lets the first LoginFragment shown by this instance be pushed onto
        // the back stack.
        pendingRootBackStack = true
        handleIntent(intent)
    }

    override fun onDestroy() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                in arrayOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ) -> GuardState.callback?.dispatch(arrayOf(1))
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        super.onDestroy()
        // The tracking code lives in the companion object, so it is shared by every instance and
        // reset to empty when any one is destroyed.
        trackSourceCode = ""
    }

    /**
     * A new intent for an existing instance rebuilds the shown fragment through the same path as
     * onCreate, but without resetting pendingRootBackStack.
     */
    override fun onNewIntent(intent: Intent?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                in arrayOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ) -> GuardState.callback?.dispatch(arrayOf(1))
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun switchFragment(fragment: Fragment?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                in arrayOf(
                    "0",
                    "1",
                    "2",
                    "3",
                    "4"
                ) -> GuardState.callback?.dispatch(arrayOf(1))
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // A fragment that is already added is ignored, so passing the showing cached LoginFragment
        // again does nothing.
        if (fragment != null && !fragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment_container, fragment)
            // Other fragments are always pushed; the LoginFragment only on the first switch after
            // a reset. Example: onCreate shows LoginFragment (stack 1), a phone intent pushes
            // LoginMobileFragment (stack 2), backPress pops back to LoginFragment, and a second
            // backPress finishes the activity.
            if (fragment is LoginFragment) {
                if (pendingRootBackStack) {
                    pendingRootBackStack = false
                    transaction.addToBackStack(null)
                }
            } else {
                transaction.addToBackStack(null)
            }
            // commitAllowingStateLoss lets the switch run even after the activity state has been
            // saved, at the cost that the change may be lost if the state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    /** Opens the user privacy agreement (the law page with agreementType=1) in the web view. */
    fun openAgreementDialog() {
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", AppCommonUtils.getLawUrl() + "ruleNameDetail?agreementType=1")
            .withBoolean("key_isImmerse", false).navigation()
    }

    /** Opens the second agreement, the user agreement (taxi rule list), in the web view. */
    fun openAgreementDialog1() {
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", AppCommonUtils.getLawUrl() + "taxiRuleList")
            .withBoolean("key_isImmerse", false).navigation()
    }

    companion object {
        /**
         * Values for the TYPE extra; only bind and phone change which fragment handleIntent picks.
         */
        const val TYPE_BIND = "bind"
        const val TYPE_PHONE = "phone"
        const val TYPE_SWITCH = "switch"
        const val TYPE_PHONE_NUMBER = "phone_num"
        const val KEY_TYPE = "TYPE"

        @KeepMember
        @JvmField
        var trackSourceCode = ""
    }
}
