/*
 * Shows a screen that hosts one TripFragment, created with argument 2, in the layout's container
 * view. onCreate sets the layout and status bar, hands back-button clicks to
 * EnterpriseTripCloseListener, then calls switchFragment to put the fragment in place. checkGuard
 * runs between these steps and reports to the shared GuardState tracker.
 */
package com.briletia.passenger.order

import android.os.Bundle
import android.view.View
import androidx.annotation.Nullable
import androidx.fragment.app.FragmentTransaction
import app.order.listener.EnterpriseTripCloseListener
import app.common.ScreenUtils2
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.order.tripv2.TripFragment
import guard.GuardState

/**
 * 企业出行箱
 */
@Route(path = "/enterprise_trips/home")
open class EnterpriseTripActivity : BaseActivity() {
    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it does not rely on any view or base-class setup.
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enterprise_trip_activity)
        ScreenUtils2.applyStatusBar(this, true, true)
        checkGuard()
        findViewById<View>(R.id.image_top_back).setOnClickListener(EnterpriseTripCloseListener(this))
        checkGuard()
        // Must come after setContentView, because the transaction targets R.id.container in that
        // layout.
        switchFragment()
    }

    fun switchFragment() {
        checkGuard()
        supportFragmentManager.beginTransaction().run {
            // replace drops any fragment already in the container, so a second switchFragment call
            // swaps in a fresh TripFragment. The transaction is not added to the back stack, so
            // Back does not undo it.
            replace(R.id.container, TripFragment.newInstance(2))
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commit()
        }
    }

    /** Reports to the active guard tracker, or drops the tracker when the guard mode is not recognised. */
    private fun checkGuard() {
        if (GuardState.tracker == null) return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                // Clearing the tracker under GuardState.lock keeps it from overlapping any other
                // block synchronized on the same lock.
                GuardState.tracker = null
            }
        }
    }
}
