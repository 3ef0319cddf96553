/*
 * Presenter behind VerifyInfoFragment. It submits a real name and ID number, together with a
 * certifyId and the signed-in user's mobile, to the Alipay certification-result endpoint. The
 * request callbacks show loading on start and close the view with success on a 200 result. They
 * show the message text on any other code and hide loading on completion. Each callback and
 * onDestroy first runs checkGuard.
 */
package com.briletia.passenger.usercenter.person.realname

import app.util2.showShortText
import androidx.lifecycle.LifecycleOwner
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import app.callback2.ServiceRouter
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import f.k.d.q.g.realname.VerifyInfoFragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import guard.GuardState

class VerifyInfoPresenter @Inject constructor(fragment: VerifyInfoFragment):
    BasePresenter<VerifyInfoFragment>(fragment) {
    private var disposables = CompositeDisposable()

    fun submitRealName(certifyId:String?,realName:String,idNumber:String) {
        val aliPayCertifyResultReq = "common/v1/aliPayUserCertify/result"
        val netMap = ModelNetMap(aliPayCertifyResultReq, netGroup)
        // certifyId is sent as passed by the caller.
        netMap.put("certifyId",certifyId)
        netMap.put("realName", realName)
        netMap.put("certificationNo", idNumber)
        // The mobile is taken from ServiceRouter, not from the caller.
        netMap.put("mobile", ServiceRouter.getUserMobile())

        NetRequestHandler.getProvider(null).request(netMap, object : NetCallback<String> {
            override fun onStart(requestTag: String) {
                checkGuard()
                // The safe call skips the loading indicator when no view is attached.
                view?.showLoadingWithText("")
            }

            override fun onSuccess(
                requestTag: String,
                resultCode: Int,
                data: String?,
                msg: String
            ) {
                checkGuard()
                val message = data as String?
                checkGuard()
                // A reply that arrives after the view is gone is dropped: no message is shown and
                // nothing is finished.
                if (view != null) {
                    // Only 200 counts as success. Any other code goes through onError so its
                    // message shows the same way. For example, a 500 shows msg and leaves the
                    // screen open.
                    if (resultCode == 200) {
                        PassengerUtils.showShortText(msg)
                        view?.finishWithSuccess()
                    } else {
                        onError(requestTag, resultCode, msg)

                    }
                }
            }

            override fun onError(requestTag: String, code: Int, msg: String) {
                checkGuard()
                PassengerUtils.showShortText(msg)
            }

            // Dismisses loading whatever the outcome was. The safe call skips this when the view
            // is null.
            override fun onComplete(requestTag: String) {
                checkGuard()
                view?.dismissLoading()
            }
        })

    }
    /**
     * The order is guard check, then base teardown, then clearing the disposables.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        checkGuard()
        super.onDestroy(owner)
        this.disposables.clear()
    }

    // Reports to the guard while its mode is "0".."4", otherwise clears the guard's reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }
}
