/*
 * Hosts a map fragment and a route-selection fragment for one order. Its inputs travel through
 * static companion fields instead of intent extras, so startAction must set them before the
 * activity launches. onCreate then copies them into static fields on the two fragment classes and
 * passes only the order UUID as a fragment argument. onDestroy clears the companion fields unless
 * the activity is being recreated for a configuration change.
 */
package com.briletia.passenger.module.brivitia.detail.selectroute

import android.content.Context
import android.os.Bundle
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import express.detail.route.ExpressSelectRouteFragment
import app.map.base2.SelectRouteMapFragment
import app.util.CommonHelper
import f.b.d.track.identity.PageTrackable
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.order.ISctxMapProvider

/**
 * 选择路线页面
 */
@SensorsDataFragmentTitle(title = "选择路线页面")
class DalraVanSelectRouteActivity : BaseActivity(), PageTrackable {

    /**
     * These fields live as long as the process, so after a process restart a recreated activity
     * finds them all null.
     */
    companion object {

        /**
         * Bundle key under which the order UUID reaches ExpressSelectRouteFragment.
         */
        private const val KEY_ORDER_UUID = "KEY_ORDER_UUID"

        var orderUuid :String?=null

        var startLatLng: T3LatLng? = null

        var mapProvider: ISctxMapProvider? = null

        var orderEntity: ExpressOrderDetailEntity? = null

        @JvmStatic
        fun startAction(
            context: Context,
            t3LatLng: T3LatLng?,
            orderUuid: String?,
            mapProvider: ISctxMapProvider?,
            detailEntity: ExpressOrderDetailEntity?
        ) {
            // The Companion prefix is needed because the parameters orderUuid and mapProvider
            // shadow the fields of the same name.
            Companion.orderUuid = orderUuid
            Companion.mapProvider=mapProvider
            startLatLng = t3LatLng
            orderEntity = detailEntity
            // Every field is assigned before launching, because onCreate reads them when the
            // activity starts.
            CommonHelper.startActivityByClass(
                context,
                DalraVanSelectRouteActivity::class.java
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change onCreate runs again and re-reads the fields, so clearing
        // them here would lose the order data.
        if (isChangingConfigurations) return
        orderUuid=null
        orderEntity = null
        startLatLng = null
        mapProvider = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express_select_route)
        ScreenUtils2.setStatusBar(this, false, true)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The statics are set before the fragment is created, so the map fragment can read them
        // once it is attached.
        SelectRouteMapFragment.lastLatLng = startLatLng
        SelectRouteMapFragment.mapProvider = mapProvider
        val mapFragment = SelectRouteMapFragment()
        // On recreation the fragment manager restores the earlier fragments, so adding them again
        // would create duplicates.
        if (savedInstanceState == null) {
            transaction.add(R.id.fl_map_container, mapFragment, "SELECT_ROUTE_MAP_TAG")
        }
        transaction.commit()

        val orderUuidTemp = orderUuid
        val mapProvider = mapProvider
        ExpressSelectRouteFragment.mapProvider = mapProvider
        ExpressSelectRouteFragment.orderDetailEntity = orderEntity

        val bundle = Bundle()
        // Unlike the static fields, arguments are saved and restored along with the fragment.
        bundle.putString(KEY_ORDER_UUID, orderUuidTemp)
        val fragment = ExpressSelectRouteFragment()
        fragment.arguments=bundle
        if (savedInstanceState == null) {
            AppCommonUtils.addFragment(this, fragment, R.id.fragment_container)
        }
    }

    /**
     * Returns a fixed page identifier for PageTrackable.
     */
    override fun unique(): String = "0199.018.000.000"
}
