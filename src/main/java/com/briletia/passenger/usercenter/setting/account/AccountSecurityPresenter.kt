/*
 * Presenter for the account-security screen that refreshes the user's certification info on resume
 * when logged in, checks whether the account can be cancelled, and binds or unbinds WeChat. The
 * cancellation check opens the cancellation activity with the returned status. WeChat binding
 * keeps one request in flight: the handle of the latest request sits in
 * weChatBinder.bindDisposable and is cancelled before a new one starts. After a successful bind or
 * unbind, refreshUserInfo reloads the data. Every lifecycle hook, public method and network
 * callback first calls checkGuard.
 */
package com.briletia.passenger.usercenter.setting.account

import app.util2.showShortToast
import app.util2.showShortText
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import app.util.CommonHelper
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.callback2.ServiceRouter
import app.util2.PassengerUtils
import usercenter.service.UserCenterServiceImpl
import app.usercenter.account.AccountSecurityAction
import app.usercenter.account.AccountSecurityFragment
import app.usercenter.userinfo.UserInfoManager
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.usercenter.entity.CancellationStatusEntity
import guard.GuardState
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AccountSecurityPresenter @Inject constructor(view: AccountSecurityFragment) :
    BasePresenter<AccountSecurityFragment>(view) {
    /**
     * Cleared on every onPause, so any subscriptions added to it end when the screen leaves the
     * foreground.
     */
    var disposables = CompositeDisposable()
    /**
     * Only its bindDisposable is used here, to remember the latest WeChat binding request so
     * bindWeChat can cancel it.
     */
    val weChatBinder = UserInfoManager()

    override fun onResume(owner: LifecycleOwner) {
        checkGuard()
        super.onResume(owner)
        // When logged out it shows the login prompt and returns without fetching user info; view!!
        // here relies on the fragment being attached at resume.
        if (!ServiceRouter.isLoggedIn()) {
            PassengerUtils.showShortText(view!!.getString(R.string.user_center_pls_login))
            return
        }
        refreshUserInfo()
    }


    override fun onPause(owner: LifecycleOwner) {
        checkGuard()
        super.onPause(owner)
        disposables.clear()
    }

    /**
     * 检查是否可以注销账号的网络请求
     */
    fun checkCancelAccount() {
        checkGuard()
        val modelNetMap =
            ModelNetMap("passenger/v1/account/cancellationCheck", netGroup)
        NetRequestHandler.getInstance(null).request(
            modelNetMap,
            object : NetCallback<CancellationStatusEntity> {
                override fun onStart(requestKey: String) {
                    checkGuard()
                }

                override fun onSuccess(requestKey: String, resultCode: Int, model: CancellationStatusEntity?, msg: String) {
                    checkGuard()
                    checkGuard()
                    // Only 200 counts as success; any other code is passed to onError with the
                    // same key and message.
                    if (200 == resultCode) {
                        if (view != null) {
                            val accountFragment: AccountSecurityFragment = view!!
                            checkGuard()
                            // The activity starts only if the fragment is still attached and a
                            // model came back, so a 200 with a null body does nothing.
                            if (model != null) {
                                T3CancelAccountActivity.startIntent(
                                    accountFragment.activity!!,
                                    model
                                )
                            }
                        }
                    } else {
                        onError(requestKey, resultCode, msg)
                    }
                }

                override fun onError(requestKey: String, errorCode: Int, msg: String) {
                    checkGuard()
                    // A non-empty server message goes to the logger; an empty one shows the
                    // generic network-error toast instead.
                    if (!TextUtils.isEmpty(msg)) {
                        CommonHelper.logConcatPair("", msg)
                    } else {
                        PassengerUtils.showShortToast(R.string.network_error)
                    }
                }

                override fun onComplete(requestKey: String) {
                    checkGuard()
                }
            })
    }

    /**
     * 获取用户信息
     */
    fun refreshUserInfo() {
        checkGuard()
        // AccountSecurityAction receives this presenter and handles the certification result.
        UserCenterServiceImpl.getInstance().checkCertification(AccountSecurityAction(this))
    }

    /**
     * 绑定微信
     */
    fun bindWeChat(params: Map<String, Any?>?, mPhone: String?, type: String?) {
        checkGuard()
        // Copies the caller's map so the keys added below never change it; a null map becomes an
        // empty one.
        var params: HashMap<String, Any?>? = params?.let { HashMap(it) }
        if (params == null) {
            params = HashMap()
        }
        // An empty or null mPhone falls back to the logged-in user's mobile, e.g. mPhone = ""
        // sends ServiceRouter.getUserMobile().
        params["mobile"] = if (TextUtils.isEmpty(mPhone)) ServiceRouter.getUserMobile() else mPhone
        params["type"] = type
        val callback = object : NetCallback<String> {
            override fun onStart(requestKey: String) {
                checkGuard()
            }

            override fun onSuccess(requestKey: String, resultCode: Int, model: String?, msg: String) {
                checkGuard()
                checkGuard()
                if (view != null && 200 == resultCode) {
                    val accountFragment = view!!
                    checkGuard()
                    // isBound is read before refreshUserInfo runs, so it reflects the state before
                    // this request: true means this call was an unbind.
                    if (accountFragment.isBound) {
                        PassengerUtils.showShortToast(R.string.wx_unbind_success)
                    } else {
                        PassengerUtils.showShortToast(R.string.wx_bind_success)
                    }
                    refreshUserInfo()
                } else {
                    onError(requestKey, resultCode, msg)
                }
            }

            override fun onError(requestKey: String, errorCode: Int, msg: String) {
                checkGuard()
                CommonHelper.logConcatPair(msg, "")
            }

            override fun onComplete(requestKey: String) {
                checkGuard()
            }
        }
        checkGuard()
        // Cancelling the previous handle first means rapid repeated taps leave only the newest
        // request's callback live.
        NetRequestHandler.getInstance(null).cancel(weChatBinder.bindDisposable)
        val modelNetMap = ModelNetMap("passenger/v1/weChatBinding")
        modelNetMap.putAllParam(params)
        weChatBinder.bindDisposable = NetRequestHandler.getInstance(null).request(modelNetMap, callback)
    }

    /** 处于已知模式时上报状态，否则清除跟踪器 */
    private fun checkGuard() {
        // When tracker is already null nothing happens, so the lock is taken only on the path that
        // clears it.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
