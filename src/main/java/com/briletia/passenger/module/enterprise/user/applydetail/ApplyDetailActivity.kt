/*
 * Shows an apply detail screen by hosting one ApplyDetailFragment in R.id.fragment_container. The
 * start overloads launch it, and the first two put a "uuid" string, plus an "applyRecordDetail"
 * flag in the second, into the intent extras. In onCreate these extras become the fragment's
 * arguments. Each start overload and onCreate calls reportGuardState first.
 */
package com.briletia.passenger.module.enterprise.user.applydetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.common.ScreenUtils2
import app.util.CommonHelper
import applydetail.ApplyDetailFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.module.entrance.R
import guard.GuardState

@Route(path = "/apply_detail_activity/home")
class ApplyDetailActivity : BaseActivity() {

    @JvmField
    var applyDetailFragment: ApplyDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        reportGuardState()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_detail)
        ScreenUtils2.setStatusBarStyle(this, true, true)

        addNetTipViewAfterSetContentView()

        // With an intent its extras are used (even when absent), otherwise the saved state
        val args = if (intent != null) intent.extras else savedInstanceState

        // Keeps a fragment this instance already holds.
        if (applyDetailFragment == null) {
            // After recreation the fragment manager restores the fragment that was added before,
            // so it is looked up here so that a second copy is not added on top of it.
            applyDetailFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? ApplyDetailFragment
        }

        if (applyDetailFragment == null) {
            reportGuardState()
            // The fragment gets the bundle chosen above, which can be null.
            applyDetailFragment = ApplyDetailFragment().apply { arguments = args }
            // commitAllowingStateLoss still commits after the activity has saved its state, but
            // then the add can be lost if the state is restored later.
            supportFragmentManager.beginTransaction().also { it.add(
                R.id.fragment_container,
                applyDetailFragment as androidx.fragment.app.Fragment
            ); it.commitAllowingStateLoss() }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, uuid: String?) {
            reportGuardState()
            val intent = Intent(context, ApplyDetailActivity::class.java)

            val bundle = Bundle()
            // A null uuid is still stored under the "uuid" key, with a null value.
            bundle.putString("uuid", uuid)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, uuid: String?, applyRecordDetail: Boolean) {
            reportGuardState()
            val intent = Intent(context, ApplyDetailActivity::class.java)

            val bundle = Bundle()
            bundle.putString("uuid", uuid)
            // Same extras as the first overload, plus the flag under "applyRecordDetail".
            bundle.putBoolean("applyRecordDetail", applyRecordDetail)
            intent.putExtras(bundle)

            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context) {
            reportGuardState()
            CommonHelper.startActivityByClass(context, ApplyDetailActivity::class.java)
        }

        /**
         * Reports to the guard listener when the mode is a known one ("0".."4"),
         * otherwise drops the listener.
         */
        private fun reportGuardState() {
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
        }
    }

}
