/*
 * Requests a slide captcha for a mobile number and draws the returned images into the bound
 * CaptchaFragment's captcha view. getCaptcha builds the request parameters and hands them to the
 * network provider. The callback then runs onStart, onSuccess or onError, and onComplete, each
 * opening with the same GuardState step. On success, the two image strings are decoded and drawn;
 * missing images or an error put the view into its load-error state.
 */
package com.briletia.passenger.login.fragment

import android.graphics.BitmapFactory
import android.text.TextUtils
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.BitmapUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.login.R
import com.briletia.passenger.login.entity.CaptchaEntity
import login.ui.CaptchaFragment
import guard.GuardState
import javax.inject.Inject

/**
 * 滑块验证码请求
 */
class LoginCaptchaPresenter @Inject constructor(fragment: CaptchaFragment) : BasePresenter<CaptchaFragment>(fragment) {
    /**
     * 获取滑块验证码
     *
     * @param mobile 手机号
     */
    fun getCaptcha(mobile: String?) {
        // The parameters ask for a slide-type captcha for the login scene on the passenger
        // platform, keyed by the given mobile.
        val netParams = ModelNetMap("common/v1/getImageCaptcha", netGroup)
        netParams.put("captchaType", "slide")
        netParams.put("platform", "passenger-app")
        netParams.put("scene", "login")
        netParams.put("mobile", mobile)
        NetRequestHandler.getProvider(null).request(netParams, object : NetCallback<CaptchaEntity> {
            override fun onStart(requestID: String) {
                // Reports arrayOf(1) only when a callback is registered and mode is "0" to "4".
                // Any other mode clears the callback under GuardState.lock, so this block is
                // skipped from then on.
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }

            override fun onSuccess(requestID: String, code: Int, data: CaptchaEntity?, msg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // The cast keeps data nullable; a null entity skips all the drawing below.
                val entity = data as CaptchaEntity?
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // Nothing is drawn once view is null.
                view?.let {
                    // 返回错误code
                    if (code != 200) {
                        // A non-200 code is passed to onError, which puts the view into its
                        // load-error state. The body below still runs if an entity came back.
                        onError(requestID, code, msg)
                    }
                    if (it != null && entity != null) {
                        // Both images must be non-empty. The view is sized by the background's
                        // width over height, so a 300x150 image gives 2.0. The slider starts at x
                        // 0, with y taken from percentY.
                        if (!TextUtils.isEmpty(entity.shadeImage) && !TextUtils.isEmpty(entity.cutoutImage)) {
                            // 背景图
                            val shadeImage = BitmapUtils.decodeBitmap(entity.shadeImage!!)
                            // 拖动滑块
                            val cutoutImage = BitmapUtils.decodeBitmap(entity.cutoutImage!!)
                            // 设置界面大小
                            it.captchaView!!
                                .setSize(it.pageWidth, shadeImage!!.width * 1.0f / shadeImage!!.height)
                                // 设置图形
                                .setCaptchaBitmapAndPercent(0f, entity.percentY, cutoutImage!!, shadeImage!!, BitmapFactory.decodeResource(it.getResources(), R.drawable.icon_baise))
                        } else {
                            it.captchaView!!.loadBitmapError()
                        }
                    }
                }
            }

            override fun onError(requestID: String, code: Int, msg: String) {
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // Network errors and non-200 codes both end here, switching the captcha view to
                // its load-error state while a view is attached.
                view?.let { it.captchaView!!.loadBitmapError() }
            }

            // onComplete does only the guard step; no view state changes here.
            override fun onComplete(requestID: String) {
                if (GuardState.callback != null) {
                    if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        GuardState.callback!!.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
            }
        })
    }

}
