/*
 * Drives the SMS verification-code screen. newInstance packs the mobile number, typeIndex and
 * agreeFlag into arguments. initView2 reads them back, binds the views and listeners, and starts a
 * 60-second resend countdown, while refreshCountDown renders a count onto the countdown label.
 * Lifecycle callbacks hide the keyboard on pause, schedule a keyboard task on resume, send an
 * analytics event on start, and cancel the countdown when the view is destroyed. Every method
 * except getLayoutId first runs a GuardState check that dispatches 1 to a registered callback for
 * modes "0" to "4", or otherwise clears it under GuardState.lock.
 */
package login.ui

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.DeviceInfo
import app.mvp.lifecycle.SinglePresenterActivity
import f.b.d.track.identity.PageTrackable
import app.util2.PhoneUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.login.R
import com.briletia.passenger.login.fragment.LoginVerifySmsCodePresenter
import com.t3.common.widget.smsverifyview.T3VerifyEditText
import guard.GuardState
import org.json.JSONObject

@SensorsDataFragmentTitle(
    title = "输入验证码页"
)
class VerifySmsCodeFragment : SinglePresenterActivity<LoginVerifySmsCodePresenter>(),
    PageTrackable {
    /**
     * Filled from arguments in initView2; formatPhone receives mobile!!, so a missing or null
     * "mobile" argument throws there.
     */
    var mobile: String? = null
    /**
     * These lateinit views are bound in initView2; touching them earlier, for example by calling
     * refreshCountDown first, throws UninitializedPropertyAccessException.
     */
    lateinit var sendTipView: TextView
    lateinit var questionMarkIcon: ImageView
    lateinit var countDownView: TextView
    lateinit var codeInput: T3VerifyEditText
    lateinit var questionTipsLayout: RelativeLayout
    /**
     * Holds the started timer so onDestroyView can cancel it; it is null before initView2 and
     * after destruction.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * These initial values hold only until initView2 overwrites both from arguments.
     */
    var typeIndex = 1
    var agreeFlag = ZERO_FLAG
    override fun initView2(contentView: View, savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        codeInput = contentView.findViewById(R.id.et_verify_code)
        sendTipView = contentView.findViewById(R.id.verify_code_send_tip)
        countDownView = contentView.findViewById(R.id.count_down_tip)
        questionTipsLayout = contentView.findViewById(R.id.rl_login_question_tips)
        questionMarkIcon = contentView.findViewById(R.id.iv_questionmark)
        contentView.findViewById<View>(R.id.id_top_back).setOnClickListener(
            BackClickListener2(
                this
            )
        )
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        //接收参数
        mobile = arguments!!.getString("mobile", null)
        // Bundle.getInt yields 0 for a missing key, so typeIndex becomes 0 rather than keeping its
        // field default of 1.
        typeIndex = arguments!!.getInt("typeIndex")
        agreeFlag = arguments!!.getInt("agreeFlag")
        // The formatted phone number fills the format slot of verify_code_send_tip.
        sendTipView.text =
            String.format(getString(R.string.verify_code_send_tip), PhoneUtil.formatPhone(mobile!!))
        // Runs 60000 ms in total with 1000 ms ticks; start() returns the same timer, which is kept
        // so it can be cancelled later.
        countDownTimer =
            ResendCountDownTimer(this, 60000L, 1000L)
                .start()
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        codeInput.setInputType(1)
        codeInput.setInputCompleteListener(VerifyInputListener(this))
        // The countdown label doubles as the resend control; refreshCountDown decides whether it
        // is clickable.
        countDownView.setOnClickListener(BackClickListener3(this))
        questionMarkIcon.setOnClickListener(
            RegisterClickListener(
                this
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.login_com_fragment_login_sms_code
    }

    override fun onDestroyView() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onDestroyView()
        // Cancelling stops further ticks; nulling the field makes a repeated call skip this block.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun onPause() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onPause()
        // Hides the soft keyboard for the code input whenever the page pauses.
        DeviceInfo.hideSoftInput(codeInput)
    }

    override fun onResume() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onResume()
        // A task is posted only when a cell of the code input has focus, and it runs 500 ms later
        // through that view's message queue.
        val focusedEdit: EditText? = codeInput.focusedEdit
        if (focusedEdit != null) {
            focusedEdit.postDelayed(
                HideKeyboardTask(
                    focusedEdit
                ), 500L
            )
        }
    }

    override fun onStart() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onStart()
        // Sends the C_GetCode event with an empty properties object on every start.
        SensorAnalyticsAPI.getInstance().trackWithLocation("C_GetCode", JSONObject(), false)
    }

    /**
     * 页面唯一标识
     */
    override fun unique(): String {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Fixed page identifier returned for PageTrackable tracking.
        return "0199.009.000.000"
    }

    companion object {
        /**
         * Initial agreeFlag before arguments are read.
         */
        const val ZERO_FLAG = 0

        @JvmStatic
        fun refreshCountDown(fragment: VerifySmsCodeFragment, sum: Int) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // The label is made visible on every call, whether or not the countdown has ended.
            fragment.countDownView.visibility = View.VISIBLE
            // Example: sum 0 or -1 shows the re-obtain text in #FF8533 and enables clicks; sum 42
            // formats 42 into the countdown string in #666666 and disables clicks.
            if (sum <= 0) {
                fragment.countDownView.setText(R.string.re_obtain_again)
                fragment.countDownView.setTextColor(Color.parseColor("#FF8533"))
                fragment.countDownView.isClickable = true
            } else {
                fragment.countDownView.text = fragment.getString(R.string.login_after_second_obtain_again, sum)
                fragment.countDownView.setTextColor(Color.parseColor("#666666"))
                fragment.countDownView.isClickable = false
            }
        }

        /**
         * 生成VerifySmsCodeFragment
         *
         * @param mobile 手机号
         * @return VerifySmsCodeFragment
         */
        @JvmStatic
        fun newInstance(mobile: String?, typeIndex: Int, agreeFlag: Int): VerifySmsCodeFragment {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // The values travel in the arguments Bundle for initView2 to read back; a null mobile
            // is stored as is and fails only later at mobile!!.
            return VerifySmsCodeFragment().also {
                val arguments = Bundle()
                arguments.putString("mobile", mobile)
                arguments.putInt("typeIndex", typeIndex)
                arguments.putInt("agreeFlag", agreeFlag)
                it.arguments = arguments
            }
        }
    }
}
