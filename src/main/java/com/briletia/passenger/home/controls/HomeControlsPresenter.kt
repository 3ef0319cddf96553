/*
 * Drives the home controls fragment. It loads the first page of unfinished orders and hands them
 * to the view. From that result it may show a one-time cross-account payment dialog, jump straight
 * into a single order after a refresh, and start or stop foreground location reporting. It also
 * reacts to router events for login, logout, chat, coupons and home UI changes, and refreshes user
 * info and red dots on start. `pendingOrderRedirect`, the shared `crossAccountDialogShown` flag
 * and `disposables` carry state between these steps; `disposables` is cleared in `onDestroy`.
 */
package com.briletia.passenger.home.controls

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.t3.upgrade.T3UpgradeManager
import com.briletia.home.R.string
import com.briletia.passenger.base.R.id
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.entity.MainViewType
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.business.entity.NotFinishOrderEntity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.router.IChatRouterService
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import app.router.Router
import app.router.RouterBody
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.common.AppCommonUtils
import app.util.CommonHelper
import app.log.logDefault
import app.home.controls.view.HomeControlsFragment
import app.home.controls.view.ChatRouteRunnable
import app.home.controls.view.PopupConfirmListener
import app.home.controls.view.CrossAccountListListener
import app.home.controls.view.ShowSecondDialogAction
import app.home.controls.view.HomeRefreshTask
import app.home.controls.view.HomeResetTask
import app.home.controls.view.ErrorLogConsumer
import app.home.controls.view.LoginCheckConsumer
import app.home.controls.view.UnfinishedOrderPredicate
import app.home.controls.view.SignAgreementQueryConsumer
import app.home.controls.view.HomeListConsumer
import app.home.controls.view.HomeViewCallback
import app.util2.RxTransformers
import app.util2.PreferenceStore
import app.util2.PassengerUtils
import app.order.ring.WeChatShareHelper
import app.pay.crossaccount.callback.CrossAccountPayFragment
import app.ui.dialog.ContentTwoButtonDialog
import app.permission.PermissionManager
import app.permission.PopInfo
import app.permission.PopManager
import app.threading.ThreadPools
import app.callback2.ServiceRouter
import app.callback2.LocationStore
import app.chat.news.ui.NewsRemindManager
import app.chat.news.ui.RedDotsCallback
import f.j.init.AppContext
import app.home.HomeManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.util2.showShortText

/**
 * 首页逻辑层
 */
class HomeControlsPresenter @Inject constructor(view: HomeControlsFragment) : BasePresenter<HomeControlsFragment>(view) {

    /**
     * Set when a refresh finds several filtered unfinished orders and `HomeRefreshTask` is posted.
     * It is cleared in `handleOrderList` only on a later pass that gets an empty or null list.
     */
    var pendingOrderRedirect = false
    /**
     * Starts true and is set false in `onPause`; no code here sets it back.
     */
    var isResumed: Boolean = true
    /**
     * Holds the login and sign-agreement timers and the order-filtering subscription. Clearing it
     * in `onDestroy` stops their consumers from reaching a destroyed view.
     */
    var disposables = CompositeDisposable()
    var config = HomeManager.getInstance()
    var addressService = ARouter.getInstance().navigation(IAddressArouterService::class.java)
    var userCenterService = ARouter.getInstance().navigation<IUserCenterArouterService>(IUserCenterArouterService::class.java)
    var dataHelper = PreferenceStore()

    companion object {
        // Companion field, so it is shared by every presenter instance. It keeps the cross-account
        // pay dialog to one request per session, until a login or logout event resets it.
        @JvmField
        var crossAccountDialogShown = false
    }


    /**
     * Logged out with a view attached: shows an empty order list and sends no request. Otherwise
     * it asks for page 1 with 10 rows. Both failure and non-200 replies end in
     * `handleNotFinishResult(null, refresh)`, the same path as having no orders.
     */
    @SuppressLint("CheckResult")
    fun loadNotFinishOrders(refresh: Boolean) {
        if (view != null && !ServiceRouter.isLoggedIn()) {
            view!!.showOrders(null, config.viewType, refresh)
            return
        }
        val request = ModelNetMap("passenger/v10/route/notFinishList", netGroup)
        request.put("currPage", 1)
        request.put("pageSize", 10)
        AppCommonUtils.getTripApi().request(request, object : NetCallback<ListEntity<NotFinishOrderEntity>> {
            override fun onError(url: String, code: Int, message: String) {
                this@HomeControlsPresenter.handleNotFinishResult(null, refresh)
            }

            override fun onSuccess(url: String, code: Int, data: ListEntity<NotFinishOrderEntity>?, message: String) {
                if (view != null) {
                    if (code == 200) {
                        handleNotFinishResult(data, refresh)
                        return
                    }
                    // Non-200 codes reuse `onError`, so the view gets the null-entity handling.
                    // With no view attached, a success reply is dropped entirely.
                    onError(url, code, message)
                }
            }

            override fun onComplete(url: String) {
            }

            override fun onStart(url: String) {
            }
        })
    }

    /**
     * No-op when logged out. Otherwise it runs `SignAgreementQueryConsumer` 500 ms later on the
     * schedulers set by `RxTransformers`. The subscription is kept in `disposables` so `onDestroy`
     * cancels it.
     */
    fun delayedRefresh() {
        if (!ServiceRouter.isLoggedIn()) {
            return
        }
        disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.observableTransformer())
                .subscribe(SignAgreementQueryConsumer(this)))
    }

    /**
     * Does nothing unless the fragment is added. It takes one of two branches. The cross-account
     * branch shows the pay dialog and, if orders exist, the list without redirect. The other
     * branch lists and filters orders, then decides on foreground location reporting. The
     * cross-account branch never starts or stops reporting.
     */
    fun handleNotFinishResult(entity: ListEntity<NotFinishOrderEntity>?, refresh: Boolean) {
        var isFinishOrder = true
        var model = 1
        var lastOrderId = ""
        if (view != null && view!!.isAdded) {
            // Runs only when the reply flags cross-account payment and the dialog has not been
            // requested yet. The flag is set first, so a second reply takes the normal list
            // branch.
            if (entity != null && entity.crossAccountPayment && !crossAccountDialogShown) {
                crossAccountDialogShown = true
                // 提示当前设备有待支付的订单
                val homeView = view
                if (homeView!!.isAdded) {
                    val shownDialog = homeView.pendingDialog
                    // A new dialog is built only when no pending dialog is showing. It is queued
                    // through the view's pop manager as a `LAUNCH_MAIN`/`NOPAY` popup rather than
                    // shown directly, so other popups can take precedence.
                    if (shownDialog == null || !shownDialog.isShowing) {
                        val popInfo = PopInfo()
                        popInfo.mainType = T3PopMianType.LAUNCH_MAIN
                        popInfo.type = T3PopType.NOPAY
                        val payDialog = ContentTwoButtonDialog(homeView!!.context,
                                homeView!!.getString(string.current_device_has_needpay_order),
                                homeView!!.getString(string.btn_know),
                                homeView!!.getString(string.go_to_pay))
                        payDialog.setVisibility(id.dialog_content, View.GONE)
                        payDialog.setListener(id.dialog_cancel_button, PopupConfirmListener(homeView!!, popInfo))
                        payDialog.setListener(id.dialog_confirm_button, CrossAccountListListener)
                        homeView.pendingDialog = payDialog
                        payDialog.setContentVisiable(0)
                        popInfo.dialog = homeView.pendingDialog
                        homeView.getPopManager().requestShow(popInfo, ShowSecondDialogAction(homeView!!))
                    }
                }
                // Refresh is passed as false, so this branch never triggers automatic navigation
                // into an order.
                if (!entity.list.isNullOrEmpty()) {
                    showHomeView(entity, false)
                }
            } else {
                // Needs both a non-empty list and a positive `totalCount`. `HomeListConsumer`
                // receives the orders that pass `UnfinishedOrderPredicate`, together with the raw
                // entity and the refresh flag.
                if (entity != null && entity.list != null && !entity.list!!.isEmpty() && entity.totalCount > 0) {
                    disposables.add(Observable.fromIterable(entity.list)
                            .filter(UnfinishedOrderPredicate)
                            .toList()
                            .subscribe(HomeListConsumer(this, entity, refresh),
                                    ErrorLogConsumer))
                } else {
                    showHomeView(null, refresh)
                }
                // 检测前台位置上报服务
                if (entity != null && entity.list != null && !entity.list!!.isEmpty()) {
                    for (one in entity.list!!) {
                        // The first order with `subStatus` in [210, 400) decides the reporting
                        // mode; later orders are ignored. For example, 220 gives model 1 and 300
                        // gives model 3. 400 is out of range and leaves `isFinishOrder` true.
                        if (one.subStatus >= 210 && one.subStatus < 400) {
                            // 有未完单时开启前台上报服务
                            isFinishOrder = false
                            // A matching order is expected to carry `routePlanUuid`; a null value
                            // throws `NullPointerException` here.
                            lastOrderId = one.routePlanUuid!!
                            when (one.subStatus) {
                                210, 220 -> model = 1
                                else -> model = 3
                            }
                            break
                        }
                    }
                }
                // A match with a non-empty order id posts a start request with `orderId` and
                // `routeStatus` as strings. No match, including a null entity, posts a stop
                // request with an empty body.
                if (view != null) {
                    if (!isFinishOrder) {
                        if (!TextUtils.isEmpty(lastOrderId)) {
                            logDefault("HomeControlsPresenter", "存在未完单的订单orderId=$lastOrderId,routeStatus=$model，需要开启前台服务")
                            val hashMap = HashMap<String, String>()
                            hashMap["orderId"] = lastOrderId
                            hashMap["routeStatus"] = model.toString()
                            Router.post(IHomeRouterService::class.java, RouterBody("ROUTER_START_LOCATION_AND_REPORT", hashMap))
                        }
                    } else {
                        logDefault("HomeControlsPresenter", "没有未完单的订单，需要停止前台服务")
                        // 没有未完单时停止前台服务
                        Router.post(IHomeRouterService::class.java, RouterBody("ROUTER_STOP_LOCATION_AND_REPORT", ""))
                    }
                }
            }
        }
    }

    /**
     * Always shows the list first without redirect. On refresh, when no permission or popup blocks
     * it, navigation depends on the filtered list: none, exactly one, or several. Without refresh,
     * or when blocked, only the `pendingOrderRedirect` bookkeeping at the end runs.
     */
    fun handleOrderList(entity: ListEntity<NotFinishOrderEntity>?, list: List<NotFinishOrderEntity>?, refresh: Boolean) {
        if (view == null) return
        showHomeView(entity, false)
        if (refresh) {
            // Blocking is true if any of these holds: location permission is missing,
            // notifications are disabled, or a force-update, location or notify popup is showing.
            val blockingPopShowing = !PermissionManager.isPermissionGranted(PermissionType.LOCATION)
                    || !NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled() || PopManager.getInstance().isShowPopupType(T3PopType.UPDATEAPP_FORCE)
                    || PopManager.getInstance().isShowPopupType(T3PopType.LOCATION)
                    || PopManager.getInstance().isShowPopupType(T3PopType.NOTIFY)
            if (!blockingPopShowing) {
                if (list.isNullOrEmpty()) {
                    // The filtered list is empty, but the raw list has exactly one order. It is
                    // opened only when its `departFlag` is 1; any other value just returns.
                    if (entity != null && entity.list != null && entity.list!!.size == 1) {
                        if (entity.list!![0] != null && 1 == entity.list!![0]?.departFlag) {
                            view!!.notFinishOrder = (entity.list!![0]!!!! as NotFinishOrderEntity?)!!
                            val notFinishOrderEntity = view!!.notFinishOrder!!

                            // Source 8 with service model 3 shows the mini program dialog instead
                            // of opening the order.
                            if (notFinishOrderEntity.source == 8 && notFinishOrderEntity.serviceModel == 3) {
                                WeChatShareHelper.instance!!.showMiniProgramDialog(view!!.view!!.context,
                                        view!!.getString(string.mini_program_content_orderlist),
                                        notFinishOrderEntity.businessType)
                                return
                            }

                            // `businessType` is parsed only if it is all digits. "4" gives 4, and
                            // `queryRouteStatus(applyUuid, 1)` opens the current order only on a
                            // 200 reply. An empty or non-numeric value gives 0, which opens the
                            // current order directly.
                            val type = if (!TextUtils.isEmpty(notFinishOrderEntity.businessType) && TextUtils.isDigitsOnly(notFinishOrderEntity.businessType)) Integer.parseInt(notFinishOrderEntity.businessType) else 0
                            if (type == 4) {
                                val presenter = view!!.presenter as HomeControlsPresenter?
                                presenter?.queryRouteStatus(notFinishOrderEntity.applyUuid, 1)
                            } else {
                                view!!.openCurrentOrder()
                            }
                        }
                        return
                    }
                    // The raw list has zero or several orders, so the list is shown again with
                    // refresh true.
                    showHomeView(entity, true)
                    return
                }
                if (list.size == 1) {
                    val notFinishOrderEntity = list[0]
                    // An order without `routePlanUuid` causes no navigation, yet the method still
                    // returns below.
                    if (notFinishOrderEntity != null && !TextUtils.isEmpty(notFinishOrderEntity.routePlanUuid)) {
                        if (notFinishOrderEntity.source == 8 && notFinishOrderEntity.serviceModel == 3) {
                            WeChatShareHelper.instance!!.showMiniProgramDialog(view!!.view!!.context,
                                    view!!.getString(string.mini_program_content_start),
                                    notFinishOrderEntity.businessType)
                            return
                        }

                        // Service model 2 with `isElderlyForPay` 1 opens the cross-account pay
                        // sheet. Any other value opens the elderly order detail page keyed by
                        // route uuid.
                        if (notFinishOrderEntity.serviceModel == 2) {
                            if (notFinishOrderEntity.isElderlyForPay == 1) {
                                // 无人车跨账户代付订单
                                val payFragment = CrossAccountPayFragment.newInstance(notFinishOrderEntity.routePlanUuid!!,
                                        notFinishOrderEntity.isElderlyForPay)
                                payFragment.navigator = HomeViewCallback(view!!)
                                payFragment.show(view!!.activity!!.supportFragmentManager, "crossAccountPayFragment")
                            } else {
                                CommonHelper.navigateWithRouteUuid(notFinishOrderEntity,
                                        ARouter.getInstance()
                                                .build("/elderly_order_detail/home"),
                                        "ORDER_ID")
                            }
                        } else if (!TextUtils.isEmpty(notFinishOrderEntity.advanceSerial)
                                && notFinishOrderEntity.advanceAmount >= 0.0
                                && notFinishOrderEntity.advancePaymentStatus != 0) {
                            // 有预付订单
                            if (11 == notFinishOrderEntity.typeTrip) {
                                CommonHelper.navigateWithRouteUuid(notFinishOrderEntity,
                                        ARouter.getInstance()
                                                .build("/order_detail/home")
                                                .withSerializable("CAR_TYPE", CarType.EXPRESS),
                                        "ORDER_ID")
                            } else {
                                ARouter.getInstance()
                                        .build("/elderly/advance/home")
                                        .withString("PARAM_KEY_UUID", notFinishOrderEntity.routePlanUuid)
                                        .withString("PARAM_KEY_NO", notFinishOrderEntity.advanceSerial)
                                        .withString("PARAM_KEY_AMOUNT", "" + notFinishOrderEntity.advanceAmount)
                                        .withDouble("PARAM_KEY_MODE", notFinishOrderEntity.payModel.toDouble())
                                        .navigation()
                            }
                        } else {
                            CommonHelper.navigateWithRouteUuid(notFinishOrderEntity, ARouter.getInstance()
                                    .build("/order_detail/home"),
                                    "ORDER_ID")
                        }
                    }
                } else {
                    // Several filtered orders: no single one is opened. The flag is set and
                    // `HomeRefreshTask` is posted 100 ms later on the fragment's root view.
                    pendingOrderRedirect = true
                    view!!.view!!.postDelayed(HomeRefreshTask(this), 100)
                }
                return
            }
        }
        // Reached only without refresh, or while a blocking popup is up. An empty or null list
        // clears the pending redirect. A non-empty list posts `HomeResetTask` 100 ms later and
        // leaves the flag set.
        if (pendingOrderRedirect) {
            if (list == null || list.size < 1) {
                pendingOrderRedirect = false
            } else {
                view!!.view!!.postDelayed(HomeResetTask(this@HomeControlsPresenter), 100)
            }
        }
    }

    /**
     * Logged out passes `(null, false)`. Logged in passes the cached user info, with the flag true
     * only when that info is non-null.
     */
    fun updateUserInfo() {
        if (view == null) return
        if (!ServiceRouter.isLoggedIn()) {
            view!!.showUserInfo(null, false)
            return
        }
        val userInfo = userCenterService.userInfo
        if (userInfo != null) {
            view!!.showUserInfo(userInfo, true)
        } else {
            view!!.showUserInfo(userInfo, false)
        }
    }

    /**
     * On a 200 reply, flag 1 opens the current order and flag 2 opens the order detail. Any other
     * flag does nothing. Non-200 replies go to `onError`.
     */
    fun queryRouteStatus(orderId: String?, flag: Int) {
        val request = ModelNetMap("passenger/v3/route/getRouteStatus", netGroup)
        request.put("orderUuid", orderId)
        NetRequestHandler.instance.getProvider(null).request(request, object : NetCallback<OrderEntity> {
            override fun onError(url: String, code: Int, message: String) {
                // An empty message suppresses everything, including the order bar reset. Code 6000
                // with a message both toasts and clears the order bar text.
                if (!TextUtils.isEmpty(message)) {
                    PassengerUtils.showShortText(message)
                    if (code == 6000 && view != null) {
                        view!!.orderBar.setText(null)
                    }
                }
            }

            override fun onSuccess(url: String, code: Int, data: OrderEntity?, message: String) {
                if (code == 200) {
                    if (view != null && flag == 1) {
                        view!!.openCurrentOrder()
                    } else if (view != null && flag == 2) {
                        view!!.openOrderDetail()
                    }
                } else {
                    onError(url, code, message)
                }
            }

            override fun onComplete(url: String) {
            }

            override fun onStart(url: String) {
            }
        })
    }

    /**
     * 显示主界面View
     */
    fun showHomeView(entity: ListEntity<NotFinishOrderEntity>?, refresh: Boolean) {
        if (view != null) {
            view!!.showOrders(entity, config.viewType, refresh)
        }
    }


    /**
     * Subscribes to these four router services; `responseByRouter` tells events apart by which of
     * these classes is the target.
     */
    override fun moduleNameByRouter(): Array<Class<*>> {
        return arrayOf(ILoginRouterService::class.java, IMapArouterService::class.java, IHomeRouterService::class.java, IChatRouterService::class.java)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancels pending timers and the order-filter subscription started by this presenter.
        disposables.clear()
    }

    /**
     * Refreshes the user block each time the screen starts. When logged in, it also requests
     * red-dot state, sending the two stored refresh timestamps and the current city code if a
     * location is known.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        updateUserInfo()
        // 检测红点状态
        if (ServiceRouter.isLoggedIn()) {
            val newsRemindManager = NewsRemindManager.getInstance()
            val request = ModelNetMap("passenger/v1/notice/getRedDots", "")
            request.put("subscriptionMessage", newsRemindManager.store.getLong("subscribe_refresh_millis"))
            request.put("newsInformation", newsRemindManager.store.getLong("news_trend_refresh_millis"))
            val currentCity = LocationStore.getUserCurrentLocation()
            if (currentCity != null) {
                request.put("areaCode", currentCity.cityCode)
            }
            AppCommonUtils.getMessageApi().request(request, RedDotsCallback(newsRemindManager)!!)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        isResumed = false
    }

    override fun responseByRouter(target: Class<*>, routeBody: RouterBody?) {
        if (routeBody == null) return
        logDefault("HomeControlsPresenter", "key=${routeBody.eventKey}, value=${routeBody.eventBody}")
        if (target == ILoginRouterService::class.java) {
            // 登录成功
            if ("LOGIN_SUCCESS".equals(routeBody.eventKey)) {
                // Reset outside the view check, so the next order result may request the pay
                // dialog again. Everything inside `apply` is skipped when no view is attached,
                // including the upgrade client id.
                crossAccountDialogShown = false
                view?.apply {
                    ThreadPools.getInstance().getCachedExecutor().execute(ChatRouteRunnable(this))
                    checkCommonCity()
                    // 设置升级 ClientId
                    T3UpgradeManager.getInstance().setClientId(ServiceRouter.getLoginToken())
                    // Both timers start at once, so `delayedRefresh`'s 500 ms consumer runs about
                    // a second before `LoginCheckConsumer` at 1500 ms.
                    disposables.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                            .compose(RxTransformers.observableTransformer())
                            .subscribe(LoginCheckConsumer(this@HomeControlsPresenter)))
                    delayedRefresh()
                }
            } else if ("LOGOUT_SUCCESS".equals(routeBody.eventKey)) {
                // 登出成功
                view?.apply {
                    // Unlike login, this reset happens only when a view is attached.
                    crossAccountDialogShown = false
                    clearUserInfo()
                    stopBirthday()
                }
            }
        } else if (IChatRouterService::class.java == target) {
            // 新消息提醒
            if ((routeBody.eventKey.equals("new_message_comming") || routeBody.eventKey.equals("remind_has_news")) && view != null) {
                val homeView = view
                val eventKey = routeBody.eventKey
                val eventBody = routeBody.eventBody
                // Only a `remind_has_news` `TIMMessage` is forwarded: one not sent by this user,
                // whose first element is not a profile tip, and only while an activity exists.
                // `new_message_comming` passes the outer check but triggers nothing further here.
                if (eventKey.equals("remind_has_news") && eventBody is TIMMessage) {
                    if (!eventBody.isSelf) {
                        val element: TIMElem? = eventBody.getElement(0)
                        if (element != null && TIMElemType.ProfileTips != element.type) {
                            val chatService = ARouter.getInstance().navigation(IChatRouterService::class.java)
                            if (chatService != null && homeView!!.activity != null) {
                                chatService.sendChatPayload(homeView!!.activity, eventBody)
                            }
                        }
                    }
                }
            }
            // 是否显示 红点
            if ((routeBody.eventKey.equals("msg_remind_type_subscribe") || routeBody.eventKey.equals("msg_remind_type_trend")) && view != null) {
                // The event key itself is passed through, so the view tells the subscribe badge
                // from the trend badge by that key.
                view!!.setBadgeState(routeBody.eventKey, AppCommonUtils.toBoolean(routeBody.eventBody))
            }
        } else if (target == IHomeRouterService::class.java) {
            if ("NEW_COUPON_REMIND" == routeBody.eventKey) {
                // 有优惠红点提示
                view?.apply {
                    couponRemindIcon!!.visibility = View.VISIBLE
                }
            }else if("HOME_UI_EVENT" == routeBody.eventKey){
                // The body must be a `HomeUIEvent`; any other type throws `ClassCastException` at
                // this cast.
                onHomeUiEvent(routeBody.eventBody as HomeUIEvent)
            }
        }
    }

    /**
     * Types 3, 4 and 5 switch the view to `HOME`, `CONFIRM` and `WAITING`. Type 21 saves a chosen
     * city. Type 28 moves the order bar. All other types are ignored, as is any event while no
     * view is attached.
     */
    fun onHomeUiEvent(event: HomeUIEvent) {
        when (event.type) {
            3 -> {
                if (view != null) {
                    view!!.viewType = MainViewType.HOME
                }
            }
            4 -> {
                if (view != null) {
                    view!!.viewType = MainViewType.CONFIRM
                }
            }
            5 -> {
                if (view != null) {
                    view!!.viewType = MainViewType.WAITING
                }
            }
            21 -> {
                // 选择地址
                if (view != null) {
                    // `obj1` must be a `String`. The save goes through the view's presenter,
                    // together with the city name currently in config, before the title shows the
                    // new city.
                    val cityName = event.obj1 as String
                    val presenter = view!!.presenter
                    presenter.addressService.saveAddress(cityName, presenter.config.cityName)
                    view!!.titleText.text = cityName
                }
            }
            28 -> {
                if (view != null) {
                    val show = event.obj1 as Boolean
                    if (view!!.orderBar != null) {
                        val margin: Int
                        // `obj1` must be a `Boolean`. True sets a 98 dp bottom margin and false
                        // sets 60 dp. The bar's layout params must be
                        // `CoordinatorLayout.LayoutParams`, otherwise the cast below throws.
                        margin = if (show) {
                            AppCommonUtils.dpToPx(98f)
                        } else {
                            AppCommonUtils.dpToPx(60f)
                        }
                        val params = view!!.orderBar.getLayoutParams() as CoordinatorLayout.LayoutParams
                        params.setMargins(0, 0, 0, margin)
                        view!!.orderBar.requestLayout()
                    }
                }
            }
            else -> {}
        }
    }
}
