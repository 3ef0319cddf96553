/*
 * Shows an image captcha for the mobile number passed in by newInstance and lets the user type the
 * code into a verify field. newInstance stores mobile, typeIndex and agreeFlag as arguments, and
 * initView2 reads them back under the same keys, so the page has to be created through
 * newInstance. requestCaptcha asks common/v1/getVerify for a 100 by 35 image tied to the WeChat
 * openId and the mobile, and hands the reply to CaptchaImageCallback together with the presenter.
 * The soft keyboard is hidden on pause and shown again on resume for whichever cell of the code
 * field has focus.
 */
package login.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.common.DeviceInfo
import app.net.client.NetRequestHandler
import app.mvp.lifecycle.SinglePresenterActivity
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.login.R
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.fragment.LoginVerifyBitmapCodePresenter
import com.t3.common.widget.smsverifyview.T3VerifyEditText
import com.briletia.passenger.service.entity.WeChatInfoEntity
import monitor.Monitor

/**
 * 图片验证码页面
 */
open class BitmapCodeFragment : SinglePresenterActivity<LoginVerifyBitmapCodePresenter>() {
    /**
     * Set to true in initView2 once the views are bound and before the arguments are read.
     */
    var initialized = false
    var mobile: String? = null
    /**
     * Holds 1 until initView2 overwrites it; Bundle.getInt yields 0 for a missing key.
     */
    var typeIndex = 1
    /**
     * Holds 1 when the agreement box was checked on the page that opened this one, otherwise 0.
     */
    var agreeFlag = 0
    lateinit var captchaImage: ImageView
    lateinit var codeInput: T3VerifyEditText

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        codeInput = rootView.findViewById(R.id.et_verify_code)
        captchaImage = rootView.findViewById(R.id.tx_login_imagecode_show)
        rootView.findViewById<View>(R.id.id_top_back).setOnClickListener(
            BackPressClickListener2(
                this
            )
        )
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        initialized = true;
        // arguments!! throws when the fragment was built without newInstance, since then no bundle
        // is set.
        mobile = arguments!!.getString("mobile", null)
        typeIndex = arguments!!.getInt("typeIndex")
        agreeFlag = arguments!!.getInt("agreeFlag")
        captchaImage.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutListener(
                this
            )
        )
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }

        codeInput.setInputCompleteListener(BitmapCodeInputListener(this))
        captchaImage.setOnClickListener(ClearClickListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.login_com_fragment_login_bitmap_code
    }

    /**
     * Sends no request while the fragment is detached from its activity. The openId is null when
     * the activity holds no WeChat info, and the presenter must already exist, as !! throws
     * otherwise.
     */
    fun requestCaptcha() {
        if (activity != null) {
            val weChatInfoEntity: WeChatInfoEntity? =
                (activity as T3LoginActivity).getWeChatInfoEntity()
            val verifyPresenter = presenter!!
            val map = ModelNetMap("common/v1/getVerify", verifyPresenter.netGroup)
            map.put("openId", weChatInfoEntity?.getOpenid())
            map.put("mobile", mobile)
            map.put("width", 100)
            map.put("height", 35)
            NetRequestHandler.getInstance(null).request(map, CaptchaImageCallback(verifyPresenter))
        }
    }

    override fun onPause() {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        super.onPause()
        // Hides the keyboard so it does not stay up while the page is paused.
        DeviceInfo.hideSoftInput(codeInput)
    }

    override fun onResume() {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        super.onResume()
        // focusedEdit can be null when no cell holds focus, and the keyboard is then left closed.
        val focusView: EditText? = codeInput.focusedEdit
        if (focusView != null) {
            DeviceInfo.showSoftInput2(focusView)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            mobile: String?,
            typeIndex: Int,
            agreeFlag: Int
        ): BitmapCodeFragment {
            if (Monitor.tracker != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.tracker = null }
                }
            }
            val bitmapCodeFragment = BitmapCodeFragment()
            val bundle = Bundle()
            bundle.putString("mobile", mobile)
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("agreeFlag", agreeFlag)
            bitmapCodeFragment.setArguments(bundle)
            return bitmapCodeFragment
        }
    }
}
