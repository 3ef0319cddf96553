/*
 * Parses each socket push string into a SocketDataEntity and dispatches it by opCode for the
 * presenter's current order. Code 3007 fetches fare items for any non-null uuid, and 3014 first
 * adopts the pushed uuid as the presenter's order. All other handling runs only when the uuid
 * matches presenter.orderId. Matched codes do one of four things: forward to handleOrderEvent,
 * refresh status and notify the express service, post a cancel dialog to the UI thread, or open
 * the recall screen and finish the current activity. Unlisted codes are ignored.
 */
package app.express.detail

import android.text.TextUtils
import app.business.weburl.AppState
import app.common.AppCommonUtils
import app.main.feature.core.callback.ResultCallback
import app.express.service.ExpressServiceImpl
import app.order.util.OrderTypes
import app.log.logDefault
import app.router.RouterBody
import app.router.Router
import app.util.CommonHelper
import app.home.HomeManager
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.StringUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.event.PayEvent
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import app.util2.showShortText

/**
 * WebSocket 接收到下单、状态变化推送的主分发入口
 * 根据 socketCode 调度不同的业务流或状态机扭转
 */
class SocketPushHandler(private val presenter: DalraVanPresenter) : ResultCallback {
    /**
     * The cast to String? throws ClassCastException for any result that is not a string.
     */
    override fun onResult(o: Any?) {
        // Report to the runtime probe, or drop it when its mode is unknown
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        //收到socket数据
        val entity: SocketDataEntity? =
            JsonUtils2.fromJson(o as String?, SocketDataEntity::class.java)

        // When fromJson returns null, nothing below runs, not even runOnUi.
        if (entity != null) {
            if (RuntimeProbe.Config.reporter != null) {
                when (RuntimeProbe.Config.mode) {
                    "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                    else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
                }
            }
            // runOnUi(0) is called for every parsed push, before any order filtering. It is
            // skipped when the presenter has no view.
            presenter.view?.runOnUi(0)
            val orderUuid = entity.orderUuid
            val socketCode = entity.opCode
            // Fee items are requested for 3007 whenever orderUuid is present, even when it is empty
            // or belongs to another order.
            if (socketCode==3007 && orderUuid != null){
                // The request is grouped under the presenter's netGroup, and FeeDetailCallback
                // receives the same uuid.
                val modelNetMap = ModelNetMap("passenger/v1/route/fareItems", presenter.netGroup)
                modelNetMap.put("orderUuid", orderUuid)
                AppCommonUtils.getPassengerApi().request(modelNetMap, FeeDetailCallback(presenter, orderUuid!!))
            }
            // Null or empty uuids stop here, so every code other than 3007 needs a uuid to be
            // handled.
            if (!TextUtils.isEmpty(orderUuid)) {
                // 3014 rewrites presenter.orderId before the match check, so it always passes it.
                // For example, with orderId A and a 3014 push for B, orderId becomes B and the
                // push goes on to handleOrderEvent.
                if (3014 == socketCode) {
                    presenter.orderId = orderUuid
                }
                // Pushes for any other order are dropped from this point on.
                if (orderUuid == presenter.orderId) {
                    CommonHelper.logConcat("disPatchPush  opCode: ", socketCode, "DalraVanPresenter")
                    when (socketCode) {
                        // These codes mark AppState dirty before calling handleOrderEvent, and
                        // only 1000 also sends a tracking event.
                        999, 1000, 1001, 1004, 1006, 1014, 1700, 2013, 3011, 3012, 3013, 3014, 3021, 8201 -> {
                            if (1000 == socketCode) {
                                TrackDataAPI.instance().track(
                                    "23",
                                    "0199.000.001.001",
                                    entity.orderUuid!!,
                                    "0"
                                )
                            }
                            AppState.dirty = true
                            presenter.handleOrderEvent(socketCode)
                        }
                        // 1002 and 1003 send their own tracking ids. 1002 marks AppState dirty,
                        // while 1003 sets the home map's isMapMoved flag instead.
                        1002 -> {
                            TrackDataAPI.instance().track(
                                "23",
                                "0199.000.001.005",
                                entity.orderUuid!!,
                                "0"
                            )
                            AppState.dirty = true
                            presenter.handleOrderEvent(socketCode)
                        }
                        1003 -> {
                            TrackDataAPI.instance().track(
                                "23",
                                "0199.000.001.006",
                                entity.orderUuid!!,
                                "0"
                            )
                            HomeManager.getInstance().isMapMoved = true
                            presenter.handleOrderEvent(socketCode)
                        }
                        // 1005 and 4004 go to handleOrderEvent with no tracking and no flag
                        // changes.
                        1005, 4004 -> presenter.handleOrderEvent(socketCode)
                        // These codes refresh status rather than calling handleOrderEvent.
                        // statusRefreshPending is cleared before refreshOrderStatus, and the
                        // update is then broadcast through the router to ExpressServiceImpl.
                        901, 1007, 3008, 3009 -> {
                            if (1007 == socketCode) {
                                // Only 1007 also delivers a PayEvent of type 4 for this order and
                                // marks the user's map as moved when userInfo exists.
                                presenter.onPayEvent(PayEvent(4, entity.orderUuid))
                                presenter.userInfo?.isMapMoved = true
                            }
                            presenter.statusRefreshPending = false
                            logDefault(
                                "DalraVanPresenter",
                                "订单状态更新2 ...$socketCode"
                            )
                            presenter.refreshOrderStatus()
                            Router.post(
                                ExpressServiceImpl::class.java,
                                RouterBody("KEY_NOTIFY_ORDER_STATUS_UPDATE", true)
                            )
                        }
                        // Cancel-type codes build their dialog on the activity's UI thread. With
                        // no view or no activity, the push is dropped.
                        3000, 3004, 3005 -> {
                            if (presenter.view != null && presenter.view!!.activity != null) {
                                presenter.view!!.activity!!.runOnUiThread(
                                    OrderCancelDialogTask(
                                        presenter,
                                        entity
                                    )
                                )
                            }
                        }
                        // 19090001 needs a non-empty uuid and a view. Otherwise the invalid-order
                        // toast in the else branch is shown.
                        19090001 -> {
                            if (AppCommonUtils.isNotEmptyString(orderUuid)
                                && presenter.view != null
                            ) {
                                val view: DalraVanFragment? = presenter.view
                                val title: String? = entity.title
                                val content: String? = entity.content
                                if (RuntimeProbe.Config.reporter != null) {
                                    when (RuntimeProbe.Config.mode) {
                                        "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                                        else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
                                    }
                                }
                                // The recall screen opens only when the view's own order uuid
                                // equals the pushed one. A mismatch does nothing and shows no
                                // toast.
                                if (StringUtils.isEqual(view?.getOrderUuid(), orderUuid)) {
                                    // The route carries the car type, the order id and the push's
                                    // title and content as cancel text.
                                    val postcard = ARouter.getInstance().build("/order_recall_activity/home")
                                        .withSerializable("CAR_TYPE", view?.getCarType())
                                        .withString("ORDER_ID", orderUuid)
                                        .withString("CANCEL_TITLE", title)
                                        .withString("CANCEL_CONTENT", content)
                                    if (RuntimeProbe.Config.reporter != null) {
                                        when (RuntimeProbe.Config.mode) {
                                            "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                                            else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
                                        }
                                    }
                                    // IS_ENTERPRISE is derived from the view's order detail. The
                                    // slide-in transition is applied when navigating from the
                                    // view's activity.
                                    postcard.withBoolean(
                                            "IS_ENTERPRISE",
                                            OrderTypes.isEnterprise(view?.getOrderDetail())
                                        )
                                        .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
                                        .navigation(view?.getActivity())
                                    // The current activity is finished right after navigation is
                                    // requested.
                                    AppCommonUtils.finishActivity(view?.getActivity())
                                }
                            } else {
                                PassengerUtils.showShortText("无效订单")
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
