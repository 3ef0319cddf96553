/*
 * Shows the account management screen: onCreate sets the layout and status bar, then titles the
 * toolbar and attaches click listeners to three rows. checkCancellationStatus asks the
 * cancellation-check endpoint; a 200 reply goes to jumpToCancelAccount, which opens
 * T3CancelAccountActivity with the returned entity, and any other code goes to onError. Nearly
 * every method first calls the companion checkGuard, which reads and may clear the shared
 * GuardState callback.
 */
package com.briletia.passenger.usercenter.setting.account

import app.util2.showShortToast
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.common.ScreenUtils2
import app.util2.PassengerUtils
import app.usercenter.account.AccountInfoClickListener
import app.usercenter.account.BackClickListener
import app.util.CommonHelper
import com.t3.network.common.ModelNetMap
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.usercenter.entity.CancellationStatusEntity
import guard.GuardState

/**
 * 用户信息管理
 *
 */
class T3AccountInfoManagerActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        checkGuard()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.t3_activity_user_manager)
        addNetTipViewAfterSetContentView()
        ScreenUtils2.initStatusBar(this, true, true)
        // Both steps look up views with findViewById, so they must run after setContentView;
        // before it the non-null lookups would fail.
        initView()
        initListener()
    }

    fun initView() {
        checkGuard()
        initToolbarView()
    }

    fun initListener() {
        checkGuard()
        // Each row gets its own AccountInfoClickListener instance holding this activity.
        findViewById<View>(R.id.rl_user_info).setOnClickListener(AccountInfoClickListener(this))
        findViewById<View>(R.id.rl_special_manager).setOnClickListener(
                AccountInfoClickListener(
                        this))
        findViewById<View>(R.id.rl_account_kill).setOnClickListener(AccountInfoClickListener(this))
    }

    /**
     * 注销前校验
     */
    fun checkCancellationStatus() {
        checkGuard()
        val checkAvailable = ModelNetMap("passenger/v1/account/cancellationCheck")
        // The request is built from a path relative to the client's base address, with no extra
        // parameters added.
        NetRequestHandler.getInstance(null).request(checkAvailable, object : NetCallback<CancellationStatusEntity> {
            override fun onSuccess(requestId: String, statusCode: Int, data: CancellationStatusEntity?, errorMsg: String) {
                checkGuard()
                checkGuard()
                // Only 200 leads on; any other code, for example 500, is passed to onError with
                // the same requestId and message, so server-side and transport failures share one
                // handler.
                if(200 == statusCode)
                    jumpToCancelAccount(data)
                else
                    onError(requestId,statusCode,errorMsg)
            }
            override fun onStart(requestId: String) {
                checkGuard()
            }
            override fun onComplete(requestId: String) {
                checkGuard()
            }
            override fun onError(requestId: String, statusCode: Int, errorMsg: String) {
                checkGuard()
                // A non-empty message is only logged, with an empty first argument, and not shown
                // to the user; the network error toast appears only when the message is empty.
                if (!TextUtils.isEmpty(errorMsg))
                    CommonHelper.logConcatPair("", errorMsg)
                else
                    PassengerUtils.showShortToast(R.string.network_error)
            }
        })
    }

    /**
     * 跳转到注销页面
     */
    fun jumpToCancelAccount(entity: CancellationStatusEntity?) {
        checkGuard()
        // A null entity, even after a 200 reply, ends here silently and no screen opens.
        if (entity == null)
            return
        T3CancelAccountActivity.startIntent(this, entity)
    }

    fun initToolbarView() {
        checkGuard()
        findViewById<View>(R.id.id_top_back).setOnClickListener(BackClickListener(this))
        val tvTopTitle: TextView = findViewById(R.id.id_top_title)
        tvTopTitle.visibility = View.VISIBLE
        tvTopTitle.setText(R.string.user_info_manager)
    }

    companion object {

        /**
         * 状态为 0~4 时上报回调，否则清除回调
         */
        private fun checkGuard() {
            // Returns at once when no callback is installed. Modes "0" through "4" report
            // arrayOf(1) and keep the callback; any other mode clears it under GuardState.lock, so
            // later calls return at this first line until a callback is set again.
            val callback = GuardState.callback ?: return
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    callback.report(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }

        @JvmStatic
        fun startIntent(context: Context) {
            checkGuard()
            CommonHelper.startActivityByClass(
                    context,
                    T3AccountInfoManagerActivity::class.java)
        }

        const val NONE = 0
    }
}
