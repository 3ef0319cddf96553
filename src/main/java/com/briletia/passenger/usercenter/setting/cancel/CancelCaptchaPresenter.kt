/*
 * Requests a slide captcha image for a phone number and passes the result to the fragment view.
 * loadCaptcha builds a ModelNetMap for the common/v1/getImageCaptcha path, with fixed captchaType,
 * platform and scene values plus the mobile, and sends it through NetRequestHandler. Each callback
 * stage first runs the same GuardState check. It reports to the tracker when the mode is "0" to
 * "4" and otherwise clears the tracker under GuardState.lock. A captcha that arrives goes to
 * view.setCaptchas, and an error goes to view.resetCaptcha.
 */
package com.briletia.passenger.usercenter.setting.cancel

import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.usercenter.cancel.callback.CancelCaptchaFragment
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.usercenter.entity.CaptchaEntity
import guard.GuardState
import javax.inject.Inject

/**
 * 注销 滑动验证码
 */
class CancelCaptchaPresenter
@Inject
constructor(view: CancelCaptchaFragment) : BasePresenter<CancelCaptchaFragment>(view) {

    /**
     * 滑动验证码
     */
    fun loadCaptcha(phone: String?) {
        // netGroup is inherited from BasePresenter, and phone is handed to put unchanged even when
        // it is null.
        val getImageCaptcha = ModelNetMap("common/v1/getImageCaptcha", netGroup)
        getImageCaptcha.put("captchaType", "slide")
        getImageCaptcha.put("platform", "passenger-app")
        getImageCaptcha.put("scene", "login")
        getImageCaptcha.put("mobile", phone)
        // Because the callback is one anonymous object, onSuccess can call its own onError
        // directly, and each stage checks view for null before touching it.
        NetRequestHandler.getProvider(null).request(getImageCaptcha, object : NetCallback<CaptchaEntity> {
            override fun onStart(url: String) {
                // Reports to the active tracker for known modes, otherwise clears the tracker
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
            }

            override fun onSuccess(url: String, code: Int, data: CaptchaEntity?, message: String) {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
                val captchaEntity = data as CaptchaEntity?
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
                if (view != null) {
                    // A code other than 200 runs onError first, which resets the captcha view, and
                    // a non-null entity is still passed to setCaptchas on the next line.
                    if (code != 200) onError(url, code, message)
                    if (view != null && captchaEntity != null) {
                        view!!.setCaptchas(captchaEntity)
                    }
                }
            }

            // Reached both from the network layer and from onSuccess for non-200 codes, so
            // resetCaptcha can be triggered by either path.
            override fun onError(url: String, code: Int, message: String) {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
                if (view != null) {
                    view!!.resetCaptcha()
                }
            }

            // onComplete only runs the tracker check and leaves the view unchanged.
            override fun onComplete(url: String) {
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                    }
                }
            }
        })
    }
}
