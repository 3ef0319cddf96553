/*
 * Routes push-socket messages, keyed by their numeric opCode, to location reporting, ringing,
 * dialogs, log upload, login redirect and questionnaire requests, and shows a sliding tip banner
 * for prepaid-order cancellation. dispatchCommonSocketMsg is the entry point: some codes act at
 * once, some are turned into a SocketEvent and passed to onSocketEvent, and others are posted,
 * some after a delay, as tasks on the shared main-thread handler. The questionnaire flow asks the
 * server for options and shows a dialog through PopManager only when hasBlockingDialog finds no
 * active blocking popup. When the owning lifecycle is destroyed, pending disposables and every
 * queued handler callback are dropped.
 */
package com.briletia.passenger.home.helper

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.callback2.ServiceRouter
import app.permission.PopInfo
import app.permission.PopManager
import app.util2.ViewUtils2
import app.util2.JsonUtils2
import app.common.dialog.ConfirmDialog
import app.order.ring.OrderRingUtil
import app.business.passenger.common.tips.PushTipsAnimator
import app.ui.decoration.PushTipsClickListener
import app.business.passenger.common.tips.TipsDismissRunnable
import app.ui.decoration.TouchForwardListener
import app.home.dialog.ModifySeatDialog
import app.home.dialog.SeatNoticeDialog
import app.socket.push.DialogResetTask
import app.socket.push.LoginDialogConfirmListener
import app.socket.push.LoginRedirectTask
import app.socket.push.MessageReadTask
import app.socket.push.SocketDataDispatchTask
import app.socket.push.SocketDialogShowTask
import app.socket.push.SocketEventPostTask
import push.message.PushMsgManager
import f.j.init.AppContext
import app.router.RouterBody
import app.router.Router
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.log.logDefault
import com.t3.network.common.ModelNetMap
import com.t3.upgrade.T3UpgradeManager
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.event.SocketEvent
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.baselib.data.entity.FeedBackQustionEntity
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.home.dialog.feedback.FeedBackDialogActivity
import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.router.IHomeRouterService
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap

/**
 * Receives lifecycle callbacks through the annotated methods below once it is registered as an
 * observer on a LifecycleOwner.
 */
class SocketEventHelper(_activity: MainActivity?) : LifecycleObserver {

    /**
     * Host screen used as the dialog context and for runOnUiThread; the non-null assertions below
     * throw if it is null when those paths run.
     */
    @JvmField
    var activity: MainActivity? = null
    @JvmField
    var pendingTask: ModifySeatDialog? = null
    @JvmField
    var stateHolder: SeatNoticeDialog? = null
    /**
     * Holds the account-ban dialog once it has been shown, so a second 400 event does not stack
     * another dialog on top of it.
     */
    @JvmField
    var alertDialog: Dialog? = null
    /**
     * Uses clear rather than dispose on destroy, so the same container can still accept new
     * disposables afterwards.
     */
    @JvmField
    var disposables = CompositeDisposable()

    init {
        activity = _activity
    }

    /**
     * mainHandler belongs to the companion, so removeCallbacksAndMessages(null) drops every
     * pending task on it, including ones posted by other instances of this class.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(source: LifecycleOwner?) {
        disposables.clear()
        mainHandler.removeCallbacksAndMessages(null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
    }

    /**
     * 分发socket消息
     */
    fun dispatchCommonSocketMsg(
        socketEntity: SocketDataEntity
    ) {
        logDefault("SocketEventHelper", "dispatchCommonSocketMsg, [opCode] : " + socketEntity.opCode)
        // Codes with no branch here, such as 1004, fall into the empty else branch and are
        // ignored.
        when (socketEntity.opCode) {
            1005 -> {
                logDefault("SocketEventHelper", "stop location and report.")
                Router.post(
                    IHomeRouterService::class.java,
                    RouterBody("ROUTER_STOP_LOCATION_AND_REPORT", "")
                )
            }
            1000 -> {
                // Reporting starts with routeStatus 1 only for active orders; ringing below is
                // checked on its own.
                if (socketEntity.isActiveOrder()) {
                    logDefault("SocketEventHelper", "driver take active order, start location and report.")
                    startLocationAndReport(socketEntity, 1)
                }

                //直接响铃
                if (!TextUtils.isEmpty(socketEntity.orderUuid)) {
                    // Rings unless typeModule is exactly "5". For example, a null order or a
                    // typeModule of "" or "1" rings, while "5" stays silent; a blank orderUuid
                    // never rings.
                    if (socketEntity.order == null || (socketEntity.order != null && (
                                    TextUtils.isEmpty(socketEntity.order!!.typeModule) ||
                                            (!TextUtils.isEmpty(socketEntity.order!!.typeModule)
                                                    && !socketEntity.order!!.typeModule.equals("5")))))
                        OrderRingUtil.playRing(socketEntity.orderUuid)
                }
            }
            // Both codes start reporting with routeStatus 1 without checking isActiveOrder.
            1001,
            1002 -> {
                /*到达上车点，开始定位并上报*/
                logDefault("SocketEventHelper", "首页接到1001和1002，开启服务")
                startLocationAndReport(socketEntity, 1)
            }
            1003 -> {
                 /*接乘客成功上报station_status -->接上乘客（行程中）*/
                startLocationAndReport(socketEntity, 3)
                // 240000 ms is 4 minutes; onDestroy cancels the task if the screen dies before
                // then.
                mainHandler.postDelayed(
                    SocketEventPostTask(this, socketEntity),
                    240000L
                )
            }

            // Has the same effect as code 1005.
            2002,
            19090001 -> {
                logDefault("SocketEventHelper", "stop location and report.")
                Router.post(
                    IHomeRouterService::class.java,
                    RouterBody("ROUTER_STOP_LOCATION_AND_REPORT", "")
                )
            }

            // Wraps the raw entity as event type 400, which shows the ban dialog in onSocketEvent.
            3020 ->
                onSocketEvent(SocketEvent(400, socketEntity))

            // Posted to the main looper because this dispatcher may be called off the UI thread.
            1800 ->
                mainHandler.post(SocketDialogShowTask(this, socketEntity))
            1803 ->
                mainHandler.post(DialogResetTask(this))
            5002 -> {
                // Disconnects the push connection before handling event type 502, which runs the
                // login redirect on the UI thread.
                PushMsgManager.getInstance().disconnect()
                onSocketEvent(
                    SocketEvent(
                        502,
                        socketEntity
                    )
                )
            }
            // The entity is handed on after a 1500 ms delay rather than at once.
            2012 ->
                mainHandler.postDelayed(
                    SocketDataDispatchTask(this, socketEntity),
                    1500L
                )
            6002 -> {
                // 按下发的logKey上传日志
                val logKey: String = socketEntity.content!!
                // Splitting "a:b:c" gives [a, b, c], so "c" and "b" become the last two upload
                // arguments. Trailing empty parts are dropped, so "a:b:" gives only two parts and
                // nothing is uploaded. The !! on content throws if it is null.
                val logKeyParams: Array<String> =
                    logKey.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // At least three parts are needed; the size check alone already excludes the empty
                // case.
                if (logKeyParams.isNotEmpty() && logKeyParams.size > 2) {
                    logDefault("uploadLogAndReport", "source:socketEvent, logKey:$logKey")
                    T3UpgradeManager.getInstance()
                        .uploadLogAndReport(
                            ServiceRouter.getLoginToken(), ViewUtils2.getAppId(), 0, "passenger", logKey,
                            logKeyParams[logKeyParams.size - 1], logKeyParams[logKeyParams.size - 2]
                        )
                }
            }
            else -> {
            }
        }
    }

    /**
     * 开始定位、上报station_status
     */
    fun startLocationAndReport(socketEntity: SocketDataEntity, routeStatus: Int) {
        // Builds orderId and routeStatus values as strings, for example {orderId=<uuid>,
        // routeStatus=3} for code 1003.
        val map: MutableMap<String, String?> = HashMap()
        map["orderId"] = socketEntity.orderUuid
        map["routeStatus"] = routeStatus.toString()
        Router.post(
            IHomeRouterService::class.java, RouterBody(
                "ROUTER_START_LOCATION_AND_REPORT", map
            )
        )
    }

    /************************** 问卷相关 *************************/
    /**
     * 请求问卷，有问卷选项时展示问卷弹窗
     *
     * @param skipNotify
     * @param map 附加请求参数
     */
    fun requestQuestionnaire(skipNotify: Boolean, map: HashMap<String, Any>?) {
        //未登录不请求问卷
        if (!ServiceRouter.isLoggedIn()) return
        hasBlockingDialog()
        // Skips the request while an express or special remind popup is active.
        if (hasBlockingDialog()) return

        // Extra parameters from the caller, such as routePlanUUID and pushNode, are merged into
        // the request map.
        val netMap = ModelNetMap("passenger/v2/questionnaire/getQuestion")
        if (!map.isNullOrEmpty()) netMap.putAll(map)
        NetRequestHandler.getProvider(null).request(netMap, object : NetCallback<FeedBackQustionEntity> {
            override fun onStart(s: String) {
            }

            override fun onSuccess(s: String, i: Int, questionEntity: FeedBackQustionEntity?, s1: String) {
                // A null entity or an empty options list shows nothing.
                if (questionEntity?.options == null || questionEntity.options.isEmpty()) {
                    return
                }
                // Each read of the property creates a new PopInfo, so every response is tracked
                // separately.
                val popInfo = showDialogActivityFragment
                val dialogActivity = FeedBackDialogActivity(
                    activity!!,
                    questionEntity,
                    MessageReadTask(
                        this,
                        popInfo,
                        skipNotify
                    )
                )
                // Links the popup entry to its dialog so PopManager can act on the shown window.
                popInfo.dialogActivity = dialogActivity //关联弹窗
                hasBlockingDialog()
                // Checked again because a blocking popup can become active while the request is in
                // flight.
                if (!hasBlockingDialog()) {
                    // The show lambda runs only if PopManager accepts the entry and later decides
                    // it may appear.
                    if (PopManager.getInstance().addIfNeeded(popInfo)) {
                        PopManager.getInstance().requestShow(
                            popInfo
                        ) { dialogActivity.showActivityDialog() }
                    }
                }
            }

            override fun onError(s: String, i: Int, s1: String) {
            }

            override fun onComplete(s: String) {
            }
        })
    }

    /**
     * Starts inactive with updateFinished set, under the tag that identifies the feedback dialog.
     */
    private val showDialogActivityFragment: PopInfo
        get() {
            val popInfo = PopInfo().apply {
                viewType = T3PopViewType.DIALOGACTIVITY
                type = T3PopType.AD
                fragmentTag = "feedback_dialog_activity"
                mainType = T3PopMianType.LAUNCH_BUSSINESS
                updateFinished = true
                active = false
            }
            return popInfo
        }


    /**
     * Returns the active flag of the first entry that carries one of the two remind tags, so a
     * later matching entry is never looked at. For example, [express inactive, special active]
     * gives false. Null entries are skipped, and an empty or missing list gives false.
     */
    fun hasBlockingDialog(): Boolean {
        AppContext.getContext()
        val popInfos = PopManager.popList
        if (popInfos != null && popInfos.size > 0) {
            for (popInfo in popInfos) {
                if (popInfo == null)
                    continue
                if ("express_remind_dialog_fragment" == popInfo.fragmentTag) {
                    return popInfo.isActive()
                } else if ("special_remind_dialog_fragment" == popInfo.fragmentTag) {
                    return popInfo.isActive()
                }
            }
        }
        return false
    }

    /**
     * 事件处理回调
     *
     * @param msg 事件
     */
    fun onSocketEvent(msg: SocketEvent) {
        // Event types not listed fall into the empty else branch and do nothing.
        when (msg.type) {
            502 -> {
                logDefault("SocketEventHelper", "onSocketEvent --> LOGIN_OTHER_DEVICE")
                activity!!.runOnUiThread(LoginRedirectTask)
            }
            400 -> {
                val socketEntity = msg.obj1 as SocketDataEntity?
                var title: String? = "封号"
                var message: String? = "账号被封"
                if (socketEntity != null) {
                    title = socketEntity.title
                    message = socketEntity.content
                }
                if (alertDialog != null)
                    return
                // The cast requires ConfirmDialog to be an ExSweetAlertDialog, or it throws at
                // runtime.
                val dialog: Dialog =
                    ConfirmDialog(activity, title, message, "确认")
                (dialog as ExSweetAlertDialog).setListener(
                    com.briletia.passenger.base.R.id.dialog_confirm_button,
                    LoginDialogConfirmListener(this)
                )
                alertDialog = dialog
                alertDialog?.show()
            }

            106 -> {
                val map = HashMap<String, Any>()
                // Without an entity the questionnaire is requested with pushNode only; with one, a
                // null orderUuid throws at the !!.
                if (msg.obj1 is SocketDataEntity) {
                    val socketEntity = msg.obj1 as SocketDataEntity
                    map["routePlanUUID"] = socketEntity.orderUuid!!
                }
                // Requests with skipNotify set to false.
                map["pushNode"] = 1
                requestQuestionnaire(false, map)
            }
            else -> {
            }
        }
    }

    /**
     * 预付款取消提示条
     *
     * @param entity
     */
    fun showPrePayCancelTip(entity: SocketDataEntity) {
        logDefault("SocketEventHelper", "预付款取消--prePayCancelHandle--->" + JsonUtils2.toJson(entity))
        val tipsAnimator = PushTipsAnimator()
        val contentInfo = PushContentInfo()
        contentInfo.routePlanId = (entity.orderUuid)
        contentInfo.orderId = (entity.orderUuid)
        // Falls back to the express car type when the order or its typeModule is missing; a
        // non-numeric typeModule makes Integer.valueOf throw NumberFormatException.
        var typeModule: Int = CarType.getType(CarType.EXPRESS)
        if (entity.order != null) {
            if (!TextUtils.isEmpty(entity.order!!.typeModule)) {
                typeModule = Integer.valueOf(entity.order!!.typeModule)
            }
        }
        contentInfo.typeModule = (typeModule)

        val context: Context = AppContext.getContext()
        val title = entity.title
        val content = entity.content
        val size: Int = 150
        val duration = 5000L
        val moveInDuration = 500
        val moveOutDuration = 500

        // Inflated without a parent; attachView below is what places the banner on screen.
        tipsAnimator.animationState = 0
        val tipView: View =
            LayoutInflater.from(context).inflate(R.layout.socketpush_tips_layout, null);
        tipView.setTag("tips_push_view")
        val titleView = tipView.findViewById<TextView>(R.id.tv_push_title)
        val contentView = tipView.findViewById<TextView>(R.id.tv_push_subtitle)

        titleView.setText(title)
        contentView.setText(content)

        // Converts 150 dp into pixels and negates it. For example, at density 3.0 the offset is
        // -450 px.
        val targetY = -((size.toFloat() * Resources.getSystem().displayMetrics.density).toInt())
        val tipMoveInAnimator =
            tipsAnimator.createAnimator(
                context,
                tipView,
                "translationY",
                0,
                targetY,
                moveInDuration
            )
        val tipMoveOutAnimator =
            tipsAnimator.createAnimator(
                context,
                tipView,
                "translationY",
                targetY,
                0,
                moveOutDuration
            )

        // The dismiss runnable receives the animator and view, so it can remove the banner when
        // the set ends.
        val animatorSet = tipsAnimator.createAnimatorSet(TipsDismissRunnable(tipsAnimator, tipView))
        // Both after calls make the first animator (0 to targetY) wait. It starts once the second
        // animator (targetY to 0, 500 ms) has finished and the 5000 ms delay has passed, so at
        // about 5 s.
        animatorSet.play(tipMoveInAnimator).after(tipMoveOutAnimator).after(duration.toLong())
        tipsAnimator.attachView(tipView)

        animatorSet.start()
        tipView.setOnTouchListener(TouchForwardListener(tipsAnimator))
        // Any set already stored on the animator is cancelled before the new one is saved below.
        val oldSet = tipsAnimator.animatorSet
        oldSet?.cancel()

        tipView.setOnClickListener(PushTipsClickListener(tipsAnimator, contentInfo))
        // Stored after the set starts, so the touch and click listeners find the current view,
        // animator and set through tipsAnimator.
        tipsAnimator.view = (tipView)
        tipsAnimator.animator = (tipMoveInAnimator)
        tipsAnimator.animatorSet = (animatorSet)
    }

    companion object {
        /**
         * A single handler shared by every instance, bound to the main looper, so posted tasks run
         * on the UI thread.
         */
        @JvmField
        var mainHandler = Handler(Looper.getMainLooper())
    }
}
