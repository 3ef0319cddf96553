/*
 * Opens the account-cancel screen and hosts a CancelCaptchaFragment inside it. startIntent puts
 * mobile, realName, realCardNum and authStatus into the intent as extras. onCreate copies them
 * into fields and into a Bundle that becomes the new fragment's arguments. switchFragment then
 * places that fragment in R.id.fragment_container, and onActivityResult forwards results to it
 * while it is the fragment shown there. Each of these entry points first runs the same GuardState
 * check, reporting to the tracker for modes "0" to "4" and otherwise clearing the tracker under
 * GuardState.lock.
 */
package com.briletia.passenger.usercenter.setting.cancel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.ScreenUtils2
import app.usercenter.cancel.callback.CancelCaptchaFragment
import app.util.CommonHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

/**
 * 账号注销
 */
class T3CancelActivity : BaseActivity() {

    /**
     * Filled only in onCreate from the intent extras, and getStringExtra yields null when the
     * caller passed null or omitted the key.
     */
    var mobile: String? = null
    var realName: String? = null
    var realIdCard: String? = null
    /**
     * Stays 0 when KEY_STATUS is absent from the intent, because 0 is the default given to
     * getIntExtra.
     */
    var authStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reports to the active tracker for known modes, otherwise clears the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setStatusBar(this, true, true)
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        mobile = intent.getStringExtra(KEY_MOBILE)
        realName = intent.getStringExtra(KEY_NAME)
        realIdCard = intent.getStringExtra(KEY_ID_CARD)
        authStatus = intent.getIntExtra(KEY_STATUS, 0)

        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The fragment arguments reuse the four keys that startIntent wrote, so the fragment gets
        // each value under the same name the caller used.
        val bundle = Bundle().apply { putString(KEY_MOBILE, mobile); putString(KEY_NAME, realName) }
        bundle.putString(KEY_ID_CARD, realIdCard)
        bundle.putInt(KEY_STATUS, authStatus)

        val fragment = CancelCaptchaFragment()
        fragment.arguments = bundle

        // Runs on every onCreate, including recreation after a configuration change, and each time
        // a fresh fragment replaces whatever the container holds.
        switchFragment(fragment)
    }

    /**
     * 带 fragment替換的
     */
    fun switchFragment(fragment: Fragment?) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // fragment must be non-null, because the !! throws NullPointerException otherwise, and
        // replace removes any fragment already in the container before adding this one.
        ft.replace(R.id.fragment_container, fragment!!)
        // With this unnamed back-stack entry, a back press first reverses this replace before the
        // activity handles back itself.
        ft.addToBackStack(null)
        // This commit still runs after the activity state has been saved, but the change can be
        // lost if the activity is later restored from that state.
        ft.commitAllowingStateLoss()
    }

    @SuppressLint("RestrictedApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        val fragment =
                supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The result is forwarded here only when the container currently holds a
        // CancelCaptchaFragment, and another fragment type or an empty container gets nothing from
        // this call.
        if (fragment is CancelCaptchaFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val KEY_MOBILE = "key_mobile"
        const val KEY_NAME = "key_name"
        const val KEY_ID_CARD = "key_id_card"
        const val KEY_STATUS = "key_status"

        /**
         * 注销类型 短信
         */
        const val SMS_TYPE = 0

        /**
         * 注销类型 人脸
         */
        const val FACE_TYPE = 1

        @JvmStatic
        fun startIntent(context: Context, mobile: String?, realName: String?, realCardNum: String?, authStatus: Int) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            // Nullable arguments are stored as extras as given and come back as null from
            // getStringExtra in onCreate.
            val intent = Intent(context, T3CancelActivity::class.java)
            intent.putExtra(KEY_MOBILE, mobile)
            intent.putExtra(KEY_NAME, realName)
            intent.putExtra(KEY_ID_CARD, realCardNum)
            intent.putExtra(KEY_STATUS, authStatus)
            // context is used both to build the explicit intent and to start it, so the new
            // activity is launched on behalf of whatever component passed it in.
            context.startActivity(intent)
        }
    }
}
