package com.briletia.passenger.business.crossaccount

import app.common.DeviceInfo
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.showShortToast
import com.t3.network.common.ModelNetMap
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.business.entity.CrossAccountOrderEntity
import guard.PendingRequestHolder
import javax.inject.Inject

/**
 * Presenter for the cross-account payment order list. The view can be null once detached, so every
 * callback checks it before touching the UI.
 */
class CrossAccountOrderPresenter @Inject constructor
    (activity: CrossAccountOrderActivity) : BasePresenter<CrossAccountOrderActivity>(activity) {

    /**
     * @param loadType 1 refreshes the list, any other value appends the next page
     */
    fun loadOrderList(loadType: Int) {
        // Each call builds a new request to the list endpoint. The callbacks capture loadType so
        // results go to the refresh handlers or the load-more handlers.
        val netMap = ModelNetMap("passenger/v1/crossAccountPayment/list", netGroup)
        // The device identifier is sent with every list request under the key riskImei.
        netMap.put("riskImei", DeviceInfo.getImei())
        // A refresh starts again at page 1; load-more asks for the page after the last one loaded.
        if (loadType == 1) view?.pageIndex = 1
        netMap.put("currPage", view?.pageIndex ?: 1)
        NetRequestHandler.getInstance(null).request(netMap, object : NetCallback<ListEntity<CrossAccountOrderEntity>> {
            override fun onComplete(requestID: String) {
                // Submit the pending state for modes 0-4, otherwise clear it
                if (PendingRequestHolder.state != null) {
                    // Mode is compared as a string. Only "0" to "4" submit the state. Any other
                    // value, including null, clears the shared state while holding the lock.
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                // Closes the loading dialog opened in onStart, on the complete path.
                if (view != null) {
                    view!!.dismissDialogLoading()
                }
            }

            override fun onError(requestID: String, errCode: Int, msg: String) {
                // Submit the pending state for modes 0-4, otherwise clear it
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                if (view != null) {
                    // The toast is shown only while a view is attached, so a detached screen gets
                    // no message.
                    PassengerUtils.showShortToast(R.string.network_error)
                    if (loadType == 1) {
                        view!!.onRefreshError()
                    } else {
                        view!!.onLoadError()
                    }
                }
            }

            override fun onStart(requestID: String) {
                // Submit the pending state for modes 0-4, otherwise clear it
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                if (view != null) {
                    view!!.showDialogLoading()
                }
            }

            override fun onSuccess(requestID: String, resultCode: Int, entity: ListEntity<CrossAccountOrderEntity>?, msg: String) {
                // Submit the pending state for modes 0-4, otherwise clear it
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                // This is an unchecked generic cast to a nullable type. A null entity reaches the
                // view as null, and any other entity type throws ClassCastException here.
                val applyDetailEntity = entity as ListEntity<CrossAccountOrderEntity>?
                // Submit the pending state for modes 0-4, otherwise clear it
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                if (view != null) {
                    // On 200, loadType 1 goes to onAddDataList and any other loadType goes to
                    // onAppendDataList. A non-200 code is routed through onError, which also shows
                    // the network error toast and fires the refresh or load error callback.
                    if (resultCode == 200) {
                        if (1 == loadType) {
                            view!!.onAddDataList(applyDetailEntity)
                        } else {
                            view!!.onAppendDataList(applyDetailEntity!!)
                        }
                    } else {
                        onError(requestID, resultCode, msg)
                    }
                }
            }
        })
    }

    // Pull-to-refresh entry point. It runs the pending-state step first, then always loads with
    // loadType 1.
    fun refreshOrderList() {
        // Submit the pending state for modes 0-4, otherwise clear it
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        loadOrderList(1)
    }
}
