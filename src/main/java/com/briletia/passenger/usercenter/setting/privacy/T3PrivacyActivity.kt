/*
 * Shows the privacy settings screen. The activity inflates the shared activity_common layout,
 * styles the status bar, and then places a new PrivacySettingView fragment into its
 * fragment_container with a fade transition. Other code opens the screen through the static
 * startIntent, and onCreate then calls switchFragment. Each entry point first runs the same
 * GuardState check. That check either reports to the listener or, for any mode outside "0" to "4",
 * clears the listener under GuardState.lock.
 */
package com.briletia.passenger.usercenter.setting.privacy

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.common.ScreenUtils2
import app.privacy.PrivacySettingView
import app.util.CommonHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

class T3PrivacyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Report to the guard listener for known modes, otherwise drop the listener
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBarStyle(this,true,true)
        // Must follow setContentView, since the replace below targets fragment_container from that
        // layout.
        switchFragment()
    }

    fun switchFragment() {
        // Same guard check as in onCreate. Once a call clears the listener, the later checks here
        // find it null and skip, unless it is set again in the meantime.
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Replace removes whatever fragments the container already holds, so each call leaves one
        // fresh PrivacySettingView there with an empty arguments bundle.
        transaction.replace(R.id.fragment_container, PrivacySettingView().apply {
            val args = Bundle()
            arguments = args
        })
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // commit() schedules the change on the main thread rather than applying it at once.
        transaction.commit()
    }

    companion object {
        @JvmStatic
        fun startIntent(context: Context) {
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            CommonHelper.startActivityByClass(context, T3PrivacyActivity::class.java)
        }
    }
}
