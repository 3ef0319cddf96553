/*
 * Decides which marketing popup to show on a passenger home screen and shows it as a dialog
 * fragment over the host fragment. Router events drive it. A bottom-menu change records the menu
 * id and, once the app-permission flag is set, schedules getBusinessAd after a short delay, while
 * a login success forces a fresh request. Popup data arrives in the handleBusinessAd override,
 * which picks a dialog from the popup type, the login state and, for new users, an A/B strategy
 * value. Each dialog reports its actions through reportPopupAction to the responseCallback
 * supplied by the host. onCreate registers the manager so router events arrive, and onDestroy
 * cancels pending delayed requests before unregistering and dismissing the popup.
 */
package com.briletia.passenger.business.ads.manager

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.BottomMenuEntity
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.business.ads.bean.ActivityPopEntity
import com.briletia.passenger.business.ads.bean.CheapCouponEntity
import com.briletia.passenger.business.ads.bean.UpgradeCouponEntity
import com.briletia.passenger.business.ads.bean.UpgradeTipsEntity
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.service.router.ILoginRouterService
import app.router.RouteSubscriber
import app.router.RouterBody
import app.router.Router
import app.net.callback.NetCallback
import app.callback2.ServiceRouter
import app.util2.JsonUtils2
import app.util2.PreferenceStore
import app.util2.PassengerUtils
import app.common.AppCommonUtils
import app.log.logDefault
import app.permission.PopInfo
import app.popup.PopQueue
import ad.popup.DirectCouponDialogFragment
import ad.popup.AdGradeTipsDialog
import ad.popup.AdMigrationDialogFragment
import ad.popup.NewUserCouponDialog
import ad.popup.NewOnePicAdDialog
import ad.popup.PromotionDialogFragment
import app.ads.callback.AdsEventHandler
import app.ads.callback.LoginNavigationTask
import app.ads.callback.DataBinder
import app.ads.callback.AdsDismissListener
import app.ads.callback.AdsPageIdsProvider
import f.j.init.AppContext
import java.math.BigDecimal
import app.util2.showLongToast

/**
 * 广告管理类
 * 处理 BOTTOM_MENU_STATE_CHANGED, LOGIN_SUCCESS
 */
open class AdsManager(fragment: Fragment?, val responseCallback: DataBinder<Any?, IntArray?>?) : BaseAdsManager(), RouteSubscriber {

    /**
     * 延迟弹窗
     */
    val handler = Handler()
    /**
     * Replaced on every getBusinessAd call, so a later call with a null callback drops an earlier
     * one. handleBusinessAd calls its onSuccess only when offline data comes back.
     */
    var adListener: NetCallback<Any>? = null
    /**
     * Screen position taken from the MARKET_VIEW_LOCATION router event; it stays null until that
     * event arrives.
     */
    var marketViewLocation: IntArray? =null
    /**
     * Starts true, is cleared when the first delayed menu-change task runs, and is set back to
     * true on LOGIN_SUCCESS. While it is true and the user is logged in, the menu-change request
     * waits 1200 ms instead of 300 ms.
     */
    var isDelayHandle = true
    /**
     * Set when the new-user coupon button is pressed while logged out. It is cleared whenever that
     * dialog is shown again, or when the accepted toast fires after login.
     */
    var isShowNewLogout = false
    /**
     * Set through setMemberUpgrade. onResume keeps forcing a request while it is true, and only a
     * successful callback clears it.
     */
    var isMemberUpgrade = false
    /**
     * Starts at 1 and becomes 2 after the first request; getBusinessAd shows how it turns into the
     * state that is sent.
     */
    var adRequestState = 1

    /**
     * 供外部触发时，判断application 是否获取到权限，
     */
    var isMainAppPermissionGranted = false

    /**
     * param fragment         lifecycleOwner
     * param responseCallback 交互累的接口
     */
    init {
        // The inherited fragment hosts every dialog fragment. handleBusinessAd checks it for an
        // attached activity before showing anything.
        this.fragment = fragment
    }

    /**
     * 处理弹窗逻辑，有前台弹窗的通过回调的bindData处理。
     */
    override fun handleBusinessAd(entity: ActivityPopEntity?, isOutLineDataReturn: Boolean) {
        // Data returned offline never shows a popup. It comes once a request has succeeded, so it
        // tells the request's callback (the member-upgrade fetch), and it finishes the "accepted"
        // toast from the new-user flow. That flow sets the flag when the button is pressed while
        // logged out, and the toast fires once the user is logged in.
        if (isOutLineDataReturn) {
            adListener?.onSuccess("getBusinessAd", 200, null, "")
            if (isShowNewLogout && ServiceRouter.isLoggedIn()) {
                isShowNewLogout = false
                PassengerUtils.showLongToast(R.string.ads_new_accepted_tip)
            }
            return
        }
        // When the manager is stopped or finished, or the host has no activity, nothing is shown
        // and a dismiss is reported. The null title is reported as "other" by reportPopupAction.
        if (stopped || finished || fragment?.activity == null) {
            logDefault("AdsManager", StringBuilder("handBusinessAd->return: isStop:").append(stopped).append(", isFinished:").append(finished).append(", mFragment:").append(fragment).toString())
            reportPopupAction(null, "dismiss")
            return
        }
        when {
            "upgradeTips".equals(entity!!.adPopupType, ignoreCase = true) -> {
                if (entity.list != null && entity.list.isNotEmpty()) {
                    val gradeCoupon = JsonUtils2.fromJson(JsonUtils2.toJson(entity.list[0]),
                            UpgradeCouponEntity::class.java)
                    if (gradeCoupon != null) {
                        val extensionData = gradeCoupon.extensionData
                        if (extensionData != null && extensionData.gradePrivileges != null) {
                            val gradePrivileges = extensionData.gradePrivileges!!
                            // Only grades 2 to 5 inclusive get the dialog, and only for a
                            // logged-in user; grade 1 or 6 shows nothing.
                            if (gradePrivileges.grade in 2..5 && ServiceRouter.isLoggedIn() && gradePrivileges != null) {
                                showUpgradeDialog(gradePrivileges)
                            }
                        }
                    }
                }
            }
            "migration".equals(entity!!.adPopupType, ignoreCase = true) -> {
                if (entity.list != null && entity.list.isNotEmpty()) {
                    val gradeCoupon = JsonUtils2.fromJson(JsonUtils2.toJson(entity.list[0]),
                            UpgradeCouponEntity::class.java)
                    if (gradeCoupon != null) {
                        val extensionData = gradeCoupon.extensionData
                        if (extensionData != null && AppCommonUtils.isNotEmptyCollection(extensionData.couponList)) {
                            showRightDialog(gradeCoupon)
                        }
                    }
                }
            }
            "cheapCoupon".equals(entity!!.adPopupType, ignoreCase = true) -> {
                if (entity.list != null && entity.list.isNotEmpty()) {
                    val cheapCoupon = JsonUtils2.fromJson(JsonUtils2.toJson(entity.list[0]),
                            CheapCouponEntity::class.java)
                    if (cheapCoupon != null) {
                        val extensionData = cheapCoupon.extensionData
                        if (extensionData != null && AppCommonUtils.isNotEmptyCollection(extensionData.couponList)) {
                            showPromotionDialog(cheapCoupon)
                        }
                    }
                }
            }
            "firstUser".equals(entity!!.adPopupType, ignoreCase = true) -> {
                if (entity.list != null && entity.list.isNotEmpty()) {
                    val newUserCoupon = JsonUtils2.fromJson(JsonUtils2.toJson(entity.list[0]),
                            UpgradeCouponEntity::class.java) ?: return
                    val preferenceStore = PreferenceStore()
                    // The strategy defaults to 0 when extensionData is missing. Otherwise it is
                    // saved to preferences under new_user_ABStrategy before the login check, so it
                    // is stored even when no dialog follows.
                    var aBStrategy = 0
                    val extensionData = newUserCoupon.extensionData
                    if (extensionData != null) {
                        logDefault("AdsManager", StringBuilder("handBusinessAd->extensionData.getABStrategy()").append(extensionData.abStrategy).toString())
                        aBStrategy = extensionData.abStrategy
                        preferenceStore.putInt("new_user_ABStrategy", extensionData.abStrategy)
                    }
                    // A logged-in user only ever gets the standard new-user dialog, and only when
                    // coupons exist and maxMoney is above zero; for example, maxMoney 0 shows
                    // nothing. The strategy is not consulted in this case.
                    if (ServiceRouter.isLoggedIn()) {
                        if (extensionData != null && AppCommonUtils.isNotEmptyCollection(extensionData.couponList)
                                && extensionData.maxMoney != null
                                && extensionData.maxMoney!!.compareTo(BigDecimal.ZERO) > 0) {
                            showNewDialog(newUserCoupon)
                        }
                        return
                    }
                    // For a logged-out user, strategy 0 or 1 with valid coupons shows the standard
                    // dialog. Strategy 2 shows the one-key-login dialog only when the login router
                    // service is found and reports logged in. Every other case, such as strategy 0
                    // with no coupons or strategy 3, falls through to the single-picture dialog.
                    if (aBStrategy == 0 || 1 == aBStrategy) {
                        logDefault("AdsManager", "aBStrategy =$aBStrategy")
                        if (extensionData != null && AppCommonUtils.isNotEmptyCollection(extensionData.couponList)
                                && extensionData.maxMoney != null
                                && extensionData.maxMoney!!.compareTo(BigDecimal.ZERO) > 0) {
                            logDefault("AdsManager", "aBStrategy 0= -> showNewDialog")
                            showNewDialog(newUserCoupon)
                            return
                        }
                    } else if (2 == aBStrategy) {
                        logDefault("AdsManager", "aBStrategy = NEW_USER_AB_STRATEGY_2")
                        val loginND = ARouter.getInstance().navigation(ILoginRouterService::class.java)
                        if (loginND != null && loginND.isLoggedIn) {
                            logDefault("AdsManager", "showNewDialogWithOneKeyLogin")
                            showNewDialogWithOneKeyLogin(newUserCoupon.extensionData!!.picUrlB)
                            return
                        }
                    }
                    showNewDialogWithOnePic(newUserCoupon)
                }
            }
            "directCoupon".equals(entity!!.adPopupType, ignoreCase = true) -> {
                if (entity.list != null && entity.list.isNotEmpty()) {
                    val newUserCoupon = JsonUtils2.fromJson(JsonUtils2.toJson(entity.list[0]),
                            UpgradeCouponEntity::class.java)
                    if (newUserCoupon != null) {
                        val extensionData = newUserCoupon.extensionData
                        if (extensionData != null && AppCommonUtils.isNotEmptyCollection(extensionData.couponList)) {
                            // The direct coupon is reported under its own title, with a null
                            // action, before its dialog is shown.
                            reportPopupAction("direct_refresh_coupon", null)
                            showDirectDialog(newUserCoupon)
                        }
                    }
                }
            }
            else -> {
                // Unrecognised popup types go to the base class handler, always with
                // isOutLineDataReturn false.
                super.handleBusinessAd(entity, false)
            }
        }
    }

    /**
     * 主动上报弹窗处理方式
     */
    override fun reportPopupAction(title: String?, action: String?) {

        // A null or empty title is replaced by "other", so the host always receives a title. For
        // example, (null, "dismiss") arrives as ("other", "dismiss").
        var newString: String?
        newString = title
        var isEmptyT = AppCommonUtils.isEmptyString(title)

        if (isEmptyT) {
            newString = "other"
        }
        responseCallback?.onBindData(newString, action, null)
    }

    /**
     * 对默认获取到广告时做何操作
     *
     * @param isForceRequest true 强制从后端拉取
     */
    open fun getBusinessAd(isForceRequest: Boolean, callback: NetCallback<Any>?) {
        // The callback is stored before the already-shown check, so even a call that returns early
        // replaces the earlier listener.
        adListener = callback
        logDefault("AdsManager", "getBusinessAd->menuId:" + menuId + ", isLogin:" + ServiceRouter.isLoggedIn()
                + ", forceRefresh:" + isForceRequest)
        // A non-forced call returns without a request when the popup for the current menu has
        // already been shown; a forced call always requests.
        if (!isForceRequest && isPopupShown(menuId)) {
            logDefault("AdsManager", "getBusinessAd->is adShowed, isLogin:"
                    + ServiceRouter.isLoggedIn())
            return
        }
        // Trace: the first non-forced call sends 1 and leaves adRequestState at 2, so later
        // non-forced calls send 2. A forced call sends 1. When a callback is set and the user is
        // logged in, 3 is sent instead of either.
        val lastState = adRequestState
        adRequestState = 2
        val newState = if (isForceRequest) 1 else lastState
        val finalState = if (adListener != null && ServiceRouter.isLoggedIn()) 3 else newState
        requestActivityPopup(menuId, finalState)
    }

    /**
     * 优惠券通用
     */
    fun showDirectDialog(entity: UpgradeCouponEntity) {
        logDefault("AdsManager", "showDirectDialog, show.")
        val newFlag = DirectCouponDialogFragment.DEFAULT_FLAG

        val args = Bundle()
        args.putSerializable("_extra_ad", entity)
        val adsFragment = DirectCouponDialogFragment()
        adsFragment.arguments = args
        // Every dialog event goes to reportPopupAction. A dismiss is also recorded with
        // reportPopupShow, and view bindings are requested from the host's responseCallback.
        adsFragment.trackCallback = object : DataBinder<Any, IntArray> {
            override fun onBindData(type: String?, action: String?, data: Any?) {
                if ("dismiss" == action) {
                    logDefault("AdsManager", "showDirectDialog, dismiss.")
                    reportPopupShow(type, action, data)
                }
                reportPopupAction(type, action)
            }

            override fun createBinding(type: String?, bindKey: String?): IntArray? {
                return responseCallback?.createBinding(type, bindKey)
            }
        }
        // Each fragment-based show method stores its dialog in popupDialog before calling
        // showPopupFragment.
        popupDialog = adsFragment
        showPopupFragment(adsFragment, fragment, "ad_fragment", 75, true)
    }

    /**
     * Names the router services whose events reach responseByRouter, namely home events and login
     * events.
     */
    override fun moduleNameByRouter(): Array<Class<*>> {
        return arrayOf(IHomeRouterService::class.java, ILoginRouterService::class.java)
    }

    /**
     * 新用户交互类型
     * <p>
     * 新用户优惠券
     */
    fun showNewDialog(entity: UpgradeCouponEntity) {
        logDefault("AdsManager", "showNewDialog, show.")
        // Reset on every show, so a logged-out click from an earlier showing cannot trigger the
        // accepted toast.
        isShowNewLogout = false
        val newIndex = NewUserCouponDialog.DEFAULT_INDEX

        val args = Bundle()
        args.putSerializable("_extra_ad", entity)
        val adsFragment = NewUserCouponDialog()
        adsFragment.arguments = args
        adsFragment.listener = object : DataBinder<Any?, IntArray?> {
            override fun onBindData(type: String?, action: String?, data: Any?) {
                // A button press while logged out sets isShowNewLogout. The accepted toast then
                // follows once offline data arrives for a logged-in user.
                if ("button" == action && !ServiceRouter.isLoggedIn()) {
                    logDefault("AdsManager", "showNewDialog, logout click button.")
                    isShowNewLogout = true
                }
                if ("dismiss" == action) {
                    logDefault("AdsManager", "showNewDialog, dismiss，isLogin ：" + ServiceRouter.isLoggedIn())
                    // A dismiss counts as shown only for a logged-in user; a logged-out dismiss is
                    // only reported.
                    if (ServiceRouter.isLoggedIn()) {
                        reportPopupShow(type, action, data)
                    }
                }
                reportPopupAction(type, action)
            }

            // This dialog gets no bindings from the host, unlike the direct and upgrade dialogs.
            override fun createBinding(type: String?, bindKey: String?): IntArray? {
                return null
            }
        }
        popupDialog = adsFragment
        showPopupFragment(adsFragment, fragment, "ad_fragment", 65, true)
    }

    /**
     * 新用户ab测-登录状态交互类型
     */
    fun showNewDialogWithOneKeyLogin(picUrl: String?) {
        logDefault("AdsManager", "showNewDialogWithOneKeyLogin, show.")
        // Without a host fragment nothing is queued. picUrl must be non-null, or the !! throws.
        val act = fragment
        if (act != null) {
            val popInfo = PopInfo()
            popInfo.strategy = T3PopStrategyType.POP_TYPE_MARKETING
            popInfo.priority = 62
            popInfo.viewType = T3PopViewType.DIALOGACTIVITY

            // This one goes through PopQueue as a marketing dialog activity, not through
            // showPopupFragment, and it does not set popupDialog.
            PopQueue.getInstance().enqueue(popInfo, LoginNavigationTask(this, picUrl!!, act, popInfo))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Registration is what lets responseByRouter receive events. Without it, neither menu
        // changes nor logins trigger requests.
        Router.register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Pending delayed tasks are dropped first, so a queued menu-change task cannot call
        // getBusinessAd after destruction.
        handler.removeCallbacksAndMessages(null)
        Router.unregister(this)
        dismissPopup()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        logDefault("AdsManager", "onResume->isMemberUpgrade:$isMemberUpgrade")
        // A member-level change forces a request on every resume until onSuccess clears the flag.
        // An error leaves the flag set, and so does a later getBusinessAd call that replaces this
        // callback, so the next resume tries again.
        if (isMemberUpgrade) {
            getBusinessAd(true, object : NetCallback<Any> {
                override fun onSuccess(tag: String, code: Int, data: Any?, msg: String) {
                    isMemberUpgrade = false
                }

                override fun onError(api: String, errorCode: Int, error: String) {}

                override fun onComplete(tag: String) {}

                override fun onStart(tag: String) {}
            })
        }
    }

    /**
     * 有广告
     */
    fun showNewDialogWithOnePic(entity: UpgradeCouponEntity) {
        logDefault("AdsManager", "showNewDialogWithOnePic, show.")
        val newMode = NewOnePicAdDialog.MODE_DEFAULT

        val args = Bundle()
        args.putSerializable("_extra_ad", entity)
        val adsFragment = NewOnePicAdDialog()
        adsFragment.arguments = args
        adsFragment.reporter = object : DataBinder<Any?, IntArray?> {
            override fun onBindData(type: String?, action: String?, data: Any?) {
                if ("dismiss" == action) {
                    logDefault("AdsManager", "showNewDialog, dismiss，isLogin ：" + ServiceRouter.isLoggedIn())
                    if (ServiceRouter.isLoggedIn()) {
                        reportPopupShow(type, action, data)
                    }
                }
                reportPopupAction(type, action)
            }

            override fun createBinding(type: String?, bindKey: String?): IntArray? {
                return null
            }
        }
        popupDialog = adsFragment
        showPopupFragment(adsFragment, fragment, "ad_fragment", 63, true)
    }

    /**
     * 特价优惠券弹窗
     */
    fun showPromotionDialog(entity: CheapCouponEntity) {
        logDefault("AdsManager", "showPromotionDialog, show.")
        val newIndex = PromotionDialogFragment.INITIAL_STATE

        val args = Bundle()
        args.putSerializable("_extra_ad", entity)
        val adsFragment = PromotionDialogFragment()
        adsFragment.arguments = args
        // Page ids and dismissal are handled by helper objects bound to this manager instead of an
        // inline DataBinder. The dialog is shown under its own tag.
        adsFragment.targetProvider = AdsPageIdsProvider(this)
        popupDialog = adsFragment
        adsFragment.mDismissListener = AdsDismissListener(this)
        showPopupFragment(adsFragment, fragment, "PromotionDialog", 60, false)
    }

    /**
     * 等级提升
     */
    fun showUpgradeDialog(entity: UpgradeTipsEntity) {
        logDefault("AdsManager", "showUpgradeDialog, show.")
        val newIndex = AdGradeTipsDialog.DEFAULT_INDEX

        val args = Bundle()
        // The privileges go under "_extra_entity", whereas the other dialogs use "_extra_ad".
        args.putSerializable("_extra_entity", entity)
        val adsFragment = AdGradeTipsDialog()
        adsFragment.arguments = args
        adsFragment.responseCallback = object : DataBinder<Any?, IntArray?> {
            // Every action goes straight to reportPopupAction; unlike other dialogs, a dismiss
            // here is not also passed to reportPopupShow.
            override fun onBindData(type: String?, action: String?, data: Any?) {
                reportPopupAction(type, action)
            }

            override fun createBinding(type: String?, bindKey: String?): IntArray? {
               return responseCallback?.createBinding(type, bindKey)
            }
        }
        popupDialog = adsFragment
        showPopupFragment(adsFragment, fragment, "ad_fragment", 55, true)
    }

    /**
     * 优惠券通用
     */
    private fun showRightDialog(entity: UpgradeCouponEntity) {
        logDefault("AdsManager", "showRightDialog, show.")
        val newType = AdMigrationDialogFragment.DEFAULT_TYPE
        val args = Bundle()
        args.putSerializable("_extra_ad", entity)
        val adsFragment = AdMigrationDialogFragment()
        adsFragment.arguments = args
        // Rights-tracking events from the migration dialog go to an AdsEventHandler bound to this
        // manager.
        adsFragment.rightsTracker = AdsEventHandler(this)
        popupDialog = adsFragment
        showPopupFragment(adsFragment, fragment, "ad_fragment", 57, true)
    }

    override fun responseByRouter(clazz: Class<*>, body: RouterBody?) {
        // A null body is ignored; otherwise each known event key is checked on its own.
        if (body == null) {
            return
        }
        if (clazz == IHomeRouterService::class.java && "BOTTOM_MENU_STATE_CHANGED".equals(body.eventKey)) {
            // The body must be a BottomMenuEntity, or the cast throws. The menu id is stored even
            // when the permission check below stops the request.
            val menuEntity = body.eventBody as BottomMenuEntity
            menuId = menuEntity.menuId
            logDefault("AdsManager", "responseByRouter->BOTTOM_MENU_STATE_CHANGED, isDelayHandle : "
                    + isDelayHandle + ", isShowNewLogout : " + isShowNewLogout)
            // The permission flag is read from shared preferences only while it is false and kept
            // once true; while it stays false, a menu change never leads to a request.
            if (!isMainAppPermissionGranted) {
                isMainAppPermissionGranted = AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE).getBoolean("Boolean-" + "MAIN_APP_PERMISSION", false)
            }
            if (!isMainAppPermissionGranted) {
                return
            }
            // The task that runs first clears every other pending post before fetching, so several
            // quick menu changes produce one request for whichever menu id is current at that
            // moment. For example, the first change while logged in waits 1200 ms and later ones
            // wait 300 ms.
            handler.postDelayed({
                val status = defaultStatus
                isDelayHandle = false
                handler.removeCallbacksAndMessages(null)
                getBusinessAd(false, null)
            }, if (isDelayHandle && ServiceRouter.isLoggedIn()) 1200L else 300L)
        }
        if (ILoginRouterService::class.java == clazz && "LOGIN_SUCCESS".equals(body.eventKey)) {
            logDefault("AdsManager", "responseByRouter->LOGIN_SUCCESS, isShowNewLogout : "
                    + isShowNewLogout)
            // Login restores the longer delay for the next menu change. It also clears stopped, so
            // handleBusinessAd no longer returns early, and forces a request with no callback.
            isDelayHandle = true
            stopped = false
            getBusinessAd(true, null)
        }
        if (ILoginRouterService::class.java == clazz && "LOGOUT_SUCCESS".equals(body.eventKey)) {
            logDefault("AdsManager", "responseByRouter->LOGOUT_SUCCESS, isShowNewLogout : "
                    + isShowNewLogout)
        }
        if (clazz == IHomeRouterService::class.java && "MARKET_VIEW_LOCATION" == body.eventKey) {
            logDefault("AdsManager", "responseByRouter->getMarketView Location : ")
            // The body is cast to a nullable IntArray; a body of another type throws.
            marketViewLocation = body.eventBody as IntArray?
        }
    }

    override fun getLogTag(): String {
        return "AdsManager"
    }

    companion object {
        const val defaultStatus = 0

        /**
         * 设置等级变更状态
         */
        fun setMemberUpgrade(manager: AdsManager, isChanged: Boolean): Boolean {
            // Returns the value it stored, so the caller can use the result directly.
            manager.isMemberUpgrade = isChanged
            return isChanged
        }

        /**
         * Gives outside code access to the host callback that receives every reported popup
         * action.
         */
        fun getResponseCallback(manager: AdsManager): DataBinder<Any?, IntArray?>? {
            return manager.responseCallback
        }
    }
}
