/*
 * Fetches activity popups for a menu from the server and turns entries of type "advert" into a
 * HomeAdsDialog that is queued on PopQueue. requestActivityPopup sends the request, and each entry
 * in the response goes through handleBusinessAd, which checks lifecycle state, login-independent
 * advert history, the launch count and the list contents before queueing. The two companion maps
 * are static, so their "already shown" records are shared by every instance in the process. The
 * lifecycle callbacks keep stopped, finished and fragment current, and handleBusinessAd reads all
 * three, so the manager must be registered as a lifecycle observer with fragment set before a
 * request.
 */
package com.briletia.passenger.business.ads.manager

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.reflect.TypeToken
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.business.ads.bean.ActivityPopEntity
import com.briletia.passenger.business.ads.bean.BusinessAdEntity
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.callback2.ServiceRouter
import app.callback2.LocationStore
import app.common.AppCommonUtils
import f.j.init.AppContext
import app.config.ApiConfig
import app.permission.PermissionManager
import app.permission.PopInfo
import app.popup.PopQueue
import app.util2.JsonUtils2
import app.base.dialog.BaseMvpDialogFragment
import ad.popup.HomeAdsDialog
import app.ads.callback.DataBinder
import app.ads.callback.ShowDialogTask
import app.ads.callback.AdsRecordDismissListener
import app.log.logDefault
import trace.TraceProbe

/**
 * Subclasses supply getLogTag and may override any open step; reportPopupAction is the hook that
 * receives dismiss and click actions.
 */
abstract class BaseAdsManager : LifecycleObserver {
    companion object {
        /**
         * Keyed by the menuId field, which may be null. An entry is added when an advert is queued
         * and nothing in this class removes it, so each menuId gets at most one advert per
         * process.
         */
        @JvmField
        val shownAdverts = HashMap<String?, Boolean>()

        /**
         * Keys are "login-<menuId>" while logged in and the single key "unlogin" otherwise, so all
         * menus share one entry for a logged-out user; a null menuId gives "login-null" through
         * the string template.
         */
        @JvmField
        val shownPopups = HashMap<String, Boolean>()
    }

    /**
     * handleBusinessAd checks this field in shownAdverts, not the menuId passed to
     * requestActivityPopup, so the two must agree for the per-menu rule to hold.
     */
    @JvmField
    var menuId: String? = null

    /**
     * Must be non-null and attached to an activity for an advert to show; onDestroy clears it.
     */
    @JvmField
    var fragment: Fragment? = null

    /**
     * Holds the last queued dialog so that dismissPopup can close it.
     */
    @JvmField
    var popupDialog: BaseMvpDialogFragment<*>? = null

    /**
     * 是否已结束
     */
    @JvmField
    var finished = false

    /**
     * 是否处于后台
     */
    @JvmField
    var stopped = false

    abstract fun getLogTag(): String?

    /**
     * 探针：模式为 "0" 到 "4" 时通知监听器，否则清除监听器
     */
    private fun traceProbe() {
        // Does nothing while no listener is set. For modes "0" to "4" it notifies the listener
        // with [1] and keeps it; any other mode, null included, clears the listener under the
        // lock, so later calls become no-ops.
        if (TraceProbe.listener != null) {
            when (TraceProbe.mode) {
                "0", "1", "2", "3", "4" -> {
                    TraceProbe.listener?.onProbe(arrayOf(1))
                    return
                }
            }
            synchronized(TraceProbe.lock) {
                TraceProbe.listener = null
            }
        }
    }

    /**
     * The popup is marked shown before the request is sent, so isPopupShown reports true while the
     * request is in flight; onError removes the mark again.
     */
    open fun requestActivityPopup(menuId: String?, adType: Int) {
        markPopupShown(menuId, true)
        val activityPoup: ModelNetMap = ModelNetMap(ApiConfig.baseUrl + "passenger-activity-api/api/"
                + "v5/ad/getActivityPopup", "getBusinessAd")
        val location = LocationStore.getUserCurrentLocation()
        activityPoup.put("adCode", location.adCode)
        activityPoup.put("originLat", location.lat)
        activityPoup.put("originLng", location.lng)
        activityPoup.put("newFlag", ServiceRouter.isLoginValid())
        activityPoup.put("sourceFlag", adType)
        // menuCode is sent only for a non-empty menuId; login state, location and adType are
        // always sent.
        if (AppCommonUtils.isNotEmptyString(menuId)) {
            activityPoup.put("menuCode", menuId)
        }

        logDefault(getLogTag(), "getActivityPopup->request:"
                + JsonUtils2.toJson(activityPoup)
                + ", menuId : " + menuId
                + ", isLogin : " + ServiceRouter.isLoggedIn()
                + ", permission.LOCATION : " + PermissionManager.isPermissionGranted(PermissionType.LOCATION))
        val netRequest = NetRequestHandler.getProvider(null)
        netRequest.request(activityPoup, object : NetCallback<List<ActivityPopEntity?>> {
            override fun onSuccess(requestTag: String, code: Int, data: List<ActivityPopEntity?>?, message: String) {
                traceProbe()
                traceProbe()
                // Only code 200 with a non-null list counts as success; any other result is routed
                // to onError, which clears the mark and dismisses the current dialog.
                if (code == 200 && data != null) {
                    logDefault(getLogTag(), "getActivityPopup->onSuccess:$code-$message, data:${JsonUtils2.toJson(data)}")
                    for (adsData in data) {
                        if (adsData == null) {
                            continue
                        }
                        handleBusinessAd(adsData, false)
                    }
                    // On this call with a null entry, handleBusinessAd only acts when the guard
                    // below fails: while stopped or finished it reports "dismiss"; otherwise it
                    // returns at the null check.
                    handleBusinessAd(null, true)
                } else {
                    onError(requestTag, code, message)
                }
            }

            override fun onError(requestTag: String, errorCode: Int, errorMessage: String) {
                traceProbe()
                logDefault(getLogTag(), "getBusinessAd->onError:$errorCode-$errorMessage")
                markPopupShown(menuId, false)
                dismissPopup()
            }

            override fun onStart(requestTag: String) {
                traceProbe()
            }

            override fun onComplete(requestTag: String) {
                traceProbe()
            }

        })
    }

    open fun handleBusinessAd(adPopupEntity: ActivityPopEntity?, addAdvert: Boolean) {
        traceProbe()
        logDefault(getLogTag(), "handleBusinessAd->start.")
        // The request may finish after the screen stopped or was destroyed; in that case nothing
        // is shown and a "dismiss" action with a null type is passed to reportPopupAction.
        if (stopped || finished || fragment == null || fragment!!.activity == null) {
            logDefault(getLogTag(), "handBusinessAd->return: advert isStop:"
                    + stopped + ", isFinished:"
                    + finished + ", mFragment:"
                    + fragment)
            reportPopupAction(null, "dismiss")
            return
        }

        // The type match ignores case, so "ADVERT" passes and "banner" returns.
        if (adPopupEntity == null || !"advert".equals(adPopupEntity.adPopupType, ignoreCase = true)) {
            return
        }
        val sharedPreferences = AppContext.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        val appLaunchCount: Int = sharedPreferences.getInt(
            "Int-" + "app_run_times", 0)
        // A missing count reads as 0 and blocks the advert; a stored count of 1 or more lets it
        // through.
        if (appLaunchCount < 1) {
            logDefault(getLogTag(), "handleBusinessAd->advert return: app_run_times = 0")
            return
        }

        traceProbe()
        if (shownAdverts.containsKey(menuId)) {
            logDefault(getLogTag(), "handleBusinessAd->return: advert"
                    + " is Showed-" + menuId)
            return
        }

        // The raw list is serialized and parsed back to convert it into BusinessAdEntity items; a
        // null or empty result stops here.
        val advertList: List<BusinessAdEntity>? = JsonUtils2.fromJsonType(JsonUtils2.toJson(adPopupEntity.list),
            object : TypeToken<List<BusinessAdEntity?>?>() {}.type)
        if (advertList == null || advertList.isEmpty()) {
            logDefault(getLogTag(), "handleBusinessAd->return: advert list is empty")
            return
        }

        traceProbe()
        val homeAdsDialog = HomeAdsDialog()
        val homeArgs = Bundle()
        // The dialog receives the converted list as JSON under "_extra_ad".
        homeArgs.putString("_extra_ad", JsonUtils2.toJson(advertList))
        homeAdsDialog.arguments = homeArgs
        traceProbe()
        // createBinding always returns null. onBindData sends a show report only for "dismiss",
        // and it forwards every action to reportPopupAction with the type "advert".
        homeAdsDialog.eventTracker = object : DataBinder<Any, IntArray> {
            override fun createBinding(type: String?, action: String?): IntArray? {
                traceProbe()
                traceProbe()
                return null
            }

            override fun onBindData(type: String?, action: String?, data: Any?) {
                traceProbe()
                if ("dismiss" == action) {
                    logDefault(getLogTag(), "handleBusinessAd->onAction:dismiss-advert")
                    reportPopupShow(type, action, data)
                }
                reportPopupAction("advert", action)
            }
        }
        popupDialog = homeAdsDialog
        logDefault(getLogTag(), "handleBusinessAd->show advert menuId:"
                + menuId + ", isLogin : " + ServiceRouter.isLoggedIn())
        // Recorded before queueing, so a second entry for the same menuId returns at the
        // shownAdverts check even if the queue has not displayed this dialog yet.
        shownAdverts[menuId] = true
        // Queued under tag "ad_fragment" with priority 80; isAdd true attaches the record dismiss
        // listener.
        showPopupFragment(popupDialog, fragment, "ad_fragment", 80, true)
    }

    /**
     * Builds the same key as markPopupShown from the current login state, so a login change
     * between marking and checking looks up a different key.
     */
    open fun isPopupShown(menuId: String?): Boolean {
        traceProbe()
        return if (ServiceRouter.isLoggedIn()) {
            shownPopups.containsKey("login-$menuId")
        } else {
            shownPopups.containsKey("unlogin")
        }
    }

    /**
     * If no dialog is held, nothing happens; otherwise the dialog is closed and its reference
     * dropped.
     */
    open fun dismissPopup() {
        traceProbe()
        if (popupDialog != null) {
            popupDialog!!.dismiss()
            popupDialog = null
        }
    }

    open fun reportPopupShow(type: String?, action: String?, data: Any?) {
        traceProbe()
        // A report is sent only for a "dismiss" action that carries data, which is posted under
        // "popups"; success or failure is only logged.
        if (data != null && "dismiss" == action) {
            logDefault(getLogTag(), "popupShowReport->type : $type")
            val popupShowReport: ModelNetMap = ModelNetMap("common/v2/ad/popupShowReport", "")
            popupShowReport.put("popups", data)
            val netRequest = NetRequestHandler.getProvider(null)
            netRequest.request(popupShowReport, object : NetCallback<Any> {
                override fun onSuccess(requestTag: String, code: Int, data: Any?, message: String) {
                    traceProbe()
                    traceProbe()
                    logDefault(getLogTag(), "popupShowReport success.")
                }

                override fun onError(requestTag: String, errorCode: Int, errorMessage: String) {
                    traceProbe()
                    logDefault(getLogTag(), "popupShowReport failed, [errorCode] : $errorCode")
                }

                override fun onStart(requestTag: String) {
                    traceProbe()
                }

                override fun onComplete(requestTag: String) {
                    traceProbe()
                }
            })
        }
    }

    /**
     * 按钮或弹窗被点击弹窗消失时会调用这里
     * @param type 点击的类型
     */
    open fun reportPopupAction(type: String?, action: String?) {
        // The base implementation only runs the probe. The type is null when the lifecycle guard
        // blocks an advert and "advert" when the dialog sends an action.
        traceProbe()
    }

    /**
     * true adds and false removes the key chosen by the login state at call time.
     */
    open fun markPopupShown(menuId: String?, showed: Boolean) {
        if (ServiceRouter.isLoggedIn()) {
            if (showed) {
                shownPopups["login-$menuId"] = true
            } else {
                shownPopups.remove("login-$menuId")
            }
        } else {
            if (showed) {
                shownPopups["unlogin"] = true
            } else {
                shownPopups.remove("unlogin")
            }
        }
    }

    open fun showPopupFragment(mPopFragment: BaseMvpDialogFragment<*>?, activity: Fragment?, popFragmentTag: String, mPriority: Int, isAdd: Boolean) {
        traceProbe()
        // A missing dialog or host returns without queueing.
        if (mPopFragment == null || activity == null) {
            return
        }
        val info = PopInfo()
        info.strategy = T3PopStrategyType.POP_TYPE_MARKETING
        info.priority = mPriority
        info.viewType = T3PopViewType.DIALOGFRAGMENT //向任务管理器中注明，是哪一种类型的弹框
        info.dialogFragment = mPopFragment
        // The host fragment must be attached to an activity at this point, because the fragment
        // manager is read through a non-null assertion.
        info.fragmentManager = activity.activity!!.supportFragmentManager
        info.fragmentTag = popFragmentTag
        if(isAdd){
            // Only when isAdd is true does the dialog get an AdsRecordDismissListener holding this
            // manager and the pop info.
            mPopFragment.mDismissListener = AdsRecordDismissListener(this, info)
        }
        //拿到管理器，向任务管理器中注入任务
        PopQueue.getInstance().enqueue(info, ShowDialogTask(mPopFragment, activity, popFragmentTag))
    }

    /**
     * Only logs; no state changes on create.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate(owner: LifecycleOwner) {
        traceProbe()
        logDefault(getLogTag(), "onCreate...")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume(owner: LifecycleOwner) {
        traceProbe()
        // Clearing stopped lets a response that arrives after returning to the foreground show its
        // advert.
        stopped = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop(owner: LifecycleOwner) {
        traceProbe()
        // While stopped, handleBusinessAd reports "dismiss" and does not show anything.
        stopped = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy(owner: LifecycleOwner) {
        traceProbe()
        logDefault(getLogTag(), "onDestroy...")
        // No code here resets finished to false, so after destroy this instance never shows
        // another advert, and the cleared fragment would block it as well.
        finished = true
        fragment = null
    }
}
