/*
 * Drives the SMS verification-code screen on top of CancelVerifySmsCodePresenter. initView2 binds
 * the views and writes the formatted number from the 'mobile' argument into the send tip. It also
 * starts a 60-second countdown and attaches the input, resend and help listeners. refreshCountDown
 * turns a remaining-seconds count into the resend label, and clearCodeInput empties the code
 * boxes. The timer stays in countDownTimer until onDestroyView cancels it, while onPause and
 * onResume hide and show the keyboard; apart from getLayoutId, each method first runs the
 * GuardState check.
 */
package app.usercenter.cancel.callback

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.DeviceInfo
import app.mvp.lifecycle.SinglePresenterActivity
import app.util2.PhoneUtil
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.setting.cancel.CancelVerifySmsCodePresenter
import com.t3.common.widget.smsverifyview.T3VerifyEditText
import guard.GuardState

/**
 * 注销时短信验证码界面
 *
 */
class CancelVerifySmsFragment : SinglePresenterActivity<CancelVerifySmsCodePresenter>() {
    /**
     * Bound in initView2; touching this or any other lateinit view before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var codeInput: T3VerifyEditText
    lateinit var sendTipView: TextView
    lateinit var countDownTipView: TextView
    /**
     * Phone number from the 'mobile' argument, null until initView2 reads it.
     */
    var mobile: String? = null
    /**
     * Kept so onDestroyView can cancel it; null before initView2 and after cancellation.
     */
    var countDownTimer: CountDownTimer? = null
    lateinit var questionTipLayout: RelativeLayout
    lateinit var questionMarkIcon: ImageView

    /**
     * Clears all entered digits through clearAllContent; codeInput must already be bound by
     * initView2.
     */
    fun clearCodeInput() {
        // Guard hook: dispatch for modes "0".."4", otherwise drop the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        codeInput.clearAllContent()
    }

    companion object {
        /**
         * 刷新倒计时
         */
        @JvmStatic
        fun refreshCountDown(fragment: CancelVerifySmsFragment, countDown: Int) {
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            // If the check above set the handler to null, this block is skipped; otherwise the
            // handler dispatches a second time.
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.handler = null }
                }
            }
            // The label is shown on every call, whatever the count.
            fragment.countDownTipView.visibility = View.VISIBLE
            // Zero or below ends the wait. With 0 the label shows the re-obtain text in orange and
            // is clickable. With 42 it shows the seconds text filled with 42 in grey and blocks
            // clicks, so the label's listener only reacts after the count runs out.
            if (countDown <= 0) {
                fragment.countDownTipView.setText(R.string.re_obtain_again)
                fragment.countDownTipView.setTextColor(Color.parseColor("#FF8533"))
                fragment.countDownTipView.isClickable = true
            } else {
                fragment.countDownTipView.text = fragment.getString(R.string.login_after_second_obtain_again, countDown)
                fragment.countDownTipView.setTextColor(Color.parseColor("#666666"))
                fragment.countDownTipView.isClickable = false
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_cancel_sms_code

    override fun initView2(viewGroup: View, savedInstanceState: Bundle?) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        codeInput = viewGroup.findViewById(R.id.et_verify_code)
        sendTipView = viewGroup.findViewById(R.id.verify_code_send_tip)
        countDownTipView = viewGroup.findViewById(R.id.count_down_tip)
        questionTipLayout = viewGroup.findViewById(R.id.rl_login_question_tips)
        questionMarkIcon = viewGroup.findViewById(R.id.iv_questionmark)
        viewGroup.findViewById<View>(R.id.id_top_back).setOnClickListener(ActivityBackClickListener(this))
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Both '!!' throw if there is no arguments bundle or no 'mobile' entry, so whoever opens
        // this screen must pass the number.
        mobile = arguments!!.getString("mobile", null)
        // The output of PhoneUtil.formatPhone fills the format slot of the send-tip template.
        sendTipView.text = String.format(getString(R.string.verify_code_send_tip), PhoneUtil.formatPhone(mobile!!))
        // 60000 ms in 1000 ms steps gives 60 ticks; start() returns the timer, which is stored for
        // cancelling.
        countDownTimer = CaptchaCountDownTimer(this, 60000L, 1000L).start()
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }

        // Numeric input is set before the listeners are attached: T3VerifyEditText.setInputType
        // reads 1 (TYPE_CLASS_TEXT's value) as numbers.
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT)
        codeInput.setInputCompleteListener(CloseClickListener(this))
        // refreshCountDown switches this label between clickable and not, which gates this
        // listener.
        countDownTipView.setOnClickListener(ClearContentClickListener(this))
        questionMarkIcon.setOnClickListener(ShowViewClickListener(this))
    }

    override fun onDestroyView() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onDestroyView()
        // Cancelling stops ticks once the view is destroyed; setting null makes a second call a
        // no-op.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    override fun onPause() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onPause()
        // The keyboard is hidden from the code input whenever the screen is paused.
        DeviceInfo.hideSoftInput(codeInput)
    }

    override fun onResume() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.onResume()
        // On return the keyboard is shown only if the input reports a focused box.
        codeInput.focusedEdit?.let { DeviceInfo.showSoftInput2(it) }
    }
}
