/*
 * Shows the invalid-login screen as a routed activity. On creation it lays out
 * login_invalid_layout, marks privacy as not accepted through LoginRouterServiceImpl, and gives
 * the confirm button an InvalidLoginClickListener bound to this activity. Both overridden methods
 * first run the same GuardState check, which either dispatches to the shared callback or clears it
 * under GuardState.lock.
 */
package com.briletia.passenger.login.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R
import login.invalidsession.InvalidLoginClickListener
import guard.GuardState

@Route(path = "/login_valid/home")
class LoginInvalidDialogActivity : BaseActivity() {
    override fun onBackPressedImpl(): Boolean {
        // The callback and mode are read without the lock and only the clearing is synchronized,
        // so the value may change between the test and the dispatch; the ?. call tolerates a null
        // there.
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
        // Returns true without calling the superclass, so BaseActivity's own back handling never
        // runs for this screen.
        return true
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
        setContentView(R.layout.login_invalid_layout)
        // The !! throws if getInstance() returns null; the privacy flag is reset to false every
        // time this screen is created.
        LoginRouterServiceImpl.getInstance()!!
            .setPrivacyAccepted(false)
        findViewById<View>(R.id.confirm_button).setOnClickListener(InvalidLoginClickListener(this))
    }
}
