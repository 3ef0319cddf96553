/*
 * Shows a screen for one common address type. startIntent puts the AddressType into an intent
 * extra and starts this activity for a result from a fragment, with a slide-in-from-bottom
 * animation. onCreate then inflates the layout and adds the fragment that getContentFragment
 * builds, copying the same AddressType into its arguments. finish plays the matching slide-out-up
 * exit. startIntent and every overridden method first run the same PendingRequestHolder check
 * before their own work.
 */
package com.briletia.passenger.module.commonaddress

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.service.entity.AddressType
import guard.PendingRequestHolder

/**
 * Registers the activity with ARouter under this path, so it can also be opened by path; without
 * the ADDRESS_TYPE extra, getContentFragment then passes a null type on.
 */
@Route(path = "/set_common_address/home")
class CommonAddressActivity : BaseActivity() {

    companion object {
        const val SELECT_ONLY_CITY_REQUEST_CODE = 103
        const val ONLY_CITY_SELECTED = "ONLY_CITY_SELECTED"

        /**
         * Lets Java callers write CommonAddressActivity.startIntent(...) without going through
         * Companion.
         */
        @JvmStatic
        fun startIntent(mActivity: Fragment, addressType: AddressType?, requestCode: Int) {
            // Pass the pending request on for modes "0".."4", otherwise drop it
            if (PendingRequestHolder.pendingRequest != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pendingRequest = null
                    }
                }
            }
            val intent = Intent(mActivity.context, CommonAddressActivity::class.java)
            // The key must match the one read in getContentFragment, and AddressType travels as a
            // Serializable.
            intent.putExtra("ADDRESS_TYPE", addressType)
            // Starting from the fragment, not its activity, sends the result back to that
            // fragment's onActivityResult with this requestCode.
            mActivity.startActivityForResult(intent, requestCode)
            // The activity is null when the fragment is detached, and then no custom transition is
            // set.
            mActivity.activity?.apply {
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_no)
            }
        }
    }

    override fun finish() {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.finish()
        // Set after super.finish so it replaces the default exit transition: anim_no keeps the
        // screen below still while this one slides out upward.
        overridePendingTransition(R.anim.anim_no, R.anim.slide_out_up)
    }

    fun getContentFragment(): Fragment {
        // Null when the extra was never set.
        val addressType = intent.getSerializableExtra("ADDRESS_TYPE") as AddressType?
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        val bundle = Bundle()
        bundle.putSerializable("ADDRESS_TYPE", addressType)
        val fragment: Fragment = CommonAddressFragment()
        // The fragment reads the type from its arguments, which the framework restores when the
        // fragment is re-created.
        fragment.arguments = bundle
        return fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // The super call passes results on to the fragments, including CommonAddressFragment.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        // Runs only once the layout is set, as its name requires.
        addNetTipViewAfterSetContentView()
        ScreenUtils2.setupWindow(this, true, true)
        // R.id.fragment_container comes from activity_address, so the fragment can only be added
        // after setContentView.
        AppCommonUtils.addFragment(this, getContentFragment(), R.id.fragment_container)
    }

}
