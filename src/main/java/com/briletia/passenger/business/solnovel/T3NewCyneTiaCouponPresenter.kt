/*
 * Requests share-poster material for a coupon activity and, on success, replaces the coupon dialog
 * with a share sheet. requestSharingMaterial builds the endpoint, sends the activity id, a fixed
 * activityType of "6" and the order id as routePlanUUID, and its NetCallback drives the dialog:
 * loading on start, hidden on complete, dismissed with tracking on failure. Every callback and
 * onDestroy first settles GuardState's pending callback the same way. onDestroy then runs the base
 * teardown before clearing the Rx disposables.
 */
package com.briletia.passenger.business.solnovel

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.share.entity.ShareEntity
import com.briletia.passenger.baselib.share.entity.SharePosterEntity
import com.briletia.passenger.baselib.utils.PosterUtil
import com.briletia.passenger.service.router.IUserCenterArouterService
import com.briletia.passenger.share.platform.ShareMediaType

import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.config.ApiConfig
import app.solnovel.dialog.CyneTiaCouponDialog
import app.webview.share.ShareHelper
import guard.GuardState

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * The view is the coupon dialog itself, so the presenter both shows progress on it and dismisses
 * it once the share sheet takes over.
 */
class T3NewCyneTiaCouponPresenter @Inject constructor(view: CyneTiaCouponDialog) :
    BasePresenter<CyneTiaCouponDialog>(view) {
    /**
     * clear() in onDestroy disposes the held subscriptions but leaves the container usable, so a
     * later add is not rejected.
     */
    var disposables : CompositeDisposable = CompositeDisposable()

    /**
     * Looked up through ARouter once, when the presenter is constructed.
     */
    val userCenterService = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)

    fun requestSharingMaterial(activityId: String, orderId: String) {
        // Settles the pending guard callback: dispatched for modes "0".."4", otherwise cleared under its lock.
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The parts are joined with no separator check, so baseUrl must already end in a slash;
        // otherwise "open-app-api" is glued onto the host or path.
        val sb = StringBuilder()
        sb.append(ApiConfig.instance.baseUrl)
        sb.append("open-app-api/api/")
        sb.append("passenger/v1/getSharingMaterial")
        val url: String = sb.toString()
        // netGroup comes from BasePresenter and tags this request with the presenter's network
        // group.
        val modelNetMap = ModelNetMap(url, netGroup)
        modelNetMap.put("activityId", activityId)
        modelNetMap.put("activityType", "6")
        modelNetMap.put("routePlanUUID", orderId)
        AppCommonUtils.getPassengerApi()
            .request(modelNetMap, object : NetCallback<SharePosterEntity> {
                // A non-200 code is routed into onError, so the dialog is dismissed the same way
                // as on a transport failure.
                override fun onSuccess(msg: String, code: Int, data: SharePosterEntity?, extra: String): Unit {
                    GuardState.callback?.let {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    var shareEntity : SharePosterEntity? = data
                    GuardState.callback?.let {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    if (code != 200) {
                        onError(msg, code, extra)
                    } else {
                        // Read once so the null check and later use see the same view; if it is
                        // null, the result is dropped silently.
                        val shareView = view
                        if (shareView != null) {
                            GuardState.callback?.let {
                                when (GuardState.mode) {
                                    "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                                }
                            }
                            // With a 200 code but no data, nothing happens and the coupon dialog
                            // stays open.
                            if(shareEntity != null) {
                                // Dismissed before the share sheet opens, so only the share sheet
                                // remains on screen.
                                shareView.dismiss()
                                GuardState.callback?.let {
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                                    }
                                }
                                val entity = ShareEntity()
                                entity.post = shareEntity
                                // The poster view is rendered from the same entity attached to the
                                // share payload, using the dialog's context; both values are
                                // forced non-null here.
                                val posterView: View = PosterUtil.buildPosterView(shareEntity, shareView.context!!)!!
                                // The order of this list is the order passed to the share dialog:
                                // WeChat chat, WeChat timeline, then download.
                                val shareTypes: ArrayList<ShareMediaType> = ArrayList()
                                shareTypes.add(ShareMediaType.WX)
                                shareTypes.add(ShareMediaType.WX_TIME_LINE)
                                shareTypes.add(ShareMediaType.DOWNLOAD)
                                ShareHelper.Holder.instance.showShareDialog(
                                    shareView.getActivity(),
                                    entity,
                                    posterView,
                                    shareTypes)
                            }
                        }
                    }
                }

                override fun onError(
                    msg: String,
                    code: Int,
                    extra: String
                ): Unit {
                    GuardState.callback?.let {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    // extra is passed along to dismissAndTrack; the call is skipped if the view is
                    // already gone.
                    view?.dismissAndTrack(extra)
                }

                // Paired with onComplete below: loading is shown on start and hidden on
                // completion, so a failed request still clears the spinner when the request layer
                // calls onComplete.
                override fun onStart(url: String): Unit {
                    GuardState.callback?.let {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    view?.showLoading()
                }

                override fun onComplete(url: String): Unit {
                    GuardState.callback?.let {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    view?.hideLoading()
                }
            })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        GuardState.callback?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The base lifecycle teardown runs before the disposables are cleared.
        super.onDestroy(owner)
        disposables.clear()
    }
}
