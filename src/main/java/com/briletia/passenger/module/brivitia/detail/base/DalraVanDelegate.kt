/*
 * Collects order state for a child fragment in two stages. First it reads the fragment's own
 * arguments bundle. Then it reads the parent host, which can replace the order detail and fill in
 * a missing order id. Callers must run initFromFragment after the arguments are set and the
 * fragment is attached to its parent, and only then read the public fields. The lifecycle
 * callbacks do nothing beyond the shared guard check.
 */
package com.briletia.passenger.module.brivitia.detail.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import app.express.detail.DalraVanFragment
import app.map.base2.MapEventListener
import app.mvp.lifecycle.LifecycleCallbacks

import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.order.ISctxMapProvider

import javax.inject.Inject

import guard.GuardState

/**
 * Gathers the order data a detail child fragment needs, taken from its own arguments and from the
 * parent DalraVanFragment.
 */
class DalraVanDelegate @Inject constructor() : LifecycleCallbacks {

    /**
     * Null when the fragment has no parent. Each initFromFragment call overwrites it.
     */
    var fragmentHost: DalraVanFragment? = null

    // 上流传递过来的数据
    var orderInfo: MapEventListener? = null

    var mapProvider: ISctxMapProvider? = null

    var orderDetail: ExpressOrderDetailEntity? = null

    var orderUuid: String? = null

    var carType: CarType? = null

    /**
     * Stays 0 when the arguments lack "status", because getInt defaults to 0.
     */
    var status: Int = 0

    fun initFromFragment(fragment: Fragment) {
        // guard check: report for a known mode, otherwise drop the reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // With no arguments bundle, status, orderDetail and orderUuid keep whatever values they
        // already had.
        fragment.arguments?.apply {
            status = getInt("status")
            // A missing key gives null. A stored value of another type throws ClassCastException
            // here.
            orderDetail = getSerializable("order") as ExpressOrderDetailEntity?
            orderUuid = getString("order_uuid")
        }
        // A parent that is not an DalraVanFragment throws here; having no parent leaves every
        // host-derived field unset.
        val hostFragment = fragment.parentFragment as DalraVanFragment?
        fragmentHost = hostFragment
        if (hostFragment != null) {
            // orderInfo receives the host's map fragment, typed only as a MapEventListener.
            orderInfo = hostFragment.getMapFragment()
            mapProvider = hostFragment.getSctxMapProvider()
            // The host's order detail takes precedence over the one from the arguments. A null
            // host value keeps the arguments' detail.
            if (hostFragment.getOrderDetail() != null) {
                orderDetail = hostFragment.getOrderDetail()
            }
            // The argument id takes precedence. The host id is used only when the argument id is
            // null or empty, so an empty "" is replaced by the host's id.
            if (orderUuid.isNullOrEmpty()) {
                orderUuid = hostFragment.getOrderUuid()
            }
            // Car type comes only from the host, so without a parent it keeps its earlier value,
            // which starts as null.
            carType = hostFragment.getCarType()
        }
    }

    /**
     * Each lifecycle callback only runs the guard check. None of them reads or changes the order
     * fields, so they place no order on when initFromFragment must be called.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
    }
}
