/*
 * Shows an order's details. Two map fragments share one container, and a detail fragment chosen by
 * route path sits in a second container. onCreate reads the car type, order id and path from the
 * intent, then reuses the map fragments restored under their tags or adds new ones. onResume adds
 * the detail fragment once. switchFragment changes which map is visible, and mOrderType records
 * the visible map so that repeat requests are skipped. Each fragment result is passed on to every
 * fragment in the manager.
 */
package com.briletia.passenger.business

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.dagger.BaseDaggerActivity
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.router.IHomeRouterService
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.LogUtils
import app.map.base2.OrderMapFragment
import app.map.base2.SctxMapFragment
import app.router.RouterBody
import app.router.Router
import app.util2.StringUtils
import guard.PendingRequestHolder

/**
 * 订单详情页
 */
@Route(path = "/order_detail/home")
open class OrderDetailActivity : BaseDaggerActivity() {
    @JvmField
    var mapFragment: OrderMapFragment? = null
    @JvmField
    var sctxFragment: SctxMapFragment? = null

    /**
     * This is read from the intent on every access, and a missing extra gives EXPRESS.
     */
    val carType: CarType
        get() {
            val carType = nonNullIntent.getSerializableExtra("CAR_TYPE") as CarType?
            return carType ?: CarType.EXPRESS
        }

    fun getMapFragment(): OrderMapFragment? {
        return mapFragment
    }

    val orderUuid: String
        get() {
            return StringUtils.nullToEmpty(nonNullIntent.getStringExtra("ORDER_ID"))!!
        }

    /**
     * ENTERPRISE always uses the EXPRESS path. Any other type uses its own path and falls back to
     * EXPRESS when that path is null or empty. onResume appends "/detail" to the result to form
     * the route.
     */
    val routerPath: String?
        get() {
            val path = if (carType == CarType.ENTERPRISE) {
                CarType.getPath(CarType.EXPRESS)
            } else {
                val path = CarType.getPath(carType)
                if (TextUtils.isEmpty(path))
                    CarType.getPath(CarType.EXPRESS)
                else
                    path
            }

            return path
        }

    fun getSCTXMapFragment(): SctxMapFragment? {
        return sctxFragment
    }

    /**
     * When the activity has no intent, an empty one is used, so extra lookups return their
     * defaults. onCreate and switchFragment still read key_latlng from intent directly.
     */
    val nonNullIntent: Intent
        get() {
            return intent ?: Intent()
        }

    /**
     * 跳转到子Fragment的onActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment in the manager receives every result, including both maps and the detail
        // fragment, so each must check the request code itself.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    @JvmField
    var mCurrentOrderUuid: String? = null
    @JvmField
    var mDetailFragment: Fragment? = null
    @JvmField
    var mRouterPath: String? = null
    /**
     * 当前订单显示的大地图 0：接驾地图，1：默认地图 -1：未展示
     */
    @JvmField
    var mOrderType = -1
    @JvmField
    var mCurrentCarType: CarType? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        ScreenUtils2.setStatusBar(this, false, true)
        addNetTipViewAfterSetContentView()

        // These are cached once here, but the getters above still read the intent on later calls.
        mCurrentCarType = carType
        mCurrentOrderUuid = orderUuid
        mRouterPath = routerPath
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val fragmentTransaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()
        val latLng:T3LatLng? = intent.getParcelableExtra("key_latlng")
        // After recreation the fragment manager has already restored the fragments under these
        // tags. Looking them up first keeps a second copy of each map out of the container.
        sctxFragment =
            supportFragmentManager.findFragmentByTag("SctxFragment") as SctxMapFragment?
        mapFragment =
            supportFragmentManager.findFragmentByTag("MapFragment") as OrderMapFragment?

        if (sctxFragment == null) {
            // Taxi orders get the map variant that draws the taxi icon.
            sctxFragment = if (carType == CarType.TAXI) {
                SctxMapFragment.newInstanceWithIcon(latLng, R.drawable.home_car_taxi)
            } else {
                SctxMapFragment.newInstance(latLng)
            }
            fragmentTransaction.add(R.id.fl_map_container, sctxFragment!!, "SctxFragment")
        }
        if (mapFragment == null) {
            mapFragment = OrderMapFragment.newInstance(latLng)
            // mCurrentCarType was just set from carType, so the new map shows the order's car
            // type.
            mCurrentCarType?.let {
                mapFragment!!.carType = it
            }
            // Neither map is hidden here, so both are added shown in the same container.
            fragmentTransaction.add(R.id.fl_map_container, mapFragment!!, "MapFragment")
        }
        fragmentTransaction.commit()
        // Marks the default map as shown, so an early switchFragment(1) returns at once and does
        // not hide the other map.
        mOrderType = 1
    }

    override fun onDestroy() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onDestroy()
        // Posts a HomeUIEvent built with 3 to the home router service when the screen is
        // destroyed.
        Router.post(IHomeRouterService::class.java, RouterBody("HOME_UI_EVENT", HomeUIEvent(3)))
    }

    /**
     * 使用ARouter加载订单详情Fragment
     */
    override fun onResume() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onResume()
        // After recreation the fragment manager has restored the detail fragment; it is reused.
        if (mDetailFragment == null) {
            // After recreation the field starts out null, so the detail fragment is looked up by
            // container id.
            mDetailFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        }
        if (mDetailFragment == null) {
            LogUtils.logDefault(TAG, " onResume mDetailFragment")
            // The route is routerPath plus "/detail". Missing status extras pass on as 0 and
            // missing flags as false. If the result is null, nothing is added and the next
            // onResume tries again.
            mDetailFragment = ARouter.getInstance()
                    .build(routerPath + "/detail")
                    .withSerializable("CAR_TYPE", carType)
                    .withString("ORDER_ID", orderUuid)
                    .withInt("ORDER_MAIN_STATUS", nonNullIntent.getIntExtra("ORDER_MAIN_STATUS", 0))
                    .withInt("ORDER_SUB_STATUS", nonNullIntent.getIntExtra("ORDER_SUB_STATUS", 0))
                    .withInt(
                        "ORDER_INVITE_STATUS",
                        nonNullIntent.getIntExtra("ORDER_INVITE_STATUS", 0)
                    )
                    .withBoolean("ORDER_ITEM_CLICK", nonNullIntent.getBooleanExtra("ORDER_ITEM_CLICK", false))
                    .withBoolean("key_jump", nonNullIntent.getBooleanExtra(KEY_JUMP, false))
                    .navigation() as Fragment?
            mDetailFragment?.run {
                AppCommonUtils.addFragment(
                    this@OrderDetailActivity,
                    this,
                    R.id.fragment_container
                )
            }
        }
    }

    /**
     * This only changes the car type pushed to the default map on later switchFragment(1) calls.
     */
    fun setCurrentCarType(mCurrentCarType: CarType?) {
        this.mCurrentCarType = mCurrentCarType
    }

    /**
     * 切换大地图
     */
    fun switchFragment(type: Int) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // 地图类型没发生变化
        if (mOrderType == type) return
        mOrderType = type
        val beginTransaction = supportFragmentManager.beginTransaction()
        // 先隐藏所有的fragment
        sctxFragment?.run {
            // Both maps are hidden first so that at most one is visible after the commit.
            beginTransaction.hide(this)
        }
        mapFragment?.run {
            beginTransaction.hide(this)
        }

        if (type == 0) {
            // 地图是空的，需要new一个
            if (sctxFragment == null) {
                // Here the pickup map is rebuilt the same way onCreate builds it.
                val latLng: T3LatLng? = intent.getParcelableExtra("key_latlng")
                sctxFragment = if (carType == CarType.TAXI) {
                    SctxMapFragment.newInstanceWithIcon(latLng, R.drawable.home_car_taxi)
                } else {
                    SctxMapFragment.newInstance(latLng)
                }
                beginTransaction.add(R.id.fl_map_container, sctxFragment!!, "SctxFragment")
            }
            // 展示接驾地图
            beginTransaction.show(sctxFragment!!)
        } else if (type == 1) {
            // 展示大地图
            if (mapFragment == null) {
                val latLng: T3LatLng? = intent.getParcelableExtra("key_latlng")
                mapFragment = OrderMapFragment.newInstance(latLng)
                // A map created here gets its car type from the apply block just below.
                beginTransaction.add(R.id.fl_map_container, mapFragment!!, "MapFragment")
            }
            // 更改大地图车型显示
            mapFragment!!.apply {
                mCurrentCarType?.let { this.carType = it }
            }
            beginTransaction.show(mapFragment!!)
        }
        // Unlike commit, this does not throw when called after the activity state has been saved.
        beginTransaction.commitAllowingStateLoss()
    }

    companion object {
        /**
         * Its value matches the literal key that onResume passes to the detail fragment.
         */
        const val KEY_JUMP = "key_jump"
        const val TAG = "OrderDetailActivity"
    }

    override fun onBackPressedImpl(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return false
    }
}
