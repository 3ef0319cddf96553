/*
 * Fetches the passenger's contact list from the "passenger/v1/user/contact" endpoint and hands the
 * result to the attached T3ContactActivity. requestContact builds a ModelNetMap tagged with
 * netGroup and gives it to the network provider with an anonymous NetCallback. Every callback
 * first runs checkPendingRequest, which reads and may reset the shared PendingRequestHolder state.
 */
package com.briletia.passenger.usercenter.setting.contact

import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.base.mvp.BasePresenter
import guard.PendingRequestHolder
import javax.inject.Inject

class T3ContactPresenter @Inject constructor(activity: T3ContactActivity) :
    BasePresenter<T3ContactActivity>(activity) {


    /**
     * The result is returned only through the view's getContactSuccess or requestFail methods.
     */
    fun requestContact() {

        NetRequestHandler.getProvider(null)
            .request(
                ModelNetMap(
                    "passenger/v1/user/contact",
                    netGroup
                ), object : NetCallback<T3ContactEntity> {
                    override fun onError(tag: String, code: Int, errorMessage: String) {
                        checkPendingRequest()
                        // A null view means the presenter has no attached activity, so the error
                        // is dropped without notice.
                        if (view != null) {
                            view!!.requestFail(errorMessage)
                        }
                    }

                    override fun onSuccess(tag: String, code: Int, data: T3ContactEntity?, message: String) {
                        checkPendingRequest()
                        val entity = data as T3ContactEntity?
                        checkPendingRequest()
                        if (view != null) {
                            // A success callback whose code is not 200 is rerouted through
                            // onError, so the view gets requestFail with the server message
                            // instead of getContactSuccess.
                            if (code == 200) {
                                view!!.getContactSuccess(entity)
                            } else {
                                this.onError(tag, code, message)
                            }
                        }
                    }

                    override fun onComplete(tag: String) {
                        checkPendingRequest()
                    }

                    override fun onStart(tag: String) {
                        checkPendingRequest()
                    }
                })
    }
}

// Passes the call on to the pending request state while a known mode is set, otherwise clears that state
private fun checkPendingRequest() {
    if (PendingRequestHolder.state != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> {
                PendingRequestHolder.state.update(arrayOf(1))
                return
            }
        }
        // Clearing the state under PendingRequestHolder.lock keeps this write in step with any
        // other code that synchronizes on the same lock.
        synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.state = null
        }
    }
}
