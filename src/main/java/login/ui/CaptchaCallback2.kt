/*
 * Connects the slide-captcha widget to the network on behalf of CaptchaFragment. reload asks the
 * fragment's presenter for a fresh captcha for the same mobile. requestMatchResult posts the
 * slider position to common/v1/verifyImageCaptcha as a slide captcha for the passenger-app login
 * scene, with the reply going to CaptchaRequestCallback.
 */
package login.ui

import app.net.client.NetRequestHandler
import com.android.track.sdk.TrackDataAPI
import com.t3.network.common.ModelNetMap
import com.t3.widget.CaptchaView
import com.briletia.passenger.login.fragment.LoginCaptchaPresenter
import monitor.Monitor

open class CaptchaCallback2(val f: CaptchaFragment) : CaptchaView.CallBack {
    override fun reload() {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        f.presenter.getCaptcha(f.mobile)
    }

    /**
     * percent is sent unchanged as percentX, and the tracking event is recorded before the
     * presenter is read, so it is counted even if the request never goes out.
     */
    override fun requestMatchResult(percent: Float) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        TrackDataAPI.instance().track("23", "0199.008.001.001")
        val captchaPresenter: LoginCaptchaPresenter = f.presenter!!
        val mobile = f.mobile
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        val map = ModelNetMap("common/v1/verifyImageCaptcha", captchaPresenter.netGroup)
        map.put("captchaType", "slide")
        map.put("platform", "passenger-app")
        map.put("scene", "login")
        map.put("mobile", mobile)
        map.put("percentX", percent)
        NetRequestHandler.getInstance(null).request(map, CaptchaRequestCallback(captchaPresenter))
    }
}
