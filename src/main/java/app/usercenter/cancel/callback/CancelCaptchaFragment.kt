/*
 * The account cancellation screen shows the masked phone number and a slide captcha, and asks the
 * presenter for a new captcha on each start and after each failed attempt. Arguments supply the
 * mobile, name, id card and a status, and statuses 3 and 4 reveal the face verification entry.
 * After a passed captcha, ShowBindMobileRunnable runs one second later. A face verification result
 * that passes sends the cancellation request.
 */
package app.usercenter.cancel.callback

import app.util2.showShortText
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import f.j.init.AppContext
import app.common.ScreenUtils2
import app.mvp.lifecycle.SinglePresenterActivity
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.PhoneUtil
import app.util2.BitmapUtils
import com.briletia.passenger.usercenter.entity.CaptchaEntity
import com.t3.facedetect.entity.AuditStatus
import com.t3.network.common.ModelNetMap
import com.briletia.aui.form.captcha.T3CaptchaView
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.setting.cancel.CancelCaptchaPresenter
import monitor.MonitorState

// Passes an event to the registered monitor listener for a known mode; otherwise unregisters the listener.
internal fun reportMonitor() {
    if (MonitorState.listener == null) return
    when (MonitorState.mode) {
        "0", "1", "2", "3", "4" -> MonitorState.listener.report(arrayOf(1))
        else -> synchronized(MonitorState.lock) {
            MonitorState.listener = null
        }
    }
}

class CancelCaptchaFragment : SinglePresenterActivity<CancelCaptchaPresenter>(){

    private lateinit var mobileTextView: TextView
    private lateinit var cancelLayout: RelativeLayout
    private lateinit var captchaView: T3CaptchaView
    /**
     * Stays null when no arguments arrive; passed to presenter.loadCaptcha as is.
     */
    private var mobile: String? = null
    var userName: String? = null
    var idCard: String? = null
    private var status: Int = DEFAULT_VALUE
    /**
     * Stays 0 when no arguments arrive.
     */
    private var captchaWidth: Int = 0
    /**
     * Handler() binds to the creating thread's looper and holds only the delayed success step,
     * cleared in onDestroyView.
     */
    private val handler = Handler()

    companion object {

        private const val DEFAULT_VALUE = 0

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cancel_captcha
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        reportMonitor()
        reportMonitor()
        val titleTextView: TextView = view.findViewById(R.id.id_top_title)
        captchaView = view.findViewById(R.id.captchaView)
        titleTextView.text = "图形验证"
        titleTextView.visibility = View.VISIBLE

        val btnBack = view.findViewById<View>(R.id.id_top_back)
        btnBack.setOnClickListener(FragmentBackClickListener(this))
        mobileTextView = view.findViewById(R.id.tv_mobile)
        cancelLayout = view.findViewById(R.id.rl_cancel)
        reportMonitor()
        val bundle = arguments
        if (bundle != null) {
            mobile = bundle.getString("key_mobile")
            // A null or empty mobile still fills the label, with an empty number.
            if (TextUtils.isEmpty(mobile)) {
                mobileTextView.text = String.format(resources.getString(R.string.account_mobile), "")
            } else {
                mobileTextView.text =
                    String.format(resources.getString(R.string.account_mobile), PhoneUtil.maskPhone(mobile!!))
            }
            val screenWidth = ScreenUtils2.screenWidth()
            // Screen width minus 32dp, e.g. 1080 px at density 3 gives 1080 − 96 = 984.
            captchaWidth = screenWidth - ScreenUtils2.dpToPx(AppContext.getContext(), 32f)
            userName = bundle.getString("key_name")
            idCard = bundle.getString("key_id_card")
            // getInt gives 0 for a missing key, which hides the face verification entry.
            status = bundle.getInt("key_status")
            when (status) {
                3,
                4 -> cancelLayout.visibility = View.VISIBLE
                else -> cancelLayout.visibility = View.GONE
            }
        }
        reportMonitor()
        // 1.75 is the starting ratio until setCaptchas replaces it with the shade image's own
        // ratio.
        captchaView.setCaptchaSize(captchaWidth, 1.75f)
        captchaView.captchaCallback = CaptchaRefreshListener(this)
        cancelLayout.setOnClickListener(FaceVerifyClickListener(this))
    }

    fun showVerifyResult(verificationPassed: Boolean, message: String?) {
        reportMonitor()
        // Both outcomes end the loading animation first.
        captchaView.t3SwipeCaptchaView.loadAnimFinish()
        if (verificationPassed) {
            // Time since the drag began, handed to the success animation.
            val elapsedTime = System.currentTimeMillis() - captchaView.touchStartTime
            captchaView.t3SwipeCaptchaView.verifySuccess(elapsedTime)
            // Refresh is disabled so a passed captcha is not swapped out while the delayed step
            // waits.
            captchaView.refreshImageView.isEnabled = false
        } else {
            captchaView.reset(false)
            // A null message leaves the error text as it was.
            if (message != null) {
                captchaView.errorTextView.text = message
                captchaView.errorTextView.visibility = View.VISIBLE
            }
        }
        if (verificationPassed) {
            // The one-second delay lets the success animation play before moving on; onDestroyView
            // drops it if the view goes first.
            handler.postDelayed(ShowBindMobileRunnable(this), 1000)
        } else {
            // A failed attempt fetches a fresh captcha for the same mobile.
            presenter.loadCaptcha(mobile)
        }
    }

    /**
     * Shows a loaded captcha: the shade image is the background, the cutout the piece to drag.
     * If either image is missing the load error state shows.
     */
    fun setCaptchas(captchaEntity: CaptchaEntity) {
        reportMonitor()
        if (!TextUtils.isEmpty(captchaEntity.shadeImage) && !TextUtils.isEmpty(captchaEntity.cutoutImage)) {
            val shadeImage = BitmapUtils.decodeBitmap(captchaEntity.shadeImage)
            val cutoutImage = BitmapUtils.decodeBitmap(captchaEntity.cutoutImage)
            // The height follows the shade image's ratio, e.g. 300x150 gives width / 2.0.
            captchaView.setCaptchaSize(captchaWidth, shadeImage!!.width * 1.0f / shadeImage.height)
            captchaView.reset(true) // the bar, off while loading, takes the rider's drag again
            captchaView.t3SwipeCaptchaView.setMaskAndSourceBitmap(
                true, cutoutImage, shadeImage,
                BitmapFactory.decodeResource(resources, R.drawable.icon_baise)
            )
        } else {
            resetCaptcha()
        }
    }

    /**
     * Passing false with no bitmaps is the load error state that setCaptchas falls back to when an
     * image is missing.
     */
    fun resetCaptcha() {
        captchaView.t3SwipeCaptchaView.loadAnimFinish()
        captchaView.t3SwipeCaptchaView.setMaskAndSourceBitmap(false, null, null, null)
    }

    fun getMobile(): String? {
        reportMonitor()
        return mobile
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        reportMonitor()
        super.onActivityResult(requestCode, resultCode, data)
        // 200 is the face verification request
        if (200 == requestCode && data != null) {
            // A missing code reads as 0 and is then treated as not passed.
            val statusCode = data.getIntExtra("verify_status_code", 0)
            val statusDesc = data.getStringExtra("verify_status_desc")
            val success: Boolean
            if (AuditStatus.AUDIT_SERVER_PASS.code == statusCode) {
                success = true
            } else {
                // The returned description wins; otherwise the description AuditStatus maps to the
                // code is shown.
                PassengerUtils.showShortText(
                    if (TextUtils.isEmpty(statusDesc)) AuditStatus.geAuditStatus(statusCode).description else statusDesc
                )
                success = false
            }
            if (success) {
                reportMonitor()
                // The request goes to the cancellation path under the presenter's net group, and
                // its outcome goes to CancelCaptchaResultCallback with the presenter.
                val parameters = ModelNetMap(
                    "passenger/v1/account/cancellation",
                    presenter.netGroup
                )
                // identifyType 1 is sent only on this face verification path.
                parameters.put("identifyType", 1)
                NetRequestHandler.getInstance(null).request(parameters, CancelCaptchaResultCallback(presenter))
            }
        }
    }

    override fun onDestroyView() {
        reportMonitor()
        super.onDestroyView()
        // Drops the pending success step so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        reportMonitor()
        super.onStart()
        // Returning from face verification also passes through onStart, so each start resets the
        // bar, requests a new captcha and restarts the loading animation.
        captchaView.reset(true)
        presenter.loadCaptcha(mobile)
        captchaView.startLoadingAnimation()
    }

}
