/*
 * Drives a ride order's detail page: it fetches either the full order detail or a lighter status
 * record, merges each result into the cached `orderEntity`, pushes route and order state to the
 * map provider, and then switches the page's status fragment. The flow starts in `onResume`, which
 * looks up the two map fragments, and continues in `refreshOrderStatus`, which picks the endpoint.
 * Push events and router events feed that same refresh path through `handleOrderEvent` and
 * `responseByRouter`. Shared state lives in `orderId`, `orderEntity`, several once-only flags, and
 * the global `AppState` and `HomeManager` objects. `onCreate` registers socket-push handlers under
 * `presenterHash`, and `onDestroy` removes them under the same key.
 */
package com.briletia.passenger.module.brivitia.detail

import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.T3CouponEntity
import com.briletia.passenger.base.entity.event.PayEvent
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.business.entity.LorveRelEntity
import com.briletia.passenger.business.entity.NoPassGuideEntity
import com.briletia.passenger.business.reminds.entity.TripPointConditionEntity
import com.briletia.passenger.business.reminds.entity.TripPointEntity
import com.briletia.passenger.business.reminds.entity.TripPointOrderEntity
import com.briletia.passenger.business.reminds.entity.TripPointOrderTypeStatusEntity
import com.briletia.passenger.business.reminds.entity.TripPointOrderTypeStatusItemEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.map.entity.RouteStatusChangeEntity
import com.briletia.passenger.message.entity.T3MsgProtocol
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.ExpressTripRouteNodeEntity
import com.briletia.passenger.module.brivitia.detail.cancel.CheckCancelEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.order.ISctxMapProvider
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.IChatRouterService
import com.briletia.passenger.service.router.IExpressArouterService
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import com.t3.common.map.entity.T3LatLng
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import f.j.init.AppContext
import app.router.RouterBody
import app.router.Router
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.log.LogUtils
import app.home.HomeManager
import app.permission.PopInfo
import app.permission.PopManager
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.util2.ViewUtils2 as FragmentHelper
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2 as JsonHelper
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.util2.StringUtils
import app.trippoint.TripPointManager as TripPointHelper
import lorverel.ui.BusinessLorveRelDialogView
import app.business.weburl.AppState
import app.business.weburl.H5Urls
import app.trippoint.TripPointManager
import app.data.dao.TripPointDaoImpl
import app.business.state.AppStateManager as TripPointRemoteSource
import app.business.state.TripPointCallback as TripPointsCallback
import app.map.base2.MapEventListener
import app.map.base2.OrderMapFragment
import app.map.base2.SctxMapFragment
import app.express.service.ExpressServiceImpl as ExpressOrderRouter
import app.express.detail.ActivityCallAction
import app.express.detail.ErrorLogConsumer
import app.express.detail.DalraVanRefreshCallback
import app.express.detail.DalraVanFragment
import app.express.detail.ExpressPaySuccessCallback

import app.express.detail.LorveRelTask
import app.express.detail.PresenterRefreshTask
import app.express.detail.SocketPushHandler
import app.express.detail.ViewShowConsumer
import app.dalravan.callback.DalraVanChangeTripFragment
import app.order.util.OrderTypes
import app.map.address.MapServiceImpl
import push.message.PushMsgManager
import app.push.jump.PushJumpManager
import app.util2.showShortText
import app.util2.getTripPointRepository

/**
 * 快车行程详情页 Presenter
 */
class DalraVanPresenter @Inject constructor(fragment: DalraVanFragment) :
        BasePresenter<DalraVanFragment>(fragment) {
    /**
     * Fragment this presenter drives directly: the one it was built for.
     */
    var expressView: DalraVanFragment = fragment
    /**
     * Shared singleton that supplies a fallback order id and area code whenever this presenter has
     * none of its own. `handleOrderUpdate` writes the latest sub-status, order id and started flag
     * back into it.
     */
    @JvmField
    var userInfo: HomeManager = HomeManager.getInstance()
    /**
     * Found lazily in `onResume` by the tag "MapFragment". Every use is null-checked, so a page
     * without that fragment just skips marker clearing and route drawing.
     */
    @JvmField
    var mapFragment: MapEventListener? = null
    /**
     * Found lazily in `onResume` by the tag "SctxFragment". `handleOrderUpdate`,
     * `checkCancelOrder` and `refreshOrderStatus` dereference it with `!!`, so it must be set
     * before any of them runs.
     */
    @JvmField
    var sctxMapProvider: ISctxMapProvider? = null
    /**
     * Disposed by `cancelSubscriptionAndDispose` as soon as an order update arrives with a
     * sub-status other than 100.
     */
    @JvmField
    var timerDisposable: Disposable? = null
    /**
     * Order id used by every request. When it is null or empty, it is filled from
     * `userInfo.orderId` before the request. Pay events of type 1 or 4 replace it with the id they
     * carry.
     */
    @JvmField
    var orderId: String? = null
    @JvmField
    var lastOrderId: String? = null
    /**
     * Cached order, null until the first successful detail arrives. That first arrival takes the
     * setup branch of `handleOrderUpdate`. Later updates replace the cache only under the
     * destination and status rules in that method.
     */
    @JvmField
    var orderEntity: ExpressOrderDetailEntity? = null
    @JvmField
    var tripPointHelper: TripPointHelper? = null
    @JvmField
    var mapHelper: Any? = null
    /**
     * Once-only guard: the extra `createOrder` for `serviceModel` 2 orders with a destination is
     * sent at most once per presenter.
     */
    @JvmField
    var hasSentRouteExtra = false
    /**
     * Once-only guard so the taxi car icon is handed to the map provider at most once, on the
     * first update whose `typeModule` is 1.
     */
    @JvmField
    var taxiIconShown = false
    @JvmField
    var selectedAddress: AddressSelectedEntity? = null
    @JvmField
    var addressService: IAddressArouterService? =
            ARouter.getInstance().navigation(IAddressArouterService::class.java)
    /**
     * Captured once so that the registrations made in `onCreate` and the single `unRegister` call
     * in `onDestroy` use the same key.
     */
    @JvmField
    val presenterHash = hashCode()
    /**
     * Push message types this page listens for. `onCreate` makes one registration per entry (30 in
     * all), and each one routes to a new `SocketPushHandler` bound to this presenter.
     */
    @JvmField
    val messageTypes = intArrayOf(
            3007, 1003, 1000, 1008, 1001, 1012, 1004, 1002, 1005, 1010, 1011, 1006, 1007, 3008, 3009,
            901, 1014, 3000, 3004, 3005, 19090001, 4004, 1700, 999, 2013, 3011, 3012, 3013, 3014, 3021
    )
    /**
     * Set back to true each time `cancelSubscriptionAndDispose` runs.
     */
    @JvmField
    var subscriptionCancelled = true

    /** The page is gone (its view detached): the waiting page's refresh ticks stop. */
    val stopped: Boolean
        get() = view == null
    @JvmField
    var compositeDisposable = CompositeDisposable()

    /**
     * 查询夜间服务卡信息，有数据时弹出夜间服务弹窗
     */
    fun checkAndSubscribe() {
        // With no switch map there is nothing to check, so no request is made.
        val switchMap = ServiceRouter.getSwitchMap() ?: return
        if (switchMap.size == 0) {
            return
        }
        // The map value is a nullable Boolean, so only an explicit true goes on to the
        // service-card request; both null and false stop here.
        val midnightService = switchMap["midnightServiceCard"]
        if (midnightService != null && midnightService) {
            val orderEntity = orderEntity
            // Sends the cached order's uuid, or an empty string when no detail has arrived yet.
            val net: ModelNetMap = CommonHelper.newModelNetMap("common/v1/serviceCard"
                    + "/queryServiceCardInfo",
                    "oderID",
                    if (null != orderEntity) orderEntity.uuid else "")
            // Start, error and complete are all ignored. Only a success reaches
            // `onLorveRelSuccess`, which does its own null and empty checks.
            NetRequestHandler.getProvider(null).request(net,
                    object : NetCallback<LorveRelEntity?> {
                        override fun onStart(requestType: String) {}
                        override fun onSuccess(t: String, code: Int, data: LorveRelEntity?,
                                               msg: String
                        ) {
                            onLorveRelSuccess(data)
                        }

                        override fun onError(tx: String, error: Int, msg: String) {}

                        override fun onComplete(t: String) {}
                    })
        }
    }

    /**
     * 夜间服务卡请求返回数据
     *
     * @param nightEntity
     */
    private fun onLorveRelSuccess(nightEntity: LorveRelEntity?) {
        // A missing entity or an empty list means there is no service card, so no dialog is built.
        if (nightEntity == null || nightEntity.list == null || nightEntity.list.size <= 0) {
            return
        }
        if (view == null) {
            return
        }
        val detailView = view
        // The dialog is hosted by the activity's fragment manager, so it is only built while the
        // page is attached and its activity exists.
        if (detailView!!.isAdded && detailView!!.activity != null) {
            // The dialog is not shown directly. It is described to `PopManager` through this
            // `PopInfo` under the tag "night_service_dialog_fragment".
            val popInfo = PopInfo()
            popInfo.fragmentManager = detailView!!.activity!!.supportFragmentManager
            popInfo.fragmentTag = "night_service_dialog_fragment"
            popInfo.mainType = T3PopMianType.LAUNCH_BUSSINESS
            popInfo.type = T3PopType.AD
            popInfo.updateFinished = true
            popInfo.viewType = T3PopViewType.DIALOGFRAGMENT
            val dialogFragment = BusinessLorveRelDialogView()
            val dialogBundle = Bundle()
            // The whole entity travels to the dialog as a serializable argument, under the same
            // key as the fragment tag.
            dialogBundle.putSerializable("night_service_dialog_fragment", nightEntity)
            dialogFragment.setArguments(dialogBundle)
            detailView!!.dialogFragment = dialogFragment
            // The dismiss callback gets both the page and the same `PopInfo`, so dismissal can be
            // reported against this popup.
            dialogFragment.dismissCallback = ActivityCallAction(detailView!!, popInfo)
            popInfo.dialogFragment = dialogFragment
            detailView!!.activity
            // `requestShow` is only called when `addIfNeeded` returns true. Otherwise the popup is
            // left to `PopManager` and nothing more is done here.
            val isShow = PopManager.getInstance().addIfNeeded(popInfo)
            if (isShow) {
                AppContext.get()
                PopManager.getInstance().requestShow(popInfo, LorveRelTask(detailView!!))
            }
        }
    }

    /**
     * 检查当前行程是否可以提交取消，流程如下：
     *
     * 1.调用检查接口
     * 2.如果成功则提交到取消界面中
     */
    fun checkCancelOrder(
            orderUuid: String?
            , cancelEntity: ExpressEquityEntity?, enabled: Boolean
    ) {
        // Falls back to the shared order id when the caller passes null or an empty string.
        val effectiveOrderUuid = if (TextUtils.isEmpty(orderUuid)) userInfo.orderId else orderUuid
        val net: ModelNetMap = ModelNetMap("passenger/care/v2/route/checkCancel"
                , netGroup)
        net.put("orderUuid", effectiveOrderUuid)
        // Reads the live route state from the map provider, so `sctxMapProvider` must already have
        // been found by `onResume`.
        val entity = sctxMapProvider!!.routeStatus
        // Scales the remaining distance by 1000 before sending. For example, 2.5 is sent as
        // 2500.0.
        net.put("remainDistance", entity.remainDistance * 1000.0f)
        // Scales the remaining time by 60 before sending. For example, 7 is sent as 420.
        net.put("remainTime", entity.remainTime * 60L)
        AppCommonUtils.getTripApi().request(net, object : NetCallback<CheckCancelEntity?> {
            // The loading indicator shown here is always cleared in `onComplete`, whichever way
            // the request ends.
            override fun onStart(requestType: String) {
                if (view != null) view!!.showLoadingWithText("")
            }

            override fun onSuccess(requestType: String, code: Int, entity: CheckCancelEntity?, msg: String) {
                // A non-200 code or an empty body is routed into `onError`, so the user sees the
                // server's message as a toast instead of a dialog.
                if (code == 200 && null != entity) {
                    if (view != null) {
                        // The cancel dialog receives the server's check result together with the
                        // caller's `cancelEntity` and `enabled` flag, unchanged.
                        view!!.showCancelDialog(entity, cancelEntity, enabled)
                    }
                } else {
                    onError(requestType, code, msg)
                }
            }

            override fun onError(requestType: String, code: Int, errorMsg: String) {
                PassengerUtils.showShortText(errorMsg)
            }

            override fun onComplete(requestType: String) {
                if (view != null) view!!.dismissLoading()
            }
        })
    }

    /**
     * Requires a cached `orderEntity`. The order's own area code wins. The shared `adCode` is used
     * only when the order's value is empty and the shared one is not. For example, order "" with
     * shared "310100" returns "310100", while order "" with shared "" returns "".
     */
    fun getAreaCode(): String? {
        var areaCode = orderEntity!!.areaCode
        if (TextUtils.isEmpty(areaCode)) {
            if (null != userInfo && !TextUtils.isEmpty(userInfo.adCode)) {
                areaCode = userInfo.adCode
            }
        }
        return areaCode
    }

    /**
     * Asks the server whether to show the password-free guidance banner for the given trigger
     * node, which is sent as is even when null.
     */
    fun loadNoPassGuide(triggerNode: Int?) {
        val net: ModelNetMap = ModelNetMap("passenger/v1/secretFreeGuidance/detail", netGroup)
        val origin = LocationStore.getOriginLocation()
        // The area code is added only when an origin location exists and carries a non-empty
        // `adCode`; otherwise the request goes out without it.
        if (origin != null && AppCommonUtils.isNotEmptyString(origin.adCode)) {
            net.put("areaCode", origin.adCode)
        }
        net.put("triggerNode", triggerNode)
        NetRequestHandler.getProvider(null).request(net, object : NetCallback<NoPassGuideEntity?> {
            override fun onStart(requestType: String) {}
            override fun onSuccess(requestType: String, code: Int, entity: NoPassGuideEntity?, msg: String) {
                // The banner is shown only when the code is 200, a body exists, its `showFlag` is
                // set and the page is still attached. A 200 reply without `showFlag` leaves the
                // banner unchanged.
                if (code == 200) {
                    if (entity != null) {
                        if (entity.showFlag) {
                            if (view != null) {
                                view!!.noPassBanner!!.setNotice(entity)
                                view!!.noPassBanner!!.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    onError(requestType, code, msg)
                }
            }

            override fun onError(requestType: String, code: Int, errMsg: String) {
                // Failures are only logged; the banner stays as it was.
                CommonHelper.logConcatTwo(errMsg!!, "", "DalraVanPresenter")
            }

            override fun onComplete(requestType: String) {}
        })
    }

    /**
     * Puts the page into state 1 before the full-detail request. `handleOrderUpdate` later calls
     * `runOnUi` with 0, and `onDetailError` calls it with -1.
     */
    fun loadOrderDetail() {
        expressView.runOnUi(1)
        fetchOrderDetail(object : OrderDetailCallback {
            override fun onSuccess(data: Any?) {
                // Only a non-null order-detail entity is applied; a null body from a 200 reply is
                // dropped here.
                if (data is ExpressOrderDetailEntity) {
                    handleOrderUpdate(data)
                }
            }

            override fun onError2(e: Throwable) {
                onDetailError(e)
            }
        })
    }

    /**
     * Shared by both fetch methods. Success data is typed `Any?`, so each receiver checks the type
     * itself.
     */
    interface OrderDetailCallback {
        fun onSuccess(data: Any?)
        fun onError2(e: Throwable)
    }

    /**
     * 获取订单详情
     *
     * @param callback 接口回调
     */
    fun fetchOrderDetail(callback: OrderDetailCallback) {
        LogUtils.logDefault("DalraVanPresenter", "getOrderDetail start ...")
        CommonHelper.appendAndLog(StringBuilder().append("mCurrentOrderId : "), orderId ?: "", "DalraVanPresenter")
        // The fallback is written into the field, so later requests and `showTripPrompt` reuse the
        // same id.
        if (TextUtils.isEmpty(orderId)) {
            orderId = userInfo.orderId
        }
        val net: ModelNetMap = ModelNetMap("passenger/v1/route/info", netGroup)
        net.put("orderUuid", orderId)
        // Full detail goes through the trip API, while `fetchOrderStatus` uses the generic request
        // provider.
        AppCommonUtils.getTripApi().request(net, object : NetCallback<ExpressOrderDetailEntity?> {
            override fun onStart(requestType: String) {}
            override fun onSuccess(requestType: String, code: Int, data: ExpressOrderDetailEntity?, msg: String) {
                // A 200 reply forwards its data even when it is null. Any other code is handled by
                // the same `onError` path as a transport failure.
                if (code == 200) {
                    callback.onSuccess(data)
                } else {
                    onError(requestType, code, msg)
                }
            }

            override fun onError(requestType: String, code: Int, errMsg: String) {
                // Code 6000 does not reach the callback. Instead `onOrderCancelled` shows a toast
                // and leaves the page.
                if (code == 6000) {
                    onOrderCancelled()
                } else {
                    callback.onError2(Throwable(errMsg))
                }
            }

            override fun onComplete(requestType: String) {}
        })
        LogUtils.logDefault("DalraVanPresenter", "getOrderDetail end ...")
    }

    /**
     * 获取订单状态
     */
    fun fetchOrderStatus(callback: OrderDetailCallback) {
        LogUtils.logDefault("DalraVanPresenter", "getOrderStatus start ...")
        CommonHelper.appendAndLog(StringBuilder().append("mCurrentOrderId : "), orderId ?: "", "DalraVanPresenter")
        if (TextUtils.isEmpty(orderId)) {
            orderId = userInfo.orderId
        }
        // Lighter status endpoint used by `refreshOrderStatus` once a detail is cached and not
        // marked dirty. It has the same 6000 and error handling as `fetchOrderDetail`.
        val net: ModelNetMap = ModelNetMap("passenger/v3/route/getRouteStatus", netGroup)
        net.put("orderUuid", orderId)
        NetRequestHandler.getProvider(null).request(net, object : NetCallback<ExpressOrderDetailEntity?> {
            override fun onStart(requestType: String) {}
            override fun onSuccess(requestType: String, code: Int, data: ExpressOrderDetailEntity?, msg: String) {
                if (code == 200) {
                    callback.onSuccess(data)
                } else {
                    onError(requestType, code, msg)
                }
            }

            override fun onError(requestType: String, code: Int, errMsg: String) {
                if (code == 6000) {
                    onOrderCancelled()
                } else {
                    callback.onError2(Throwable(errMsg))
                }
            }

            override fun onComplete(requestType: String) {}
        })
        LogUtils.logDefault("DalraVanPresenter", "getNewOrderDetail end ...")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // One registration per message type, all sharing `presenterHash`, so one `unRegister` call
        // in `onDestroy` removes every one of them.
        for (type in messageTypes) {
            PushMsgManager.getInstance().register(T3MsgProtocol(1,
                    presenterHash, type, SocketPushHandler(this)))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clears the global one-shot flags that `handleOrderUpdate` reads, so they do not trigger
        // extra `createOrder` calls for a later page.
        AppState.locating = false
        AppState.polling = false
        PushMsgManager.getInstance().unRegister(presenterHash)
        // Cancels the passenger API's requests grouped under this presenter's `netGroup`.
        AppCommonUtils.getPassengerApi().cancel(netGroup)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A detached page needs no lookups and no refresh.
        if (view == null) return
        // Each map fragment is looked up only while its field is still null, so each lookup
        // succeeds at most once.
        if (mapFragment == null) {
            mapFragment = FragmentHelper.findFragment(
                    view!!.activity,
                    "MapFragment",
                    OrderMapFragment::class.java
            )
        }
        if (sctxMapProvider == null) {
            sctxMapProvider = FragmentHelper.findFragment(
                    view!!.activity,
                    "SctxFragment",
                    SctxMapFragment::class.java
            )
        }
        // No refresh while `statusRefreshPending` is set, while the change-trip page is on top, or
        // when `refreshOnResume` is off.
        if (!statusRefreshPending && view != null) {
            val fragment = view!!.currentFragment
            val needRefresh = !(fragment is DalraVanChangeTripFragment)
            if (needRefresh && refreshOnResume) {
                LogUtils.logDefault("DalraVanPresenter", "不是修改行程页面，且需要刷新订单信息...")
                refreshOrderStatus()
            }
        }
    }

    /**
     * While true, `onResume` skips its refresh. `refreshOrderStatus` resets it to false on every
     * run.
     */
    @JvmField
    var statusRefreshPending = false
    /**
     * Turned off to stop `onResume` from refreshing the order; while it is true, each resume
     * refreshes unless another condition blocks it.
     */
    @JvmField
    var refreshOnResume = true
    /**
     * Once-only guard for the carpool `createOrder` call in the update branch of
     * `handleOrderUpdate`.
     */
    @JvmField
    var shownOnce = false
    // False while the payment page is open; set true when it is closed by back or dismiss.
    @JvmField
    var paymentFinished = false
    /**
     * Merges a fetched order into the cache and the map, then updates shared state, prompts and
     * the visible status fragment, in that order. A null argument changes nothing.
     */
    fun handleOrderUpdate(orderEntity: ExpressOrderDetailEntity?) {
        if (null == orderEntity) {
            return
        }
        orderEntity.uuid
        orderEntity.mainStatus
        orderEntity.subStatus
        StringBuilder().append("getBusinessType : ")
                .append(if (orderEntity.driver == null) "" else orderEntity.driver!!.businessType).toString()
        orderEntity.typeModule
        orderEntity.vipData
        // State 0 marks that data arrived, ending the state 1 set in `loadOrderDetail`.
        expressView.runOnUi(0)
        // Any sub-status other than 100 stops the timer subscription.
        if (orderEntity.subStatus != 100) {
            cancelSubscriptionAndDispose()
        }
        // Clearing the dirty flag means the next `refreshOrderStatus` uses the lighter status
        // endpoint unless something marks the page dirty again.
        AppState.dirty = false
        // First arrival: cache the order and set up the map order.
        if (null == this.orderEntity) {
            this.orderEntity = orderEntity

            // Traffic display is turned off for orders whose `typeSelf` is 2.
            if (2 == orderEntity.typeSelf) {
                sctxMapProvider!!.setTrafficEnabled(false)
            }

            // Sub-status 210 or 220 with both prompt texts raises the map's bottom margin to 400
            // and sets `tracking`. The update branch restores 250 once the sub-status leaves 210
            // and 220.
            if ((210 == orderEntity.subStatus
                            || 220 == orderEntity.subStatus)
                    && !TextUtils.isEmpty(orderEntity.promptTitle)
                    && !TextUtils.isEmpty(orderEntity.promptDetail)
            ) {
                sctxMapProvider!!.setMargins(0, 0, 150, 400)
                AppState.tracking = true
            }
            if (!taxiIconShown) {
                if (1 == orderEntity.typeModule) {
                    sctxMapProvider!!.setMode(R.drawable.home_car_taxi)
                    taxiIconShown = true
                }
            }

            // 订单创建
            sctxMapProvider!!.createOrder(
                    if (OrderTypes.isNewCarPoolLine(this.orderEntity!!)) 1 else 0,
                    if (OrderTypes.isNewCarPoolLine(this.orderEntity!!))
                        this.orderEntity!!.driverServiceId else this.orderEntity!!.sctxOrderId,
                    this.orderEntity!!.uuid, this.orderEntity!!.routeTimeSubtype!!, this.orderEntity!!.cityCode,
                    this.orderEntity!!.customPointFlag, *AppCommonUtils.buildRouteLocations(this.orderEntity)
            )

            // The handler is created lazily on the main looper and kept in a shared static field.
            if (null == PassengerUtils.handler) {
                PassengerUtils.handler = Handler(Looper.getMainLooper())
            }
            // The refresh task is posted rather than run inline, so it executes on a later turn of
            // the main thread, after this update has finished.
            PassengerUtils.handler!!.post(PresenterRefreshTask(this))
        } else {
            // A change to a different non-zero `typeModule` recreates the map order. The carpool
            // choice comes from the cached order, while ids and locations come from the new one.
            if (orderEntity.typeModule != 0
                    && orderEntity.typeModule != this.orderEntity!!.typeModule
            ) {
                sctxMapProvider!!.createOrder(
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!)) 1 else 0,
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!))
                            orderEntity.driverServiceId else orderEntity.sctxOrderId, orderEntity.uuid,
                        orderEntity.routeTimeSubtype!!, orderEntity.cityCode, orderEntity
                        .customPointFlag,
                        *AppCommonUtils.buildRouteLocations(orderEntity)
                )
            }

            // 主状态为服务中,且返回的目的地字段有值，则更新
            if (orderEntity.mainStatus == 2 && 0.0 != orderEntity.destLng
                    && !TextUtils.isEmpty(orderEntity.destAddress)) {
                // In main status 2, a reply with destination coordinates and address replaces the
                // cache outright.
                this.orderEntity = orderEntity
            }
            // Checked again because the cache may have just been replaced.
            if (2 == this.orderEntity!!.typeSelf) {
                sctxMapProvider!!.setTrafficEnabled(false)
            }
            // `AppState.locating` is a one-shot request: it causes exactly one `createOrder` and
            // is then cleared. `AppState.polling` below works the same way.
            if (AppState.locating) {
                sctxMapProvider!!.createOrder(
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!)) 1 else 0,
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!))
                            orderEntity.driverServiceId else orderEntity.sctxOrderId, orderEntity.uuid,
                        orderEntity.routeTimeSubtype!!, orderEntity.cityCode, orderEntity
                        .customPointFlag,
                        *AppCommonUtils.buildRouteLocations(orderEntity)
                )
                AppState.locating = false
            }

            if (AppState.polling) {
                sctxMapProvider!!.createOrder(
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!)) 1 else 0,
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!))
                            orderEntity.driverServiceId else orderEntity.sctxOrderId, orderEntity.uuid,
                        orderEntity.routeTimeSubtype!!, orderEntity.cityCode, orderEntity
                        .customPointFlag,
                        *AppCommonUtils.buildRouteLocations(orderEntity)
                )
                AppState.polling = false
            }

            // Same once-only taxi icon rule as on first arrival, for orders whose `typeModule`
            // becomes 1 later.
            if (!taxiIconShown) {
                if (1 == orderEntity.typeModule) {
                    sctxMapProvider!!.setMode(R.drawable.home_car_taxi)
                    taxiIconShown = true
                }
            }

            // For `serviceModel` 2, once a destination address exists, the map order is recreated
            // one time, guarded by `hasSentRouteExtra`.
            if (this.orderEntity!!.serviceModel == 2 && !TextUtils.isEmpty(this.orderEntity!!.destAddress)
                    && !hasSentRouteExtra) {
                hasSentRouteExtra = true
                sctxMapProvider!!.createOrder(
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!)) 1 else 0,
                        if (OrderTypes.isNewCarPoolLine(this.orderEntity!!))
                            orderEntity.driverServiceId else orderEntity.sctxOrderId, orderEntity.uuid,
                        orderEntity.routeTimeSubtype!!, orderEntity.cityCode, orderEntity
                        .customPointFlag,
                        *AppCommonUtils.buildRouteLocations(orderEntity)
                )
            }

            // Carpool orders are recreated on the map one time with kind 1 and the driver service
            // id, guarded by `shownOnce`.
            if (OrderTypes.isNewCarPoolLine(this.orderEntity!!) && !shownOnce) {
                shownOnce = true
                sctxMapProvider!!.createOrder(
                        1,
                        this.orderEntity!!.driverServiceId,
                        this.orderEntity!!.uuid, this.orderEntity!!.routeTimeSubtype!!,
                        this.orderEntity!!.cityCode, this.orderEntity!!.customPointFlag,
                        *AppCommonUtils.buildRouteLocations(this.orderEntity)
                )
            }

            // Drops tracking and restores the 250 margin once the sub-status is neither 210 nor
            // 220.
            if (AppState.tracking) {
                if (220 != orderEntity.subStatus
                        && 210 != orderEntity.subStatus
                ) {
                    AppState.tracking = false
                    sctxMapProvider!!.setMargins(0, 0, 150, 250)
                }
            }
            // Applied after the reset above, so a reply that is still in 210 or 220 with prompts
            // keeps the 400 margin.
            if ((210 == orderEntity.subStatus
                            || 220 == orderEntity.subStatus)
                    && !TextUtils.isEmpty(orderEntity.promptTitle)
                    && !TextUtils.isEmpty(orderEntity.promptDetail)
            ) {
                AppState.tracking = true
                sctxMapProvider!!.setMargins(0, 0, 150, 400)
            }
            // A cached sub-status of 310 takes the new statuses first. The exclusion check below
            // then sees the new value: for example, cached 310 with new 400 falls into the
            // replace-and-`setOrderState` path.
            if (310 == this.orderEntity!!.subStatus) {
                this.orderEntity!!.mainStatus = orderEntity.mainStatus
                this.orderEntity!!.subStatus = orderEntity.subStatus
            }
            // Cached sub-statuses 300, 601, 610 and 620 only take the new main and sub status. The
            // cache is not replaced and the map state is not updated.
            if (300 != this.orderEntity!!.subStatus
                    && 610 != this.orderEntity!!.subStatus
                    && 620 != this.orderEntity!!.subStatus
                    && 601 != this.orderEntity!!.subStatus) {
                // The cache is replaced only when the new reply carries destination coordinates
                // and address. For example, cached 200 with `destLng` 120.1 and an address is
                // replaced. The map state update below runs either way.
                if (310 != this.orderEntity!!.subStatus && 0.0 != orderEntity.destLng && !TextUtils.isEmpty(
                                orderEntity.destAddress
                        )
                ) {
                    this.orderEntity = orderEntity
                }
                // 此处更新订单状态
                sctxMapProvider!!.setOrderState(*AppCommonUtils.buildRouteLocations(orderEntity))
            } else {
                this.orderEntity!!.mainStatus = orderEntity.mainStatus
                this.orderEntity!!.subStatus = orderEntity.subStatus
            }
        }
        // Once the main status is above 2, any pending push jump for this order is removed.
        if (orderEntity.mainStatus > 2) {
            PushJumpManager.getInstance().removeMessage(orderEntity.uuid)
        }

        // The shared state always follows the latest reply, even when the cache kept the older
        // entity.
        userInfo.subStatus = orderEntity.subStatus
        userInfo.orderId = orderEntity.uuid
        // `orderStarted` is only ever set to true here, never back to false.
        if (orderEntity.mainStatus >= 2) {
            userInfo.orderStarted = true
        }
        // Trip prompts are checked before the status fragment switches, both using the reply's
        // statuses.
        handleSubStatusPrompt(orderEntity.mainStatus, orderEntity.subStatus)
        expressView.switchStatusFragment(orderEntity.mainStatus, orderEntity.subStatus)

        // The global destination comes from the cache, which may still hold the older entity when
        // the merge rules kept it.
        AppState.address = AddressEntity(
                this.orderEntity!!.destLat, this.orderEntity!!.destLng,
                this.orderEntity!!.destAddress
        )
        // Sub-statuses 300, 310 and 320 also tell the express order service that the order data
        // changed.
        if (orderEntity.subStatus == 300 || orderEntity.subStatus == 310 || orderEntity.subStatus == 320) {
            Router.post(ExpressOrderRouter::class.java,
                    RouterBody("KEY_NOTIFY_ORDER_DATA_UPDATE", true))
        }
    }

    /**
     * 根据订单状态展示行程节点提示
     *
     * @param mainStatus
     * @param subStatus
     */
    fun handleSubStatusPrompt(mainStatus: Int, subStatus: Int) {
        // Main status 1 never shows trip prompts.
        if (mainStatus == 1) {
            return
        }
        // Maps sub-status to a trip point: 210 to "5", 220 to "10", 300 to "15". Any status not
        // listed gives "25" only when the main status is 4. Statuses 200, 10, 19 and 400 show
        // nothing.
        when (subStatus) {
            200 -> {
            }
            210 -> showTripPrompt("5")
            10 -> {
            }
            220 -> showTripPrompt("10")
            300 -> showTripPrompt("15")
            19, 400 -> {
            }
            else -> if (mainStatus == 4) {
                showTripPrompt("25")
            }
        }
    }

    fun showTripPrompt(pointStatus: String) {
        // Fills the order id from shared state, as the fetch methods do, before building the
        // condition.
        if (TextUtils.isEmpty(this.orderId)) {
            this.orderId = userInfo.orderId
        }
        val currentOrderId = this.orderId
        // Requires a cached `orderEntity`, because both `getAreaCode` and the `typeModule` read
        // below dereference it.
        val areaCode = getAreaCode()
        val tripPointConditionEntity: TripPointConditionEntity = TripPointManager.instance
                .buildCondition(
                        currentOrderId,
                        "" + orderEntity!!.typeModule,
                        areaCode,
                        pointStatus
                )
        // A network fetch through `showRoutePrompt` happens only when the condition asks to be
        // shown and gives a non-zero display type.
        if (tripPointConditionEntity.isNeedShow) {
            val displayType = tripPointConditionEntity.displayType
            if (0 != displayType) {
                showRoutePrompt(displayType, pointStatus)
            }
        }
    }

    fun handleOrderEvent(sctxEventType: Int) {
        // Every order event first tells the express service to close its answer UI and clears the
        // map markers, whatever the event type.
        Router.post(IExpressArouterService::class.java,
                RouterBody("keyAnswerUIDestory", true))
        if (null != mapFragment) {
            mapFragment!!.clearMarkers()
        }
        // Event 1000 checks the service card only for orders with `typeTime` 1. Event 1001 always
        // checks it. Event 1003 dismisses the page's dialog.
        if (sctxEventType == 1000) {
            if (orderEntity!!.typeTime == 1) {
                checkAndSubscribe()
            }
        } else if (sctxEventType == 1003) {
            if (view != null) {
                view!!.dismissDialog()
            }
        } else if (sctxEventType == 1001) {
            checkAndSubscribe()
        }
        LogUtils.logDefault("DalraVanPresenter", "订单状态更新1 ...$sctxEventType")
        // Every event ends with a status refresh.
        refreshOrderStatus()
    }

    fun refreshOrderStatus() {
        // Clearing the pending flag lets the next `onResume` refresh again.
        statusRefreshPending = false
        LogUtils.logDefault("DalraVanPresenter", "handleStatusChange() begin ...")
        CommonHelper.appendAndLog(StringBuilder().append("current order id :"), orderId ?: "", "DalraVanPresenter")
        // With no cached order, the full detail is loaded. If the map provider is not ready, a
        // toast first shows the order id and business type.
        if (null == orderEntity) {
            if (!sctxMapProvider!!.isReady) {
                sctxMapProvider!!.showToast(orderId + "+" + OrderTypes.getBizType(orderEntity))
            }
            LogUtils.logDefault("DalraVanPresenter", "route/info handleStatusChange 1")
            loadOrderDetail()
        } else {
            LogUtils.logDefault(
                    "DalraVanPresenter", "handleStatusChange() mOrderEntity.getSubStatus()  ： "
                    + orderEntity!!.subStatus
            )
            // A dirty page reloads the full detail. Otherwise only the status is fetched and
            // handed to `DalraVanRefreshCallback`.
            if (AppState.dirty) {
                LogUtils.logDefault("DalraVanPresenter", "route/info handleStatusChange 2")
                loadOrderDetail()
            } else {
                LogUtils.logDefault("DalraVanPresenter", "route/info handleStatusChange 3")
                fetchOrderStatus(DalraVanRefreshCallback(this))
            }
        }
    }

    /**
     * 获取行程节点：本地没有当前城市的数据时从接口拉取
     */
    fun loadTripPoints() {
        TripPointManager.instance
        // Requires a cached `orderEntity`, because `getAreaCode` reads it.
        val areaCode = getAreaCode()
        // The repository is created lazily and kept on the shared manager.
        if (TripPointManager.database == null) {
            TripPointManager.database = PassengerUtils.getTripPointRepository(AppContext.get())
        }
        val repository = TripPointManager.database
        // Casts to the Room-generated DAO so the query below can be run by hand on its database.
        val dao = repository!!.database as TripPointDaoImpl
        // One bound argument. A null area code is bound as SQL NULL.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM trip_point WHERE  adCode == ?", 1)
        if (areaCode == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, areaCode)
        }
        // Room rejects this synchronous query when it is called inside a suspending transaction.
        dao.db.assertNotSuspendingTransaction()
        // Runs synchronously on the calling thread and returns an open cursor that the `finally`
        // block must close.
        val cursor: Cursor = DBUtil.query(dao.db, query, false, null)
        // The `finally` block closes the cursor and releases the pooled query even when a column
        // lookup throws.
        val list = try {
            // Throws if the table lacks the column, which ends the method before any remote fetch.
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val businessLineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "businessLine")
            val adCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adCode")
            val pointIndex = CursorUtil.getColumnIndexOrThrow(cursor, "point")
            val pointDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pointData")
            val entities = ArrayList<TripPointEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val entity = TripPointEntity()
                entity.id = cursor.getInt(idIndex)
                entity.businessLine = cursor.getString(businessLineIndex)
                entity.adCode = cursor.getString(adCodeIndex)
                entity.point = cursor.getString(pointIndex)
                entity.pointData = cursor.getString(pointDataIndex)
                entities.add(entity)
            }
            entities
        } finally {
            cursor.close()
            query.release()
        }
        // The remote prompts are fetched only when no local rows exist for this area code.
        // `TripPointsCallback` handles the reply with the remote source and the area code.
        if (list.size == 0) {
            if (TripPointManager.repository == null) {
                TripPointManager.repository = TripPointRemoteSource.getInstance()
            }
            val remoteSource = TripPointManager.repository
            val net = ModelNetMap("passenger/prompt/v1/getRoutePrompts")
            net.put("areaCode", areaCode)
            net.put("bizType", "-1")
            NetRequestHandler.getProvider(null).request(net, TripPointsCallback(remoteSource, areaCode))
        }
    }

    fun onPayEvent(event: PayEvent) {
        // Types 1 and 4 reload the full detail for the carried order. Type 3 resets the page's
        // order state. Types 5 to 8 refresh the child fragment. Other types are ignored.
        when (event.type) {
            1, 4 -> {
                var orderId: String? = null
                if (null != event.obj1) {
                    // `obj1` must be a String here; any other type makes this cast throw.
                    orderId = event.obj1 as String?
                }
                // An empty carried id keeps the current order id.
                if (!TextUtils.isEmpty(orderId)) {
                    this.orderId = orderId
                }
                LogUtils.logDefault("DalraVanPresenter", "route/info 处理Pay推送")
                // Success is handled by `ExpressPaySuccessCallback` rather than by
                // `handleOrderUpdate` directly.
                fetchOrderDetail(ExpressPaySuccessCallback(this))
            }
            3 -> {
                var couponEntity: T3CouponEntity? = null
                if (null != event.obj1) {
                    couponEntity = event.obj1 as T3CouponEntity?
                }
                expressView.resetOrderState()
            }
            5, 6, 7, 8 -> {
                expressView.refreshChildFragment()
            }
        }
    }

    /**
     * Nothing happens for an empty list, for a detached page, or when the map fragment is missing.
     */
    fun updateNoticeList(retNoticeEntityList: List<*>) {
        if (retNoticeEntityList.size > 0) {
            if (view != null && mapFragment != null) {
                if (0 != retNoticeEntityList.size) {
                    // The cast is unchecked. A list holding anything other than `T3LatLng` only
                    // fails when the map reads its elements.
                    mapFragment!!.onRouteDrawn(retNoticeEntityList as List<T3LatLng>)
                }
                // After a 500 ms timer, passed through `IoThrottleTransformer`, `ViewShowConsumer`
                // is called with this presenter. Errors go to `ErrorLogConsumer`.
                val observable = Observable.timer(500L, TimeUnit.MILLISECONDS)
                RxTransformers.observableTransformer<Long>()
                observable.compose(IoThrottleTransformer as ObservableTransformer<Long, Long>)
                        .subscribe(ViewShowConsumer(this)
                                , ErrorLogConsumer)
            }
        }
    }

    fun showRoutePrompt(displayType: Int, routeNode: String?) {
        // Without a cached order, the area code and business type cannot be built, so no request
        // is sent.
        if (null == orderEntity) {
            return
        }
        val net: ModelNetMap = ModelNetMap("passenger/prompt/v1/getRoutePromptInfo", netGroup)
        net.put("areaCode", getAreaCode())
        net.put("bizType", orderEntity!!.bizType)
        net.put("type", displayType)
        net.put("routeNode", routeNode)
        // The same id fallback is applied again in the callback when the record is saved.
        val orderUuid = if (TextUtils.isEmpty(orderId)) userInfo.orderId else orderId
        net.put("orderId", orderUuid)
        NetRequestHandler.getProvider(null).request(net, object : NetCallback<ExpressTripRouteNodeEntity?> {
            override fun onStart(requestType: String) {}
            override fun onSuccess(requestType: String, code: Int, noticeEntity: ExpressTripRouteNodeEntity?, msg: String) {
                if (code == 200 && null != noticeEntity) {
                    // The requested display type as a string, compared with the type the server
                    // returns.
                    val newDisplayType = "" + displayType
                    // 保存本地
                    val tripPointOrderEntity = TripPointOrderEntity()
                    tripPointOrderEntity.businessLine = "" + orderEntity!!.typeModule
                    tripPointOrderEntity.adCode = getAreaCode()
                    tripPointOrderEntity.orderUuid = if (TextUtils.isEmpty(orderId)) userInfo.orderId else orderId
                    tripPointOrderEntity.point = noticeEntity.routeNode
                    // The type status is written only when the reply's type matches the requested
                    // one. Names map 3 to "dialog", 2 to "question" and 1 to "text", with value
                    // "0"; for example, displayType 2 with reply type "2" gives "question".
                    if (!TextUtils.isEmpty(newDisplayType) && newDisplayType == noticeEntity.type) {
                        val pointStatusEntity = TripPointOrderTypeStatusItemEntity()
                        TripPointManager.instance
                        val buttonType = AppCommonUtils.toInt(newDisplayType)
                        pointStatusEntity.name = (if (3 == buttonType) "dialog" else if (2 == buttonType) "question" else if (1 == buttonType) "text" else "")
                        pointStatusEntity.value = "0"
                        val typeStatusEntity = TripPointOrderTypeStatusEntity()
                        typeStatusEntity.dialogStatus = pointStatusEntity
                        tripPointOrderEntity.typeStatus = JsonHelper.toJson(typeStatusEntity)
                    }
                    // The order's trip point record is saved whether or not the types matched.
                    TripPointManager.instance.saveOrder(tripPointOrderEntity)

                    // 展示
                    if (view != null) {
                        view!!.isRemindDialogShowing()
                        // Display is skipped while a remind dialog is showing or a web view is on
                        // top, but the record above is still saved.
                        if (!view!!.isRemindDialogShowing() && !view!!.isWebViewOnTop()) {
                            noticeEntity.orderUuid = orderUuid
                            noticeEntity.adCode = getAreaCode()
                            noticeEntity.tripPoint = routeNode
                            view!!.showRouteNode(noticeEntity)
                        }
                    }
                } else {
                    // Failed or empty replies go to the empty `onError`, so no prompt appears.
                    onError(requestType, code, msg)
                }
            }

            override fun onError(requestType: String, code: Int, errMsg: String) {}
            override fun onComplete(requestType: String) {}
        })
    }

    fun onDetailError(throwable: Throwable?) {
        // State -1 marks the failed load before the error is handed to the shared request error
        // handler.
        expressView.runOnUi(-1)
        if (throwable != null) AppCommonUtils.handleRequestError(throwable)
    }

    fun onOrderCancelled() {
        // Sets `elderlyFlag` before `handleBack`, then leaves the page after the toast.
        PassengerUtils.showShortText("订单已被取消，请重新下单")
        expressView.elderlyFlag = true
        expressView.handleBack()
    }

    fun cancelSubscriptionAndDispose() {
        // Any exception while disposing is caught and only its message is read, so the method
        // never throws.
        try {
            subscriptionCancelled = true
            if (timerDisposable != null && !timerDisposable!!.isDisposed) {
                timerDisposable!!.dispose()
            }
        } catch (exception: Exception) {
            exception.message
        }
    }

    /**
     * The three router classes whose events `responseByRouter` handles.
     */
    override fun moduleNameByRouter(): Array<Class<*>>? {
        return arrayOf(IMapArouterService::class.java, MapServiceImpl::class.java,
                IChatRouterService::class.java)
    }

    override fun responseByRouter(clazz: Class<*>, body: RouterBody?) {
        // Events are ignored for a detached page or a missing body.
        if (null == view || null == body) {
            return
        }
        val eventKey = body.eventKey
        CommonHelper.logConcatTwo("responseByRouter, [eventKey] : ", eventKey, "DalraVanPresenter")
        if (IMapArouterService::class.java == clazz) {
            if (StringUtils.isEqual(eventKey, "keyOpenGuideBrowser")) {
                // Requires a cached order. Sub-status 150 also records a tracking event before the
                // guide page opens.
                if (orderEntity!!.subStatus == 150) {
                    TrackDataAPI.instance().track("02", "0199.101.001.001")
                }
                // The guide page URL is the guidance base URL with the event body appended.
                val url = H5Urls.guidanceUrl + body.eventBody
                ExpressWebJsApi.startFragmentUrl(view!!, url)
            }
        } else if (clazz == MapServiceImpl::class.java) {
            if (StringUtils.isEqual(eventKey, "keySCTXDistanceTime")) {
                // Without the map provider there is no route state to compare, so the event is
                // dropped.
                val sctxProvider = sctxMapProvider ?: return
                val routeStatusChangeEntity: RouteStatusChangeEntity? = sctxProvider.routeStatus
                if (null == routeStatusChangeEntity || null == orderEntity) {
                    return
                }
                var subType = 0
                var pointStatus = ""
                // Sub-status 210 checks trip point "9". Sub-statuses 300, 310 and 320 check "19".
                // Any other sub-status leaves `subType` at 0, so no prompt is shown.
                if (210 == orderEntity!!.subStatus) {
                    subType = 10
                    pointStatus = "9"
                } else if (300 == orderEntity!!.subStatus || 310 == orderEntity!!.subStatus || 320 == orderEntity!!.subStatus) {
                    subType = 20
                    pointStatus = "19"
                }

                if (10 == subType || 20 == subType) {
                    val currentOrderId = if (TextUtils.isEmpty(orderId)) userInfo.orderId else orderId
                    val conditionEntity = TripPointManager.instance
                            .buildCondition(currentOrderId, "" + orderEntity!!.typeModule, getAreaCode(), pointStatus)
                    // Condition type 1 compares remaining distance and type 2 compares remaining
                    // time. Other types show nothing.
                    val conditionType = conditionEntity.conditionType
                    if (1 == conditionType) {
                        // 获取距离
                        val sctxDistance = (routeStatusChangeEntity.remainDistance * 1000.0f).toInt()
                        val orderDistance = AppCommonUtils.toInt(conditionEntity.condition)
                        if (sctxDistance <= orderDistance) {
                            if (conditionEntity.isNeedShow) {
                                val displayType = conditionEntity.displayType
                                if (0 != displayType) {
                                    showRoutePrompt(displayType, pointStatus)
                                }
                            }
                        }
                    } else if (2 == conditionType) {
                        // 获取时间
                        val sctxTime = routeStatusChangeEntity.remainTime.toInt()
                        val orderTime = AppCommonUtils.toInt(conditionEntity.condition)
                        // The time must be strictly within 5 of the condition. For example, with
                        // condition "10", only values 6 through 14 pass.
                        if (sctxTime > orderTime - 5 && sctxTime < orderTime + 5) {
                            if (conditionEntity.isNeedShow) {
                                val displayType = conditionEntity.displayType
                                if (0 != displayType) {
                                    showRoutePrompt(displayType, pointStatus)
                                }
                            }
                        }
                    }
                }
            }
        } else if (clazz == IChatRouterService::class.java) {
            // Chat events "remind_has_news" and "new_message_comming" are handled only when the
            // body is an IM message.
            if (StringUtils.isEqual(eventKey, "remind_has_news")
                    || StringUtils.isEqual(eventKey, "new_message_comming")) {
                val msg = body.eventBody
                if ((eventKey == "new_message_comming" || eventKey == "remind_has_news") && msg is TIMMessage) {
                    // Messages sent by the user themselves do not trigger the reminder.
                    if (msg != null && !msg.isSelf) {
                        // Only the first element is checked, and profile-tip elements are skipped.
                        val elem = msg.getElement(0)
                        if (null != elem && TIMElemType.ProfileTips != elem.type) {
                            // The new-message reminder is shown only while the ongoing-trip child
                            // fragment is current.
                            val fragment = expressView.currentFragment
                            if (fragment != null
                                    && fragment is DalraVanGoingFragment) {
                                // 收到新消息
                                fragment.showNewMsgRemind(true)
                            }
                        }
                    }
                }
            }
        }
    }

}
