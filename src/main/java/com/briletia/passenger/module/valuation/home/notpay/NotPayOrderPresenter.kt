/*
 * Loads the enterprise orders awaiting payment and pushes them into the attached
 * NotPayOrderFragment. loadWaitForPaymentOrders sends one request for the waitForPaymentOrderList
 * path through the shared net provider. The anonymous callback then updates the fragment's list,
 * empty view and retry text. A response with code 200 shows either the rows or the empty state,
 * while any other code is routed into onError and handled like a transport failure. Fragment
 * updates are skipped when no view is attached.
 */
package com.briletia.passenger.module.valuation.home.notpay

import android.view.View
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.getNetProvider
import app.util2.showShortText
import app.client.ui.module.valuation.home.notpay.NotPayOrderFragment
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.baselib.data.entity.NotPayOrderEntity
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.view.EmptyView
import guard.GuardState
import javax.inject.Inject

class NotPayOrderPresenter @Inject constructor(fragment: NotPayOrderFragment) : BasePresenter<NotPayOrderFragment>(fragment) {

    fun loadWaitForPaymentOrders() {
        // netGroup comes from BasePresenter and travels with the path in the request map.
        val request = ModelNetMap("enterprise/v1/route/waitForPaymentOrderList",netGroup)
        PassengerUtils.getNetProvider()!!.request(request, object : NetCallback<ListEntity<NotPayOrderEntity>> {

            override fun onStart(url: String) {
                // Known guard modes are dispatched to the listener, any other mode drops it
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
            }

            override fun onComplete(url: String) {
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
            }

            override fun onError(url: String, code: Int, message: String) {
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
                // The message is shown as a toast even when no fragment is attached; only the
                // retry text depends on the view.
                PassengerUtils.showShortText(message)
                view?.let { it.retryText.visibility = View.VISIBLE }
            }

            override fun onSuccess(url: String, code: Int, data: ListEntity<NotPayOrderEntity>?, message: String) {
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
                // The cast tolerates null data, but the non-200 path never dereferences it; the
                // adapter takes its rows as Any.
                @Suppress("UNCHECKED_CAST")
                val entity = data as ListEntity<Any>?
                if (GuardState.listener != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.listener = null
                        }
                    }
                }
                // view is read once into a local so the null check and the calls below act on the
                // same fragment.
                val fragment = view
                if (fragment != null) {
                    if(code == 200){
                        // The empty view is reset first so that an earlier EMPTY state does not
                        // linger once rows arrive.
                        fragment.emptyView.applyState(EmptyView.EmptyViewState.NULL)
                        // For code 200 a missing payload is treated like an empty list and shows
                        // the empty state.
                        val list = entity?.list
                        if(list != null && !list.isEmpty()){
                            // Rows are replaced rather than appended, so each load shows only the
                            // latest list.
                            fragment.adapter.replaceData(list)
                            fragment.recyclerView.visibility = View.VISIBLE
                        }else{
                            fragment.emptyView.applyState(EmptyView.EmptyViewState.EMPTY)
                            fragment.recyclerView.visibility = View.GONE
                            // With no rows, the list is hidden and dismiss is called after
                            // switching to the empty state.
                            fragment.dismiss()
                        }
                    }else{
                        // A non-200 code such as 401 reuses onError with the response message,
                        // which shows it as a toast and reveals the retry text.
                        onError(url, code, message)
                    }
                }
            }
        })
    }


}
