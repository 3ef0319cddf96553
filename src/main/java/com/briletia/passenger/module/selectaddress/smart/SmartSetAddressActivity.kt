/*
 * Hosts the address picker. Callers start it for a result with a SmartSetAddressConfig extra.
 * onCreate checks that config and, based on its addressType, adds either an origin or a
 * destination picker fragment into fragment_container, passing the config in the fragment's
 * arguments. In both branches, config mode 1 chooses the elderly-style fragment. The addressType
 * property is set in onCreate and read again in finish to choose the track event. Every method of
 * the class first runs the same GuardState check, which either notifies the callback or clears it
 * under GuardState.lock.
 */
package com.briletia.passenger.module.selectaddress.smart

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.android.track.sdk.TrackDataAPI
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.service.entity.AddressType

import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.logDefault
import app.passenger.address.select.SelectDestFragmentV2
import app.miteren.listeners.SelectMiteRenFragment
import app.elderly.origin.SelectOriginElderlyFragment
import app.address.select.origin.callback.SelectOriginFragment

import guard.GuardState

@Route(path = "/new_smart_set_address/home")
class SmartSetAddressActivity : BaseActivity() {

    /**
     * Stays null until onCreate reads it from the config. If onCreate finishes early, it is still
     * null, so finish sends no track event.
     */
    var addressType: AddressType? = null

    companion object {

        const val TAG = "SmartSetAddressActivity"

        /**
         * The config is stored under this key in both the launch intent and the fragment argument
         * bundle.
         */
        const val ADDRESS_CONFIG = "ADDRESS_CONFIG"
        const val ADDRESS_INFO = "ADDRESS_INFO"

        /**
         * If either the fragment or the config is null, only the guard check runs. The result
         * comes back to the fragment. The enter animation is set on the host activity, so it is
         * skipped when the fragment has no activity.
         */
        @JvmStatic
        fun startIntent(
            fragment: Fragment?,
            smartSetAddressConfig: SmartSetAddressConfig?,
            requestCode: Int
        ) {
            //守护回调：已知模式下通知回调，否则清除回调
            GuardState.callback?.let {
                // Modes "0" to "4" call onEvent with the single value 1. Any other mode drops the
                // callback while holding GuardState.lock.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            if (fragment != null && smartSetAddressConfig != null) {
                fragment.javaClass.simpleName
                val intent = Intent(fragment.context, SmartSetAddressActivity::class.java)
                intent.putExtra(ADDRESS_CONFIG, smartSetAddressConfig)
                fragment.startActivityForResult(intent, requestCode)
                //过渡动画
                fragment.activity?.overridePendingTransition(
                    R.anim.dialog_bottom_to_top_in_screen,
                    R.anim.anim_no
                )
            }
        }

        /**
         * Same as the fragment variant, except the result comes back to this activity's
         * onActivityResult.
         */
        @JvmStatic
        fun startIntent(
            activity: Activity?,
            smartSetAddressConfig: SmartSetAddressConfig?,
            requestCode: Int
        ) {
            GuardState.callback?.let {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            if (activity != null && smartSetAddressConfig != null) {
                activity.javaClass.simpleName
                val intent = Intent(activity, SmartSetAddressActivity::class.java)
                intent.putExtra(ADDRESS_CONFIG, smartSetAddressConfig)
                activity.startActivityForResult(intent, requestCode)
                //过渡动画
                activity.overridePendingTransition(
                    R.anim.dialog_bottom_to_top_in_screen,
                    R.anim.anim_no
                )
            }
        }
    }

    /**
     * Used for both destination and pass-point picks. In mode 1 the config's hidePassPointAddress
     * is set to true before the config goes into the bundle, so the fragment sees the flag. This
     * changes the caller's config object itself. For example, mode 1 gives SelectMiteRenFragment
     * with the flag set to true, while mode 0 gives SelectDestFragmentV2 with the flag left as it
     * was.
     */
    fun addSelectDestFragment(smartSetAddressConfig: SmartSetAddressConfig) {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val mSelectAddressFragment: Fragment
        val bundle = Bundle()
        mSelectAddressFragment = if (smartSetAddressConfig.mode == 1) {
            //长辈模式
            smartSetAddressConfig.hidePassPointAddress = true
            SelectMiteRenFragment()
        } else {
            SelectDestFragmentV2()
        }
        bundle.putSerializable(ADDRESS_CONFIG, smartSetAddressConfig)
        mSelectAddressFragment.arguments = bundle
        //直接添加页面
        AppCommonUtils.addFragment(
            this,
            mSelectAddressFragment,
            R.id.fragment_container
        )
    }

    /**
     * No config field is changed here, so the bundle can be filled before the fragment type is
     * chosen. Mode 1 gives SelectOriginElderlyFragment; any other mode gives SelectOriginFragment.
     */
    fun addSelectOriginFragment(smartSetAddressConfig: SmartSetAddressConfig) {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val mSelectAddressFragment: Fragment
        val bundle = Bundle()
        bundle.putSerializable(ADDRESS_CONFIG, smartSetAddressConfig)
        mSelectAddressFragment = if (smartSetAddressConfig.mode == 1) {
            //长辈模式
            SelectOriginElderlyFragment()
        } else {
            SelectOriginFragment()
        }
        mSelectAddressFragment.arguments = bundle
        //直接添加页面
        AppCommonUtils.addFragment(
            this,
            mSelectAddressFragment,
            R.id.fragment_container
        )
    }

    /**
     * The exit animation is set after super.finish. MapConst.ready is reset on every close. The
     * track event depends on addressType: ORIGIN and DESTINATION each send their own event, while
     * ADDRESS_PASS or null send nothing.
     */
    override fun finish() {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.finish()
        //动画为无-顶部至底部
        overridePendingTransition(R.anim.anim_no, R.anim.dialog_top_to_bottom_out_screen)
        MapConst.ready = false
        if (addressType == AddressType.ORIGIN) {
            TrackDataAPI.instance().track("02", "0199.011.001.002")
        } else if (addressType == AddressType.DESTINATION) {
            TrackDataAPI.instance().track("02", "0199.005.001.002")
        }
    }

    /**
     * Apart from the guard check, results are passed to super unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_address)
        addNetTipViewAfterSetContentView()
        // The nullable cast turns a missing extra into null instead of throwing. An extra of
        // another type would still fail the cast.
        val smartSetAddressConfig = intent.getSerializableExtra(ADDRESS_CONFIG) as SmartSetAddressConfig?
        if (smartSetAddressConfig == null) {
            TAG.logDefault("smartSetAddressConfig == null")
            finish()
            return
        }
        if (smartSetAddressConfig.addressEntity == null) {
            TAG.logDefault("smartSetAddressConfig.getAddressEntity() == null")
            finish()
            return
        }
        // The second argument is true unless firstShowMap equals 2.
        ScreenUtils2.setupStatusBar(this, smartSetAddressConfig.firstShowMap != 2, true)
        addressType = smartSetAddressConfig.addressType
        // ORIGIN opens the origin picker. DESTINATION and ADDRESS_PASS both open the destination
        // picker. Any other value, including null, adds no fragment.
        if (addressType == AddressType.ORIGIN) {
            addSelectOriginFragment(smartSetAddressConfig)
        } else if (addressType == AddressType.DESTINATION) {
            addSelectDestFragment(smartSetAddressConfig)
        } else if (addressType == AddressType.ADDRESS_PASS) {
            addSelectDestFragment(smartSetAddressConfig)
        }
    }
}
