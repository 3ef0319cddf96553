/*
 * Fetches the data an enterprise car-application screen needs and passes the results to
 * ApplyCarFragment: bookable time windows, approvers for a department and scene, departments for a
 * scene rule, and a route plan that TripFareConsumer turns into a fare estimate. Network requests
 * go through the enterprise API with NetCallback handlers. The route plan is an RxJava chain whose
 * subscription is kept in disposables and cleared in onDestroy. Most entry points and callbacks
 * first run syncPendingRequest, which reads and may clear the shared state in
 * PendingRequestHolder. The city code is cached lazily from the home location's origin address,
 * and the loading indicator changes only while the fragment is attached.
 */
package com.briletia.passenger.module.enterprise.home.apply

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.baselib.data.entity.AvailableSelectTimeEntity
import com.briletia.passenger.module.enterprise.data.entity.ApproveOneEntity
import com.briletia.passenger.router.IMapArouterService
import app.net.callback.NetCallback
import app.home.HomeManager
import app.util2.PassengerUtils
import app.enterprise.bind.ApplyCarFragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import guard.PendingRequestHolder
import app.common.AppCommonUtils
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import app.enterprise.bind.CarTypeCallback
import app.enterprise.bind.ErrorLogConsumer
import app.enterprise.bind.TripFareConsumer
import com.briletia.passenger.service.entity.AddressEntity
import com.t3.common.map.entity.T3LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApplyCarPresenter @Inject
constructor(view: ApplyCarFragment) : BasePresenter<ApplyCarFragment>(view) {
    var distance = 0.0
    var state = 0

    // Exposed as a plain Java field; getCityAdCode fills it in while it is null or empty.
    @JvmField
    var cityAdCode: String? = null
    // Holds the route-plan subscription so onDestroy can dispose it with the screen.
    var disposables: CompositeDisposable = CompositeDisposable()

    // Resolved through ARouter and may be null, in which case requestTripFareEstimate does
    // nothing.
    var mapService: IMapArouterService? = ARouter.getInstance().navigation(IMapArouterService::class.java)
    val locationManager = HomeManager.getInstance()

    init {
        mapService = ARouter.getInstance().navigation(IMapArouterService::class.java)
    }

    fun loadAvailableTime(isEndTime: Boolean) {
        syncPendingRequest()
        val params = ModelNetMap("enterprise/v1/appointment", netGroup)
        if (getCityAdCode() != null) {
            // cityId is sent only when a code could be resolved; otherwise the request goes out
            // without it.
            params.put("cityId", getCityAdCode()!!)
        }
        AppCommonUtils.getEnterpriseApi().request(params, object : NetCallback<AvailableSelectTimeEntity> {
            override fun onStart(url: String) {
                syncPendingRequest()
                if (view != null && view!!.isAdded) {
                    showLoading()
                }
            }

            override fun onSuccess(url: String, code: Int, data: AvailableSelectTimeEntity?, msg: String) {
                syncPendingRequest()
                syncPendingRequest()
                if (code == 200) {
                    if (view != null && data != null) {
                        if (isEndTime) {
                            view!!.showEndTimePicker(data)
                        } else {
                            view!!.showStartTimePicker(data)
                        }
                    }
                } else {
                    // A non-200 code is sent down the error path, so the picker still opens with
                    // the fallback window instead of nothing.
                    onError(url, code, msg)
                }
            }

            override fun onError(url: String, i: Int, s: String) {
                syncPendingRequest()
                if (view != null && view!!.isAdded) {
                    val entity = AvailableSelectTimeEntity()
                    // Fallback window: the start is 35 minutes from now, and the end is 3 * 24 *
                    // 60 = 4320, the number of minutes in three days.
                    entity.start = PassengerUtils.getTimeAfterMinutes(35)
                    entity.end = 3 * 24 * 60L
                    if (isEndTime) {
                        view!!.showEndTimePicker(entity)
                    } else {
                        view!!.showStartTimePicker(entity)
                    }
                }
            }

            override fun onComplete(s: String) {
                syncPendingRequest()
                // hideLoading does its own isAdded and activity checks, so only null is tested
                // here.
                if (view != null) {
                    hideLoading()
                }
            }
        })
    }

    fun loadApproverList(departmentId: String, sceneId: String, sceneRuleId: String) {
        val map = ModelNetMap("enterprise/v1/charter/queryApproverList", netGroup)
        map.put("departmentId", departmentId)
        map.put("sceneId", sceneId)
        map.put("sceneRuleId", sceneRuleId)
        AppCommonUtils.getEnterpriseApi().request(map, object : NetCallback<ApproveOneEntity> {
            override fun onStart(url: String) {
                syncPendingRequest()
                showLoading()
            }

            override fun onSuccess(url: String, code: Int, data: ApproveOneEntity?, msg: String) {
                syncPendingRequest()
                syncPendingRequest()
                if (view != null) {
                    view!!.dismissLoading()
                    // On a non-200 code the fragment still gets the server message, with null
                    // data, so it can show why no approvers came back.
                    if (code == 200) {
                        view!!.setApproveData(data, msg)
                    } else {
                        view!!.setApproveData(null, msg)
                    }
                }
            }

            override fun onError(url: String, i: Int, s: String) {
                syncPendingRequest()
                // Returns early when the fragment is gone; otherwise the error text is passed with
                // null data, as in the non-200 case.
                if (view == null) {
                    return
                }
                view!!.setApproveData(null, s)
            }

            override fun onComplete(s: String) {
                syncPendingRequest()
                hideLoading()
            }
        })
    }


    /**
     * Plans the route between the two ends; TripFareConsumer turns the route into the fare
     * estimate request.
     */
    fun requestTripFareEstimate(origin: AddressEntity, dest: AddressEntity, originLatLng: T3LatLng?, destLatLng: T3LatLng?) {
        syncPendingRequest()
        // Returns quietly when no map service could be resolved.
        val service = mapService ?: return
        // The route is planned on the IO scheduler and delivered on the main thread to
        // TripFareConsumer, which gets this presenter, the origin and both coordinates; failures
        // go to ErrorLogConsumer.
        disposables.add(service.planRoute(origin, dest, ArrayList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TripFareConsumer(this, origin, originLatLng, destLatLng), ErrorLogConsumer))
    }

    /** Loads the departments the scene rule may be charged to; CarTypeCallback shows them. */
    fun loadAscriptions(sceneRuleId: String?) {
        syncPendingRequest()
        val map = ModelNetMap("enterprise/v2/department/empDepartList", netGroup)
        map.put("sceneRuleId", sceneRuleId)
        // The anonymous callback forwards each of the four NetCallback events unchanged to
        // CarTypeCallback, which holds this presenter.
        val callback = CarTypeCallback(this)
        AppCommonUtils.getEnterpriseApi().request(map, object : NetCallback<List<DepartmentEntity>> {
            override fun onStart(url: String) = callback.onStart(url)
            override fun onSuccess(url: String, code: Int, data: List<DepartmentEntity>?, msg: String) = callback.onSuccess(url, code, data, msg)
            override fun onError(url: String, i: Int, s: String) = callback.onError(url, i, s)
            override fun onComplete(s: String) = callback.onComplete(s)
        })
    }

    /** Area code of the fare request: the start address's, else the current origin's, else empty. */
    fun resolveAreaCode(): String = getCityAdCode() ?: ""

    override fun onDestroy(owner: LifecycleOwner) {
        syncPendingRequest()
        super.onDestroy(owner)
        // clear() disposes pending subscriptions but keeps the container usable, unlike dispose().
        disposables.clear()
    }

    companion object {
        @JvmStatic
        fun showLoading(presenter: ApplyCarPresenter) = presenter.showLoading()

        @JvmStatic
        fun hideLoading(presenter: ApplyCarPresenter) = presenter.hideLoading()
    }

    private fun showLoading() {
        syncPendingRequest()
        syncPendingRequest()
        // Requires a non-null, attached fragment that still has an activity, so calls that arrive
        // after detachment do nothing.
        if (view != null && view!!.isAdded && view!!.activity != null) {
            view!!.showLoading()
        }
    }

    private fun hideLoading() {
        syncPendingRequest()
        syncPendingRequest()
        if (view != null && view!!.isAdded && view!!.activity != null) {
            view!!.dismissLoading()
        }
    }

    // Submits the shared pending request for modes "0".."4", otherwise drops it.
    private fun syncPendingRequest() {
        // Does nothing when no request is pending.
        if (PendingRequestHolder.pending != null) {
            // Mode is compared as a string: for example "3" submits the pending request with an
            // array holding 1, while any other value, including null, drops it.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    fun getCityAdCode(): String? {
        // The origin address is consulted only while the cached code is empty, so once a code is
        // stored, later location changes do not replace it.
        if (TextUtils.isEmpty(cityAdCode) && locationManager != null) {
            val entity = locationManager.originAddressVO
            if (entity != null)
                // When the origin has no address, the field stays unset and the next call tries
                // again.
                cityAdCode = entity.adCode
        }
        return cityAdCode
    }

}
