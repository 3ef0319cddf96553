/*
 * A message banner for the in-progress order detail page. It builds banner entities for
 * compensation (type 2) and cabin upgrade (type 1) and hands them to the base class's setBanner,
 * while createBannerView picks a holder class for each type. From construction until clearBanners
 * it is registered with Router, and a KEY_SHOW_COMPENSATE_DIALOG event from ExpressServiceImpl
 * opens a compensation dialog. That dialog is kept in a field, so a new event is dropped while one
 * is showing, and clearBanners dismisses it. The lifecycle callbacks only forward to
 * LifecycleObserverHelper.
 */
package com.briletia.passenger.module.brivitia.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppCommonUtils
import app.express.service.ExpressServiceImpl
import app.order.util.OrderTypes
import app.router.Router
import app.router.RouterBody
import app.router.RouteSubscriber
import app.ui.lifecycle.LifecycleObserverHelper
import app.ongoing.express.banner.BannerViewHolder
import app.ongoing.express.banner.item.CommonBannerViewHolder
import app.ongoing.express.banner.item.CompensateBannerView
import app.util.CommonHelper
import app.util2.SpanBuilder
import app.util2.StringUtils
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.CompensateBannerEntity
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.MsgBannerEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.banner.BaseBannerView
import equity.ui.listener.CompensateTipsDialog
import guard.GuardState

/**
 * <pre>
 *     desc    : 订单详情页进行中的消息横幅组件
 * </>
 */
class MsgBannerView :
    BaseBannerView, RouteSubscriber {
    /**
     * Holds the most recent dialog; clearBanners resets it to null only if that dialog is showing
     * at the time.
     */
    @JvmField
    var mCompensateDialog: CompensateTipsDialog? = null

    /**
     * context!! throws for a null context; registering here pairs with the unregister call in
     * clearBanners.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        Router.register(this)
    }

    override fun createBannerView(sourceType: Int): BannerViewHolder {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Type 2 matches what showCompensationBanner passes; every other type, including upgrade's
        // 1, gets the common holder.
        if (sourceType == 2) {
            return CompensateBannerView(context, this)
        }
        return CommonBannerViewHolder(context, this)
    }

    override fun clearBanners() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.clearBanners()
        Router.unregister(this)
        // A dialog that is no longer showing is neither dismissed nor cleared here.
        if (mCompensateDialog != null && mCompensateDialog!!.isShowing) {
            mCompensateDialog!!.dismiss()
            mCompensateDialog = null
        }
    }

    override fun getLogTag(): String {
        return "t3log_ongoing_MsgBannerView"
    }

    override fun getRadius(): Float {
        // The dp_8 dimension size is converted to a Float corner radius.
        return AppCommonUtils.getDimensionSize(getContext(), R.dimen.dp_8).toFloat()
    }

    /**
     * show compensation
     */
    fun showCompensationBanner(
        warmTips: String?,
        equityStatusDesc: String?,
        detailDesc: String?,
        dto: ExpressEquityEntity?,
        needScroll: Boolean,
        needShowLabel: Boolean,
        showExplain: Boolean
    ) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Stays null when equityStatusDesc is empty, and setBanner then receives a null entity for
        // the compensation key.
        var contentEntity: CompensateBannerEntity? = null
        if (AppCommonUtils.isNotEmptyString(equityStatusDesc)) {
            var content: String? = StringUtils.formatNullSafe(equityStatusDesc!!, detailDesc)
            // When a warm tip is present it is put in front with one space, so "Tip" and "Detail"
            // become "Tip Detail".
            if (AppCommonUtils.isNotEmptyString(warmTips)) {
                //放在一行显示
                content = CommonHelper.concatThreeStrings(warmTips!!, " ", content!!)
            }
            // The whole string is coloured first, the tip and detail are made bold, and detailDesc
            // is coloured last with the status colour, so its own colour is set after the base
            // one.
            val spanBuilder: SpanBuilder = SpanBuilder(content)
            //全部字符串色值
            spanBuilder.colorStrings(AppCommonUtils.getColor(context, R.color.color_1D1F33), content)
            //加粗提示
            spanBuilder.boldStrings(warmTips, detailDesc)
            //状态色值
            spanBuilder.colorStrings(AppCommonUtils.getColor(context, R.color.color_994812), detailDesc)
            val spannableString: SpannableString = spanBuilder.spannable

            //极速车与必达车的区分
            val mustArrive: Boolean = if (dto != null) dto.isMustArrive() else false
            val iconRid: Int =
                if (mustArrive) R.drawable.icon_logo_must_arrive else R.drawable.icon_logo_fast_car

            //整合数据实体
            contentEntity = CompensateBannerEntity() //是否展示标题，赔付不显示标题
                .setNeedShowLabel(needShowLabel) //是否展示查看详情
                .setShowExplain(showExplain) //图标
                .setIconResId(iconRid) //展示信息
                .setSpannableContent(spannableString) //扩展内容
                .setExtendObj(dto)
        }
        // The key "compensation" and type 2 select CompensateBannerView in createBannerView;
        // needScroll is passed through unchanged.
        setBanner("compensation", 2, contentEntity, needScroll)
    }

    /**
     * show default compensation
     */
    fun showDefaultCompensation(equityStatusDesc: String?, detailDesc: String?, equityEntity: ExpressEquityEntity?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The empty warm tip skips the prefix; the banner has no scrolling, no label, and shows
        // the explain entry.
        showCompensationBanner("", equityStatusDesc, detailDesc, equityEntity, false, false, true)
    }

    /**
     * show upgrade banner
     */
    fun showUpgradeBanner(detailInfo: ExpressOrderDetailEntity?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        var contentEntity: MsgBannerEntity? = null
        // A banner is built only when detailInfo is non-null and its upgradeMsg is non-empty;
        // otherwise null goes to setBanner.
        if (detailInfo != null && AppCommonUtils.isNotEmptyString(detailInfo.upgradeMsg)) {
            // When isUpgradeOrFixed is true, upgrade_cabin_tips_bg, icon_upgrade_cabin and
            // color_ffcead are used; when it is false, the transport_ variants and color_380404
            // are used.
            val isTransportStatus: Boolean = OrderTypes.isUpgradeOrFixed(detailInfo)
            val bgResId: Int =
                if (isTransportStatus) R.drawable.upgrade_cabin_tips_bg else R.drawable.transport_upgrade_cabin_tips_bg
            val iconResId: Int =
                if (isTransportStatus) R.drawable.icon_upgrade_cabin else R.drawable.icon_transport_upgrade_cabin
            val textColorId: Int = if (isTransportStatus) R.color.color_ffcead else R.color.color_380404
            contentEntity = MsgBannerEntity() //背景资源id
                .setBgResId(bgResId) //图标id
                .setIconResId(iconResId) //内容文本
                .setContent(detailInfo.upgradeMsg) //内容色值
                .setContentColorResId(textColorId)
        }
        // setBanner for the upgrade key runs while holding this view's monitor.
        synchronized(this) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            setBanner("upgrade", 1, contentEntity, false)
        }
    }

    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Only ExpressServiceImpl is listed, so it is the one module this view names for routing.
        return arrayOf<Class<*>>(ExpressServiceImpl::class.java) //当前组件关心的需要被路由的组件接口列表
    }

    override fun responseByRouter(whatModule: Class<*>, routeBody: RouterBody?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Returns early when there is no context to build a dialog with or no body to read.
        if (context == null) {
            return
        }
        if (routeBody == null) {
            return
        }
        //路由组件事件实现
        if (ExpressServiceImpl::class.java == whatModule && StringUtils.isEqual(
                "KEY_SHOW_COMPENSATE_DIALOG",
                routeBody.eventKey
            )
        ) {
            // The check above limits handling to KEY_SHOW_COMPENSATE_DIALOG from
            // ExpressServiceImpl; every other module or key is ignored.
            val dtoObj = routeBody.eventBody
            val dto = AppCommonUtils.castTo(dtoObj, ExpressEquityEntity::class.java)
            //赔付结果说明为null,或者内容为空时，不显示赔付说明弹出
            if (dto == null || AppCommonUtils.isEmptyString(dto.compensateExplain)) {
                return
            }
            // Only one dialog at a time: an event that arrives while one is showing is dropped.
            if (mCompensateDialog != null && mCompensateDialog!!.isShowing) {
                return
            }
            // The new dialog replaces the field, so clearBanners later dismisses this one.
            mCompensateDialog = CompensateTipsDialog(
                context,
                dto
            )
            mCompensateDialog!!.show()
        }
    }

    /**
     * All five lifecycle callbacks pass this view and the owner to LifecycleObserverHelper and add
     * nothing of their own.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleCreate(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        LifecycleObserverHelper.handlePause(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleResume(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStart(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStop(this, owner)
    }
}
