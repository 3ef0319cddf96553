/*
 * Handles the network request that reloads order detail before opening route selection. onStart
 * shows the view's loading dialog and onComplete hides it, while onError logs the code and toasts
 * the message. onSuccess with code 200 checks the order's passing points and either warns the user
 * or launches DalraVanSelectRouteActivity; any other code is routed through onError. Every
 * callback first runs the pending-callback guard, and each view access is skipped when
 * presenter.view is null.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.util2.PassengerUtils
import app.log.LogUtils
import app.net.callback.NetCallback
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.module.brivitia.detail.selectroute.DalraVanSelectRouteActivity
import guard.PendingRequestHolder
import app.util2.showShortText
import app.util2.showShortToast

class PassPointsCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<ExpressOrderDetailEntity> {

    override fun onComplete(reqTag: String) {
        // Known modes notify the pending callback, any other mode drops it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        LogUtils.print(
            "t3log_ongoing_DalraVanGoingPresenter",
            "getOrderDetailCheckPassPoint -> end -> dismissDialogLoading"
        )
        // The view may be gone by the time the request ends, so the dismiss is skipped instead of
        // dereferencing null.
        if (presenter.view != null) {
            presenter.view!!.dismissLoading()
        }
    }

    override fun onError(reqTag: String, errorCode: Int, errorMsg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        LogUtils.print("t3log_ongoing_DalraVanGoingPresenter", "getOrderDetailCheckPassPoint -> fail, [errorCode] : $errorCode")
        // errorMsg is shown as it arrives; a non-200 success response also reaches this point,
        // carrying the server's msg.
        PassengerUtils.showShortText(errorMsg)
    }

    override fun onStart(reqTag: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        LogUtils.print("t3log_ongoing_DalraVanGoingPresenter", "getOrderDetailCheckPassPoint -> start -> showDialogLoading")
        // Loading is shown only while a view is attached; onComplete hides it behind the same null
        // check.
        if (presenter.view != null) {
            presenter.view!!.showLoading()
        }
    }

    override fun onSuccess(reqTag: String, code: Int, result: ExpressOrderDetailEntity?, msg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        val detailEntity = result as ExpressOrderDetailEntity?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        // A 200 code is required before the body is used; for example, code 500 goes to onError
        // with msg, so the user sees a toast but no navigation happens.
        if (code == 200) {
            LogUtils.print("t3log_ongoing_DalraVanGoingPresenter", "getOrderDetailCheckPassPoint -> success -> handlePassPointsSelectRoute")
            if (presenter.view != null) {
                val fragment = presenter.view!!
                if (PendingRequestHolder.callback != null) {
                    when (PendingRequestHolder.currentMode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
                    }
                }
                // Route selection is skipped when the entity is null, when subStatus is 400, or
                // when the fragment has no activity; none of these cases shows any message.
                if (detailEntity != null && detailEntity.subStatus != 400 && fragment.activity != null) {
                    if (PendingRequestHolder.callback != null) {
                        when (PendingRequestHolder.currentMode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
                        }
                    }
                    // A passing point with status 1 blocks route selection
                    var hasPassedPoint = false
                    // The scan stops at the first non-null point with status 1; for points with
                    // statuses [0, null, 1, 0] it breaks on the third. When isNotEmptyCollection
                    // rejects the list, the loop is skipped and hasPassedPoint stays false, so the
                    // route screen opens.
                    if (AppCommonUtils.isNotEmptyCollection(detailEntity.passingPoints)) {
                        for (point in detailEntity.passingPoints!!) {
                            if (point != null && point.status == 1) {
                                hasPassedPoint = true
                                break
                            }
                        }
                    }
                    if (hasPassedPoint) {
                        PassengerUtils.showShortToast(R.string.select_route_check_haspass_tips)
                    } else {
                        LogUtils.print(
                            "t3log_ongoing_DalraVanGoingFragment",
                            "handlePassPointsSelectRoute -> DalraVanSelectRouteActivity"
                        )
                        // The origin coordinates, the order uuid, the fragment's map provider and
                        // the whole entity are passed, so the route screen works from the order
                        // data returned by this request.
                        DalraVanSelectRouteActivity.startAction(
                            fragment.activity!!,
                            T3LatLng(detailEntity.originLat, detailEntity.originLng),
                            detailEntity.uuid,
                            fragment!!.sctxMapProvider,
                            detailEntity
                        )
                    }
                }
            }
        } else {
            // Delegating reuses onError's logging and toast, with the response code passed as
            // errorCode.
            onError(reqTag, code, msg)
        }
    }
}
