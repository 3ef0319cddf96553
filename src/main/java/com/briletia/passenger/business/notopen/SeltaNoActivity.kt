/*
 * Shows the screen for an area where service is not open: a content fragment carrying a hint type
 * and car type, plus a map fragment centred on the first address when addresses are given.
 * startIntent packs the addresses, hint type and car type into the intent under fixed keys, and
 * onCreate reads them back under the same keys. Both fragments are added with tags so they can be
 * found again. Each fragment is first looked up by tag and created only when missing, so fragments
 * the manager restores after recreation are not added twice.
 */
package com.briletia.passenger.business.notopen

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import seltano.ui.SeltaNoFragment
import app.common.ScreenUtils2
import app.map.marker.CallWaitMapFragment
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class SeltaNoActivity : BaseActivity() {
    var mapFragment: CallWaitMapFragment? = null
    var contentFragment: SeltaNoFragment? = null

    companion object {

        /**
         * The getter builds a SeltaNoActivity with its constructor on first access and returns
         * that same object afterwards; the system does not start it, so it suits only calls such
         * as startIntent that work on the passed fragment rather than this object's own state.
         */
        @JvmStatic
        var instance: SeltaNoActivity? = null
            get() {
                if (field == null) {
                    field = SeltaNoActivity()
                }
                return field
            }
    }

    fun addFragmentWithTag(@IdRes viewId: Int, fragment: Fragment, tag: String) {
        // 守卫状态：模式有效时记录，否则清除
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // commit() only schedules the transaction, so findFragmentByTag for this tag returns null
        // until the manager executes it.
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(viewId, fragment, tag)
        beginTransaction.commit()
    }

    override fun onBackPressedImpl(): Boolean {
        // 守卫状态：模式有效时记录，否则清除
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        finish()
        // Passing 0 for both animations turns off the exit transition after finish().
        overridePendingTransition(0, 0)
        return super.onBackPressedImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 守卫状态：模式有效时记录，否则清除
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_not_open_service)
        ScreenUtils2.setStatusBarStyle(this, false, true)
        addNetTipViewAfterSetContentView()
        // On first creation both lookups return null; after recreation they return the fragments
        // the manager restored.
        mapFragment = supportFragmentManager.findFragmentByTag("NotOpenMapFragmentTagMap") as CallWaitMapFragment?
        contentFragment = supportFragmentManager.findFragmentByTag("seltaNoFragmentTag") as SeltaNoFragment?
        val carType = intent.getSerializableExtra("keyCarType") as CarType?
        val hintType = intent.getIntExtra("keyHintType", 0)
        val addressEntities: ArrayList<AddressEntity>? = intent.getSerializableExtra("keyAddresses") as ArrayList<AddressEntity>?
        if (addressEntities != null && addressEntities.isNotEmpty() && mapFragment == null) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            mapFragment = CallWaitMapFragment.newInstanceByLatLng(addressEntities[0].latlng, 0)
            // SeltaNoPresenter looks up the map fragment by this tag, so the two strings
            // must stay identical.
            mapFragment?.let { addFragmentWithTag(R.id.fl_map_container, it, "NotOpenMapFragmentTagMap") }
        }

        if (contentFragment == null) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            contentFragment = SeltaNoFragment()
            // The content fragment gets the hint type and car type through its arguments bundle,
            // under the same keys as the intent; a missing hint type arrives as 0 and a missing
            // car type as null.
            val bundle = Bundle()
            bundle.putInt("keyHintType", hintType)
            bundle.putSerializable("keyCarType", carType)
            contentFragment?.arguments = bundle
            contentFragment?.let { addFragmentWithTag(R.id.fl_content_container, it, "seltaNoFragmentTag") }
        }

    }

    /**
     * The caller fragment must be attached, because its activity is dereferenced with !! after the
     * start; the result comes back to that fragment with requestCode.
     */
    fun startIntent(fragment: Fragment, carType: CarType?, hintType: Int, addresses: ArrayList<AddressEntity?>?,
                    requestCode: Int) {
        // 守卫状态：模式有效时记录，否则清除
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        val intent = Intent(fragment.context, SeltaNoActivity::class.java)
        intent.putExtra("keyAddresses", addresses)
        intent.putExtra("keyHintType", hintType)
        intent.putExtra("keyCarType", carType)
        fragment.startActivityForResult(intent, requestCode)
        fragment.activity!!.overridePendingTransition(R.anim.activity_scale_in_anim, R.anim.activity_scale_out_anim)
    }

}
