/*
 * Phone-number login screen built on LoginVerifyMobilePresenter. initView2 binds the views and
 * hands this fragment to separate listener classes (clear, text watcher, next, back, debug
 * avatar). It also builds a tappable agreement line and pre-fills the number from the fragment
 * arguments. onResume schedules a delayed focus when the field is empty. switchToVerify asks the
 * hosting T3LoginActivity to swap in a captcha fragment, picked by a remote config flag.
 */
package login.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.base.view.LoadingButton
import com.briletia.passenger.base.view.MyEditText
import com.briletia.passenger.login.R
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.fragment.LoginVerifyMobilePresenter
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PassengerUtils
import app.common.AppCommonUtils
import app.callback2.ServiceRouter
import app.config.ApiConfig
import f.b.d.track.identity.PageTrackable
import guard.GuardState
import app.util2.trackLoginPageView

/**
 * Sets the page title ("登录页", login page) that the Sensors Data SDK records for this screen.
 */
@SensorsDataFragmentTitle(title = "登录页")
open class LoginMobileFragment : SinglePresenterActivity<LoginVerifyMobilePresenter>(), PageTrackable {
    companion object {
        /**
         * Starting value of mState.
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * These views are lateinit and assigned only in initView2, so onPause or onResume running
     * before it would throw UninitializedPropertyAccessException.
     */
    lateinit var etLoginPhone: MyEditText
    lateinit var btnNext: LoadingButton
    lateinit var checkBoxAgreement: CheckBox
    lateinit var imageClear: ImageView

    var mState = DEFAULT_STATE

    override fun getLayoutId(): Int = R.layout.login_com_fragment_login_mobile

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        // runtime guard check
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // If mode is outside "0" to "4", the previous block has already cleared probe, so this
        // block is skipped. Otherwise it reports a second time.
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        imageClear = rootView.findViewById(R.id.image_clear)
        // The listeners keep a reference to this fragment so they can reach the fields above.
        imageClear.setOnClickListener(ClearInputClickListener(this))
        etLoginPhone = rootView.findViewById(R.id.et_login_phone)
        etLoginPhone.addTextChangedListener(InputTextWatcher(this))
        btnNext = rootView.findViewById(R.id.btn_next)

        checkBoxAgreement = rootView.findViewById(R.id.rb_agreement_state)
        val tvAgreement = rootView.findViewById<TextView>(R.id.tv_agreement_text)
        // The avatar gets a click handler only in debuggable builds.
        if (ApiConfig.isDebugable()) {
            val avatarView = rootView.findViewById<View>(R.id.user_avatar)
            avatarView.setOnClickListener (DevModeClickListener(this))

        }

        // The full text is 21 characters: the 7-character preStr, then the 8-character
        // privacy-policy title held in userAgreement, then the 6-character user-agreement title
        // held in userPrivacy.
        val preStr = "我已阅读并同意"
        val userAgreement = "《用户隐私政策》"
        val userPrivacy = "《用户协议》"
        val sb = SpannableString(preStr + userAgreement + userPrivacy)
        // AgreementSpan3 covers characters 7 to 15, which is the privacy-policy title.
        sb.setSpan(
            AgreementSpan3(this), preStr.length, preStr.length +
                    userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // EXCLUSIVE_EXCLUSIVE stops text typed at either edge from joining the span. The colour
        // range matches the clickable span exactly.
        sb.setSpan(
            ForegroundColorSpan(
                resources.getColor(R.color.base_color_main_FF8533)
            ),
            preStr.length,
            preStr.length + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // TaxiRuleSpan covers characters 15 to 21, which is the user-agreement title.
        sb.setSpan(
            TaxiRuleSpan(this), preStr.length + userAgreement
                .length, preStr.length + userAgreement.length + userPrivacy
                .length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(
                resources.getColor(R.color.base_color_main_FF8533)
            ),
            preStr.length + userAgreement.length,
            preStr.length + userAgreement.length + userPrivacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvAgreement.text = sb
        // Clickable spans receive taps only when the TextView uses LinkMovementMethod.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // Logs the page view with the label "号码登录" (number login).
        PassengerUtils.trackLoginPageView("号码登录")
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }

        // 回填手机号
        val bundle = arguments
        // bundle!! throws if the fragment was created without arguments. A missing "mobile" key
        // yields null, which the isEmpty check treats the same as an empty string.
        val mobile: String? = bundle!!.getString("mobile")
        if (!TextUtils.isEmpty(mobile)) {
            etLoginPhone.setText(mobile)
        }
        // Moves the cursor to the end of any pre-filled number, or to position 0 when the field is
        // empty.
        etLoginPhone.setSelection(etLoginPhone.text.toString().length)
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }

        /**
         * 下一步
         */
        btnNext.setOnClickListener(VerifyMobileClickListener(this))

        rootView.findViewById<View>(R.id.id_top_back).setOnClickListener(BackClickListener(this))

        // The button is enabled no matter what is in the field.
        btnNext.isEnabled = true;
    }

    override fun onPause() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onPause()
        // Focus is cleared after super.onPause, so the field holds no focus while the screen is
        // paused.
        etLoginPhone.clearFocus()
    }

    override fun onResume() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onResume()
        if (TextUtils.isEmpty(etLoginPhone.text.toString())) {
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            // FocusRunnable runs on the view's handler about 200 ms later. When the field already
            // has text, nothing is scheduled.
            etLoginPhone.postDelayed(FocusRunnable(this), 200)
        }
    }

    fun switchToVerify(phoneStr: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }

        // If getConfigMap returns null, bool stays null and the else branch chooses
        // BitmapCodeFragment. Only a "slideCaptcha" entry that toBoolean maps to true picks
        // CaptchaFragment.
        val bool = ServiceRouter.getConfigMap()?.let {
            AppCommonUtils.toBoolean(it["slideCaptcha"])
        }
        if (bool == true) {
            (activity as T3LoginActivity).switchFragment(
                CaptchaFragment.newInstance(phoneStr, 1, 1)
            )
        } else {
            (activity as T3LoginActivity).switchFragment(
                BitmapCodeFragment.newInstance(phoneStr, 1, 1)
            )
        }

    }

    override fun unique(): String {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Fixed page identifier returned to PageTrackable.
        return "0199.007.000.000"
    }
}
