/*
 * Sends a city code to the server as the user's resident city and reports the result back to the
 * city-setting dialog. setResidentCity builds a request map on the presenter's netGroup and passes
 * it to the shared NetRequestHandler. The anonymous callback sends a 200 code to showSetSuccess,
 * and any other code, through onError, to showSetFailed with the server message. Every callback
 * first runs the same GuardState check: with a tracker set and a mode of "0" to "4" it reports,
 * and otherwise it clears the tracker under GuardState.lock.
 */
package com.briletia.passenger.home.dialog.commoncity

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.service.router.IUserCenterArouterService
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import f.k.d.d.s.citydialog.CommonCitySetDialog
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import guard.GuardState

class CommonCitySetPresenter @Inject constructor(view: CommonCitySetDialog) : BasePresenter<CommonCitySetDialog>(view) {
     /**
      * Looked up through ARouter once, when the presenter is constructed.
      */
     val  userCenterService = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)

    private val compositeDisposable = CompositeDisposable()


    fun setResidentCity(cityCode:String) {
        val residentCity =  ModelNetMap("passenger/v1/setResidentCity", netGroup)
        residentCity.put("cityCode",cityCode)
        NetRequestHandler.getInstance(null).request(residentCity,object : NetCallback<Any> {
            override fun onStart(requestTag: String) {
                // A null tracker skips the block. A mode outside "0" to "4" nulls the tracker, so
                // later checks in any callback skip straight past.
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
            }

            override fun onSuccess(requestTag: String, code: Int, response: Any?, message: String) {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
                // Transport success alone is not enough; the server code decides. For example,
                // code 500 with message "x" goes to onError, so the dialog shows "x" on the same
                // path as a network failure.
                if (200 == code) {
                    // The view is nullable, so a result that arrives after the dialog has gone
                    // updates nothing.
                    view?.showSetSuccess()
                } else {
                    onError(requestTag, code, message)
                }
            }

            override fun onError(requestTag: String, errorCode: Int, errorMsg: String) {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
                view?.showSetFailed(errorMsg)
            }

            override fun onComplete(requestTag: String) {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
            }

        })
    }
}
