/*
 * Loads the safety centre's banners and emergency contacts and sends the user's answer to a safety
 * tip, handing each result back to the attached view. Each call builds a ModelNetMap for one
 * endpoint with netGroup and sends it through NetRequestHandler. In onSuccess the data goes to the
 * view only when the code is 200; errors are only logged and the view is not told. Since view is
 * read with a safe call, a reply that arrives after the view is gone is dropped.
 */
package com.briletia.passenger.safety

import androidx.lifecycle.LifecycleOwner
import app.log.logDefault
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import com.briletia.passenger.base.entity.SafeBannerEntity
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.t3.network.common.ModelNetMap
import javax.inject.Inject
import guard.GuardState

/**
 * Built by injection with the activity it drives; the base presenter keeps that activity as view.
 */
class T3SafePresenter @Inject constructor(safeActivity: T3SafeActivity) :
    BasePresenter<T3SafeActivity>(safeActivity) {

    /** Banners shown at the top of the safety centre. */
    fun loadBannerList() {
        NetRequestHandler.getInstance(null).request(ModelNetMap("common/v1/ad/getSafeBanner", netGroup),
            object : NetCallback<MutableList<SafeBannerEntity>> {
                override fun onStart(requestTag: String) {}

                override fun onSuccess(requestTag: String, code: Int, data: MutableList<SafeBannerEntity>?, message: String) {
                    // A delivered reply with any other code is ignored, so the banner area keeps
                    // whatever it showed before.
                    if (code == 200) {
                        // data can be null here and is passed on unchanged, so the view has to
                        // accept a null list.
                        view?.getBannerListSusses(data)
                    }
                }

                override fun onError(requestTag: String, code: Int, message: String) {
                    logDefault("T3SafePresenter", "loadBannerList error code:$code, msg:$message")
                }

                override fun onComplete(requestTag: String) {}
            })
    }

    /** The user's emergency contacts, for the state of the contact row. */
    fun loadContactList() {
        NetRequestHandler.getInstance(null).request(ModelNetMap("passenger/v1/user/contact", netGroup),
            object : NetCallback<T3ContactEntity> {
                override fun onStart(requestTag: String) {}

                override fun onSuccess(requestTag: String, code: Int, data: T3ContactEntity?, message: String) {
                    if (code == 200) {
                        view?.getContact(data)
                    }
                }

                override fun onError(requestTag: String, code: Int, message: String) {
                    logDefault("T3SafePresenter", "loadContactList error code:$code, msg:$message")
                }

                override fun onComplete(requestTag: String) {}
            })
    }

    /** Answers a safety tip: 1 all is well, 2 ask for intervention, 3 call the police. */
    fun reportAlarmStatus(status: Int, uuid: String?, routePlanUuid: String?) {
        // uuid and routePlanUuid may be null and are put into the map as given.
        val map = ModelNetMap("common/v1/route/alarm/feedback", netGroup)
        map.put("status", status)
        map.put("uuid", uuid)
        map.put("routePlanUuid", routePlanUuid)
        NetRequestHandler.getInstance(null).request(map, object : NetCallback<Any> {
            override fun onStart(requestTag: String) {}

            override fun onSuccess(requestTag: String, code: Int, data: Any?, message: String) {
                if (code == 200) {
                    // The layout is updated with the status the caller sent, not with anything
                    // from the reply, so it only changes once the server has accepted the answer
                    // with 200.
                    view?.updateAlarmLayout(status)
                }
            }

            override fun onError(requestTag: String, code: Int, message: String) {
                logDefault("T3SafePresenter", "reportAlarmStatus error code:$code, msg:$message")
            }

            override fun onComplete(requestTag: String) {}
        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // 守护回调：标志为已知值时通知回调，否则解除回调
        if (GuardState.callback != null) {
            // When a callback is registered, a flag of "0" to "4" sends it a report of [1]; any
            // other flag clears the callback while holding GuardState.lock. With no callback,
            // nothing happens.
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The base onDestroy runs last, after the GuardState check.
        super.onDestroy(owner)
    }
}
