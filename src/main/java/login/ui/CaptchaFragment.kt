/*
 * Shows a sliding-captcha page. It reads the mobile number, login type and agreement flag from its
 * arguments and sizes the captcha view to the screen. Each onStart asks the presenter for a fresh
 * captcha. onCaptchaResult gets the verification outcome: on success it waits one second and then
 * switches pages through the shared handler, and on failure it loads a new captcha. onDestroyView
 * drops any pending switch. Most methods first run the same check on the shared pending request.
 */
package login.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import f.j.init.AppContext
import app.common.ScreenUtils2
import app.mvp.lifecycle.SinglePresenterActivity
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.t3.widget.CaptchaView
import com.briletia.passenger.login.R
import com.briletia.passenger.login.fragment.LoginCaptchaPresenter
import guard.PendingRequestHolder
import f.b.d.track.identity.PageTrackable

@SensorsDataFragmentTitle(title = "图形验证")
open class CaptchaFragment : SinglePresenterActivity<LoginCaptchaPresenter>(), PageTrackable {
    var captchaView: CaptchaView? = null
    var mobile: String? = null
    /**
     * Starts at 1, but when arguments are present getInt replaces it with 0 if the key is missing.
     */
    var typeIndex = 1
    /**
     * Stays 0 when the fragment has no arguments, and is then passed unchanged to setSize.
     */
    var pageWidth = 0
    /**
     * Carries the delayed page switch posted after a successful captcha; it is emptied in
     * onDestroyView.
     */
    val handler = Handler()
    var agreeFlag = 0
    override fun getLayoutId(): Int {
        return R.layout.login_com_fragment_login_captcha
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // Notify a pending request while its state is known, otherwise clear it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // The same check runs again here. While the mode stays in "0".."4", each repeat submits
        // once more, because only the other branch clears the request.
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // Despite its name, id_top_back holds the title TextView; the back button is looked up
        // separately by R.id.id_top_back.
        val id_top_back = view.findViewById<TextView>(R.id.id_top_title)
        captchaView = view.findViewById(R.id.captchaView)
        id_top_back.setText("图形验证")
        id_top_back.setVisibility(View.VISIBLE)
        view.findViewById<View>(R.id.id_top_back).setOnClickListener(BackPressClickListener3(this))
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        val arguments = getArguments()
        if (arguments != null) {
            // mobile stays null when the key is absent, and that null is later passed to
            // getCaptcha.
            mobile = arguments.getString("mobile", null)
            typeIndex = arguments.getInt("typeIndex")
            agreeFlag = arguments.getInt("agreeFlag")

            // Screen width less 32dp
            pageWidth = ScreenUtils2.getScreenWidth() - ScreenUtils2.dp2px(AppContext.getContext(), 32f)
        }
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // On a 1080 px wide screen at density 3, 32dp is 96 px, so the width passed in is 984.
        captchaView!!.setSize(pageWidth, 1.75f).setCallBack(CaptchaCallback2(this))
    }

    /**
     * Every start resets the view and fetches a new captcha, so returning to the page never reuses
     * an old one. captchaView must already be set by initView2.
     */
    override fun onStart() {
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        super.onStart()
        captchaView!!.reset(true)
        presenter!!.getCaptcha(mobile)
        captchaView!!.loadAnimStart()
    }

    /**
     * 验证回调
     *
     * @param success 是否验证成功
     * @param ticket  用于验证返回参数校验
     */
    fun onCaptchaResult(success: Boolean, ticket: String?) {
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // The view is given the outcome before either branch, so it shows success or failure even
        // while a new captcha is being loaded.
        captchaView!!.matchResult(success, ticket)
        if (success) {
            TrackDataAPI.instance().track("23", "0199.008.001.002")
            // The switch runs after 1000 ms unless onDestroyView removes it first.
            handler.postDelayed(SwitchFragmentTask(this), 1000)
        } else {
            // A failed attempt asks for a new captcha for the same mobile number, with no retry
            // limit in this method.
            presenter!!.getCaptcha(mobile)
        }
    }

    override fun onDestroyView() {
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        super.onDestroyView()
        // A null token removes every pending callback and message, including a SwitchFragmentTask
        // that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmStatic
        fun newInstance(mobile: String?, typeIndex: Int, agreeFlag: Int): CaptchaFragment {
            if (PendingRequestHolder.request != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.request = null
                    }
                }
            }
            val bundle = Bundle()
            bundle.putString("mobile", mobile)
            bundle.putInt("typeIndex", typeIndex)
            bundle.putInt("agreeFlag", agreeFlag)
            val captchaFragment = CaptchaFragment()
            captchaFragment.setArguments(bundle)
            return captchaFragment
        }
    }

    override fun unique(): String {
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // Fixed page identifier; the success event tracked in onCaptchaResult uses the same
        // "0199.008" prefix.
        return "0199.008.000.000"
    }
}
