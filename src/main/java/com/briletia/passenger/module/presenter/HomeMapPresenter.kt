/*
 * Presenter for the home map fragment that reacts to router messages from three sources.
 * IMapArouterService sends pin address updates and passive city switches; MapServiceImpl sends
 * city switches, zoom adsorb distance and recommended spot clicks; IHomeRouterService sends bottom
 * menu state and pickup time. responseByRouter runs the GuardState check, delegates to the base
 * class, and returns if the view is null. Each branch then reads fields from the view and pushes
 * titles, spot data or animation changes back into it. lastCityCode is the only state this class
 * keeps, and it stops passive city switches from reloading spot data for the same city. Several
 * branches repeat the GuardState check: if a callback is set and mode is one of "0" to "4", they
 * report state 1; otherwise they clear the callback under GuardState.lock.
 */
package com.briletia.passenger.module.presenter

import android.text.TextUtils
import app.router.RouterBody
import app.router.Router
import app.log.LogUtils
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import app.map.address.MapServiceImpl
import app.map.spot.MapUtils
import app.home.anim.CityCenterConsumer
import app.home.anim.HomeMapFragment
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.event.MapEvent
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * 首页地图的presenter
 */
class HomeMapPresenter @Inject constructor(homeMapFragment: HomeMapFragment) :
    BasePresenter<HomeMapFragment>(homeMapFragment) {

    /**
     * 上一次静默切换时的城市code
     */
    @JvmField
    var lastCityCode: String? = null

    /**
     * Lists the three service classes whose messages this presenter handles; both GuardState paths
     * return the same array.
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        //守护回调存在时上报状态，否则加锁清空
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback?.notifyState(arrayOf(1))
                return arrayOf<Class<*>>(MapServiceImpl::class.java, IMapArouterService::class.java, IHomeRouterService::class.java)
            }
            synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
        return arrayOf<Class<*>>(MapServiceImpl::class.java, IMapArouterService::class.java, IHomeRouterService::class.java)
    }

    override fun responseByRouter(routerClass: Class<*>, body: RouterBody?) {
        //守护回调存在时上报状态，否则加锁清空
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback?.notifyState(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }

        // The base class handling runs before the null view check below, so it is reached even
        // when this presenter then drops the message.
        super.responseByRouter(routerClass, body)

        val view = view ?: return
        /**
         * 来自于mapfoundation的回调
         */
        if (routerClass == IMapArouterService::class.java && body != null) {
            if ("keyUpdateAddressInfo" == body.eventKey) {
                val entity = body.eventBody as AddressEntity
                LogUtils.logDefault(
                    "HomeMapPresenter",
                    "大头针接收mapfoundation来的address ${entity.toString()}"
                )
                // The address is applied only when no camera position is known or when the camera
                // target is the same location as the address; otherwise the method returns before
                // any view state changes.
                val cameraPosition = view.cameraPosition
                if (cameraPosition != null
                    && !MapUtils.isSameLocation(cameraPosition.target, entity.latlng)
                ) {
                    LogUtils.logDefault(
                        "HomeMapFragment",
                        "setPositionTitle not same return. cameraPosition=" + cameraPosition.target
                    )
                    return
                }

                val tempCityServiceCode = view.cityServiceContent
                // If the view has a city service content and it differs from the address adCode,
                // the original address title is allowed to show.
                if (tempCityServiceCode != null && tempCityServiceCode != entity.adCode) {
                    view.allowOriginDisplay = true
                }

                view.cameraMoving = true

                //大头针地址
                val title = entity.addressTitle
                val tips = entity.limitStopTips
                val locked = entity.isLimitStopFlag()

                //大头针地址提示限制提示语展示
                var limitInfoStr = ""
                // The limit text is built only when the stop is flagged as limited and the tips
                // are non-empty; tips "X" give "此处X，请提前到达".
                if (locked && !TextUtils.isEmpty(tips)) {
                    limitInfoStr = "此处$tips，请提前到达"
                }
                // When original display is not allowed, the pin shows the city service title with
                // blank, unlocked tips instead of the address.
                if (!view.allowOriginDisplay) {
                    view.mapAnimations?.setTitleAndTipsText(view.cityServiceTitle, "", false)
                } else {
                    view.mapAnimations?.setTitleAndTipsText(title, limitInfoStr, locked)
                }
                //当前位置改变时回调
                Router.post(
                    IMapArouterService::class.java,
                    RouterBody("keyHomeBigPinAddressUpdate", entity)
                )
            } else if ("keyPassiveSwitchCity" == body.eventKey) {
                //被动切城市
                if (view.isResumed) {
                    // Handled only while the fragment is resumed; events in other states leave
                    // lastCityCode unchanged.
                    val entity = body.eventBody as AddressEntity
                    val cityCode = entity.cityCode
                    val adCode = entity.adCode
                    // An event with the same non-empty city code as the last one is skipped, so
                    // spot data loads once per city. The first event passes because lastCityCode
                    // starts null.
                    if (!TextUtils.isEmpty(lastCityCode) && lastCityCode == cityCode) {
                        return
                    }
                    // Stored before the load, so a repeat event for this city returns early even
                    // if adsorbController was null and nothing was loaded.
                    lastCityCode = entity.cityCode
                    view.adsorbController?.loadCustomSpotData(cityCode, adCode)
                }
            }

        }

        if (routerClass == MapServiceImpl::class.java && body != null) {
            if ("keySwitchCity" == body.eventKey) {
                val mapEvent = body.eventBody
                //守护回调存在时上报状态，否则加锁清空
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf(
                            "0",
                            "1",
                            "2",
                            "3",
                            "4"
                        )
                    ) {
                        GuardState.callback?.notifyState(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }

                // Only type 308 events are handled, and only when obj4 is null or not a Boolean.
                if (mapEvent is MapEvent && mapEvent.type == 308) {
                    val obj4 = mapEvent.obj4
                    if (obj4 == null || obj4 !is Boolean) {
                        // obj3 is read as the adCode and obj2 as the cityCode; an empty adCode
                        // skips all of the work below.
                        val adCode = mapEvent.obj3 as String?
                        if (!TextUtils.isEmpty(adCode)) {
                            // An empty cityCode only blocks the spot data load; the address, cache
                            // and camera steps below still run.
                            val cityCode = mapEvent.obj2 as String?
                            if (view.adsorbController != null && !TextUtils.isEmpty(cityCode)) {
                                view.adsorbController?.loadCustomSpotData(cityCode, adCode)
                            }

                            // obj1 is read as a T3LatLng; its lat and lng, together with the two
                            // codes, form the new origin address.
                            val latlng = mapEvent.obj1 as T3LatLng
                            val entity = AddressEntity()
                            entity.lat = latlng.lat
                            entity.lng = latlng.lng
                            entity.cityCode = cityCode
                            entity.adCode = adCode
                            // MapEvent 1005 is posted before the origin address is written to the
                            // location cache.
                            Router.post(
                                IMapArouterService::class.java,
                                RouterBody("MAP_EVENT", MapEvent(1005))
                            )
                            val addressVO = AddressVO.createFrom(entity)
                            // With a null cache the origin address is not stored, but
                            // needResetAdsorb and the timer still proceed.
                            val cache = view.locationCache
                            cache?.originAddressVO = addressVO
                            view.needResetAdsorb = false
                            // The timer emits once after 600 ms, and CityCenterConsumer receives
                            // the view and the coordinate; errors are only printed.
                            val observable = Observable.timer(600, TimeUnit.MILLISECONDS)
                            RxTransformers.observableTransformer<Long>()
                            observable.compose(IoThrottleTransformer as ObservableTransformer<Long, Long>)
                                .subscribe(
                                    CityCenterConsumer(view, latlng),
                                    Consumer<Throwable> { throwable: Throwable -> throwable.printStackTrace() })
                        }
                    }
                }
            } else if ("keyZoomAdsorbDistance" == body.eventKey) {
                // The zoom distance is forwarded only when the body is a String; other bodies are
                // ignored.
                if (body.eventBody is String) {
                    view.updateZoomDistance(body.eventBody)
                }
            } else if ("keyClickRecommendSpot" == body.eventKey) {
                //守护回调存在时上报状态，否则加锁清空
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf(
                            "0",
                            "1",
                            "2",
                            "3",
                            "4"
                        )
                    ) {
                        GuardState.callback?.notifyState(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // A recommended spot click clears needResetAdsorb, the same flag the city switch
                // branch clears.
                view.needResetAdsorb = false
            }
        }

        if (routerClass == IHomeRouterService::class.java && body != null) {
            if ("BOTTOM_MENU_STATE_CHANGED" == body.eventKey) {
                //守护回调存在时上报状态，否则加锁清空
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf(
                            "0",
                            "1",
                            "2",
                            "3",
                            "4"
                        )
                    ) {
                        GuardState.callback?.notifyState(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }

                //底部菜单动画state切换时，重置动画
                view.mapAnimations?.resetPinViews()
            } else if ("HOME_PICKUP_TIME" == body.eventKey) {
                //更新大头针视图的预计接驾时间
                var pickUpTime = 0
                // Any body that is not an Int leaves the pickup time at 0; for example, a null
                // body sends 0 to the pin view.
                val eventBody = body.eventBody
                if (eventBody is Int) {
                    pickUpTime = eventBody
                }
                if (view != null) {
                    // Unlike the other branches, which skip a null mapAnimations, this one asserts
                    // it with !!.
                    view.mapAnimations!!.setPickupTime(pickUpTime)
                }
            }
        }
    }
}
