/*
 * Hosts the city picker. Callers start it for a result with the origin type's ordinal, a car type
 * and an optional address type. onCreate reads these values back and passes them under the same
 * keys in the arguments of a SelectCityFragment, which it adds into fragment_container. Every
 * method first runs the GuardState check, which notifies the callback in modes "0" to "4" and
 * otherwise clears it under the lock; onCreate runs this check twice. The screen slides in from
 * the bottom and leaves with slide_out_up.
 */
package com.briletia.passenger.module.selectcity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentaddressselect.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.entity.CityChooseFromType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.service.entity.AddressType

import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.selectcity.ui.SelectCityFragment

import guard.GuardState

@Route(path = "/select_city/home")
class SelectCityActivity : BaseActivity() {

    companion object {

        const val KEY_FROM_TYPE = "FROM_TYPE"
        const val CAR_TYPE = "CAR_TYPE"
        const val ADDRESS_TYPE = "ADDRESS_TYPE"

        const val REQUEST_CODE_CITY = 100

        const val ALL_CITY = "ALL_CITY"

        /**
         * The result comes back to the activity. A null carType is replaced by EXPRESS, so the car
         * type extra is always present. addressType may be null.
         */
        @JvmStatic
        fun startIntentForResult(
            activity: Activity,
            type: CityChooseFromType,
            carType: CarType?,
            addressType: AddressType?,
            requestCode: Int
        ) {
            //守护回调：已知模式下通知回调，否则清除回调
            GuardState.callback?.let {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            val intent = Intent(activity, SelectCityActivity::class.java)
            // Only the ordinal is sent. onCreate reads it back with a default of 0, so if this
            // extra is missing, the value is the same as for the first constant.
            intent.putExtra(KEY_FROM_TYPE, type.ordinal)
            intent.putExtra(CAR_TYPE, carType ?: CarType.EXPRESS)
            intent.putExtra(ADDRESS_TYPE, addressType)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_no)
        }

        /**
         * Same as the activity variant, but the result comes back to the fragment. The animation
         * is skipped if the fragment has no host activity.
         */
        @JvmStatic
        fun startIntentForResult(
            fragment: Fragment,
            type: CityChooseFromType,
            carType: CarType?,
            addressType: AddressType?,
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
            val intent = Intent(fragment.context, SelectCityActivity::class.java)
            intent.putExtra(KEY_FROM_TYPE, type.ordinal)
            intent.putExtra(CAR_TYPE, carType ?: CarType.EXPRESS)
            intent.putExtra(ADDRESS_TYPE, addressType)
            fragment.startActivityForResult(intent, requestCode)
            fragment.activity?.overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_no)
        }

    }

    /**
     * Holds the SelectCityFragment added in onCreate. It is null before that.
     */
    var mCurrentFragment: Fragment? = null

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
        // Set after super.finish so that it replaces the default close animation.
        overridePendingTransition(R.anim.anim_no, R.anim.slide_out_up)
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
        setContentView(R.layout.activity_address)
        ScreenUtils2.setupStatusBar(this, true, true)
        addNetTipViewAfterSetContentView()
        val fromTypeOrdinal = intent.getIntExtra(KEY_FROM_TYPE, 0)
        var carType: CarType?
        try {
            carType = intent.getSerializableExtra(CAR_TYPE) as CarType?
        } catch (e: Exception) {
            e.printStackTrace()
            carType = CarType.getCarType(intent.getIntExtra(CAR_TYPE, CarType.getType(CarType.EXPRESS)))
        }
        val addressType = intent.getSerializableExtra(ADDRESS_TYPE) as AddressType?
        val isShowAllCity = SelectCityFragment.DEFAULT_FLAG
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The fragment reads the same three keys the intent used. The car type is always set here,
        // while addressType may be null.
        val fragment: Fragment = SelectCityFragment()
        Bundle().apply {
            putInt(KEY_FROM_TYPE, fromTypeOrdinal)
            putSerializable(CAR_TYPE, carType)
            putSerializable(ADDRESS_TYPE, addressType)
        }.also {
            fragment.arguments = it
        }
        mCurrentFragment = fragment
        //直接添加页面
        AppCommonUtils.addFragment(this, fragment, R.id.fragment_container)
    }
}
