/*
 * Builds the enterprise home screen from three fragments: a map, a car panel and a controls panel,
 * each placed in its own container. onCreate first looks up the map and controls fragments by tag,
 * so that ones restored after recreation are reused. It creates a fragment only when none is
 * found. The car fragment receives the launching intent's extras, and the activity finishes when
 * the "item_cilik_rulelist" extra is absent. Back presses go to the car fragment first. Every
 * fragment transaction here commits while allowing state loss, and each method starts with the
 * GuardState check.
 */
package com.briletia.passenger.module.enterprise.home

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.common.ScreenUtils2
import app.enterprise.home.callback.EnterpriseFragment
import enterprise.home.controls.ui.EnterpriseHomeControlsFragment
import app.home.anim.HomeMapFragment
import com.briletia.passenger.base.dagger.BaseDaggerActivity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.entrance.R
import guard.GuardState

open class EnterpriseHomeActivity : BaseDaggerActivity() {
    @JvmField
    var mapFragment: HomeMapFragment? = null
    @JvmField
    var carFragment: EnterpriseFragment? = null
    @JvmField
    var controlsFragment: EnterpriseHomeControlsFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Notify the guard listener, or drop it when the mode is unknown
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enterprise_home)
        ScreenUtils2.setStatusBar(this, false, true)
        addNetTipViewAfterSetContentView()
        // A fragment restored by the framework keeps its tag, so looking it up first keeps a
        // second map from being added over the first.
        if (mapFragment == null) {
            mapFragment = supportFragmentManager.findFragmentByTag(HOME_MAP_FRAGMENT_TAG) as? HomeMapFragment
        }
        if (mapFragment == null) {
            mapFragment = HomeMapFragment.newInstance()
            addFragmentWithTag(R.id.fl_map_container, mapFragment!!, HOME_MAP_FRAGMENT_TAG)
        }
        // This runs on both a found map and a new one, so the car type is set after every creation
        // of the activity.
        mapFragment!!.setCarType(CarType.ENTERPRISE)
        // The map fragment has already been added by this point, so finishing here still leaves
        // that transaction queued.
        val intent = intent ?: run {
            finish()
            return
        }

        // Only whether the extra exists is checked here. The car fragment gets the whole extras
        // bundle and reads what it needs itself.
        val bundle = intent.getSerializableExtra("item_cilik_rulelist") ?: run {
            finish()
            return
        }

        // Notify the guard listener, or drop it when the mode is unknown
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // carFragment is not looked up by tag, so after recreation a new instance is built, and
        // replace swaps out whatever the container already held.
        if (carFragment == null) {
            carFragment = EnterpriseFragment()
            // The arguments are set before the transaction attaches the fragment, which is when
            // the framework allows them to be set.
            carFragment!!.setArguments(intent.extras)
            replaceFragmentWithTag(R.id.fl_home_car_container, carFragment!!)
        }
        if (controlsFragment == null) {
            // This tag string must match the one passed to addFragmentWithTag below, or a restored
            // controls fragment would be missed and a duplicate added.
            controlsFragment = supportFragmentManager.findFragmentByTag("EnterpriseHomeControlsFragment") as? EnterpriseHomeControlsFragment
        }
        if (controlsFragment == null) {
            val mode = EnterpriseHomeControlsFragment.DEFAULT_MODE
            // Notify the guard listener, or drop it when the mode is unknown
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            val args = Bundle()

            controlsFragment = EnterpriseHomeControlsFragment()
            controlsFragment!!.setArguments(args)
            addFragmentWithTag(R.id.fl_controls_container, controlsFragment!!, "EnterpriseHomeControlsFragment")
        }
    }

    /**
     * Returns true when the car fragment consumes the back press, and otherwise falls back to the
     * base class behaviour.
     */
    override fun onBackPressedImpl(): Boolean {
        // Notify the guard listener, or drop it when the mode is unknown
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        return if (carFragment != null && carFragment!!.onBackPressedImpl()) {
            true
        } else super.onBackPressedImpl()
    }

    /**
     * Adds the fragment without a tag, so findFragmentByTag cannot find it later.
     */
    fun addFragment(@IdRes containerViewId: Int, fragment: Fragment) {
        // Notify the guard listener, or drop it when the mode is unknown
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(containerViewId, fragment)
        // commitAllowingStateLoss does not throw when it is called after onSaveInstanceState. In
        // that case the change may be missing when the state is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * A null tag adds the fragment untagged, the same as addFragment.
     */
    fun addFragmentWithTag(
            @IdRes containerViewId: Int, fragment: Fragment, tag: String?) {
        // Notify the guard listener, or drop it when the mode is unknown
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(containerViewId, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * replace removes every fragment currently in the container before adding this one, and gives
     * it no tag.
     */
    fun replaceFragmentWithTag(@IdRes containerViewId: Int, fragment: Fragment) {
        // Notify the guard listener, or drop it when the mode is unknown
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerViewId, fragment)
        transaction.commitAllowingStateLoss()
    }

    companion object {

        /**
         * The same constant is used for both the lookup and the add of the map fragment, which
         * keeps the reuse in onCreate consistent.
         */
        private const val HOME_MAP_FRAGMENT_TAG = "homeMapFragmentNew"
    }
}
