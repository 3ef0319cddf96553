/*
 * Shows the address-change screen: the activity inflates activity_address, styles the status bar,
 * adds the network tip view and then places one ChangeAddressFragment into fragment_container.
 * onAttachFragment records any ChangeAddressFragment attached to the activity in addressFragment,
 * and onCreate creates and adds a new fragment only while that field is still null. The order
 * matters: super.onCreate runs first, so a fragment restored by the framework is captured before
 * the null check and is not added twice.
 */
package com.briletia.passenger.module.useraddress

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.address.select.ChangeAddressFragment
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.util.CommonHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.BaseActivity
import guard.GuardState

/**
 * Registered with ARouter under this path, so other modules can open the screen by its path string
 * instead of by class.
 */
@Route(path = "/change_address/home")
open class ChangeAddressActivity : BaseActivity() {

    @JvmField
    var addressFragment: ChangeAddressFragment? = null

    companion object {
        @JvmStatic
        fun startIntent(mContext: Context?) {
            // Probe check: report for known modes, otherwise drop the probe
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            // mContext is force-unwrapped, so a null context throws NullPointerException before
            // any navigation happens.
            CommonHelper.startActivityByClass(mContext!!, ChangeAddressActivity::class.java)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onAttachFragment(fragment)
        // Only ChangeAddressFragment instances are kept; other fragments attach without touching
        // the field.
        if (fragment is ChangeAddressFragment) {
            addressFragment = fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        ScreenUtils2.setStatusBar(this, true, true)
        addNetTipViewAfterSetContentView()
        if (addressFragment == null) {
            val showType = ChangeAddressFragment.defaultMode
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            // The new fragment gets an empty Bundle as its arguments.
            val bundle = Bundle()
            val fragment = ChangeAddressFragment()
            fragment.setArguments(bundle)
            addressFragment = fragment
            AppCommonUtils.addFragment(this, fragment, R.id.fragment_container)
        }
    }
}
