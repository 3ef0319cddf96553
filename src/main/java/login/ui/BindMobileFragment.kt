/*
 * Lets a user who came in through WeChat bind a mobile number before login continues. initView2
 * wires up the phone field and the next button. It also sets up an agreement line whose two
 * clickable ranges open the privacy-policy and user-agreement dialogs on the host T3LoginActivity.
 * A tap on next goes through only when the agreement box is checked and the phone field validates;
 * openNextStep then swaps in a slide-captcha or an image-code page, chosen by the remote config
 * flag slideCaptcha. Pressing back shows a confirm dialog whose cancel button drops the stored
 * WeChat access token and finishes the activity.
 */
package login.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.common.AppCommonUtils
import app.ui.loading.BaseLoadingFragment
import app.callback2.ServiceRouter
import app.common.listener.TwoButtonAlertDialog
import app.util2.PassengerUtils
import f.b.d.track.identity.PageTrackable
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.base.view.LoadingButton
import com.briletia.passenger.base.view.MyEditText
import com.briletia.passenger.login.R
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.service.entity.WeChatInfoEntity
import monitor.Monitor
import app.util2.trackLoginPageView

/**
 * <p>
 * 绑定手机页
 */
@SensorsDataFragmentTitle(title = "绑定手机号页面")
open class BindMobileFragment : BaseLoadingFragment(), PageTrackable {
    /**
     * Holds the phone number; its text is read with spaces stripped and checked as a mobile
     * number before moving on.
     */
    lateinit var phoneInput: MyEditText
    /**
     * Starts enabled and stays enabled; PhoneLoginClickListener does all checking when it is
     * tapped instead of toggling this on input.
     */
    lateinit var nextButton: LoadingButton
    /**
     * Gates the next step, so a tap does nothing while it is unchecked, and its state is passed on
     * as agreeFlag 1 or 0.
     */
    lateinit var agreementCheck: CheckBox

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        // When a tracker is present, modes "0" to "4" record one entry, and any other mode clears
        // the tracker under Monitor.lock, so the following checks of this shape skip.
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
        phoneInput = rootView.findViewById<MyEditText>(R.id.et_login_phone)
        nextButton = rootView.findViewById<LoadingButton>(R.id.btn_next)
        rootView.findViewById<View>(R.id.id_top_back)
            .setOnClickListener(BackPressClickListener(this))
        agreementCheck = rootView.findViewById<CheckBox>(R.id.rb_agreement_state)
        val agreementText = rootView.findViewById<TextView>(R.id.tv_agreement_text)
        // The spans index into this literal: 《用户隐私政策》 occupies characters 7 to 14 and 《用户协议》
        // occupies 15 to 20. End offsets are exclusive, so they are 15 and 21, the string's
        // length. Any change to the wording means recomputing all four ranges.
        val sp = SpannableString("我已阅读并同意《用户隐私政策》《用户协议》")
        sp.setSpan(
            AgreementSpan(this),
            7,
            15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.base_color_main_FF8533)),
            7,
            15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            AgreementSpan2(this),
            15,
            21,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.base_color_main_FF8533)),
            15,
            21,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreementText.setText(sp)
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so neither
        // agreement link would open.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance())
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        nextButton.setOnClickListener(PhoneLoginClickListener(this))
        nextButton.setEnabled(true)
        // Records a login page view under the label for WeChat one-tap binding.
        PassengerUtils.trackLoginPageView("微信一键绑定")
    }

    /**
     * toBoolean of the slideCaptcha config entry must be exactly true to open CaptchaFragment; any
     * other result, including a missing key, falls back to BitmapCodeFragment. Both pages get
     * typeIndex 2 and agreeFlag 1 if the agreement box is checked, else 0. The host must be a
     * T3LoginActivity, since the cast here is unchecked.
     */
    fun openNextStep(phone: String?) {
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
        val isSlideCaptcha =
            AppCommonUtils.toBoolean(ServiceRouter.getConfigMap()["slideCaptcha"])
        if (isSlideCaptcha == true) {
            (activity as T3LoginActivity).switchFragment(
                CaptchaFragment.newInstance(
                    phone,
                    2,
                    if (agreementCheck.isChecked()) 1 else 0
                )
            )
        } else {
            (activity as T3LoginActivity).switchFragment(
                BitmapCodeFragment.newInstance(
                    phone,
                    2,
                    if (agreementCheck.isChecked()) 1 else 0
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_com_fragment_bind_mobile
    }

    /**
     * Sends a tracking event, then shows a two-button dialog with its content view hidden, and
     * returns true once the dialog is on screen.
     */
    override fun onBackPressedImpl(): Boolean {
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
        TrackDataAPI.instance().track("01", "0199.033.002.001")

        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
            context!!,
            getString(R.string.binding_mobile_dialog_content),
            "",
            getString(R.string.login_out),
            getString(R.string.continue_binding)
        )
        dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.GONE)
        // The cancel button, labelled login_out, ends the binding flow through
        // BackPressDialogListener, while the confirm button, labelled continue_binding, leaves
        // this page in place.
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, BackPressDialogListener(this))
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, ExSweetAlertDialog::dismissWithAnimation)
        dialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, CloseDialogListener)
        dialog.setCancelable1(true)
            .setCanceledOnTouchOutside1(true)
            .show()
        return true
    }

    /**
     * Returns a fixed page identifier for tracking; it shares the 0199.033 prefix with the
     * back-press event sent in onBackPressedImpl.
     */
    override fun unique(): String {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.record(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        return "0199.033.000.000"
    }

    /**
     * 下一步按钮点击事件
     */
    private class PhoneLoginClickListener(private val f: BindMobileFragment) : View.OnClickListener {
        /**
         * Proceeds only for taps on nextButton with the agreement checked and
         * checkAccountInput(false) returning 0; any other result just returns. Spaces are stripped
         * first, so "138 1234 5678" is passed on as "13812345678".
         */
        override fun onClick(v: View) {
            if ((v == f.nextButton)) {
                if (f.agreementCheck.isChecked == false) {
                    return
                }

                val inputPhone: String = f.phoneInput.inputText.replace(" ", "")
                val phoneResult: Int = f.phoneInput.checkAccountInput(false)
                if (phoneResult != 0) {
                    return
                }

                f.openNextStep(inputPhone)
            }
        }
    }

    /**
     * <p>
     * 协议点击事件
     */
    private class AgreementSpan(private val f: BindMobileFragment) : ClickableSpan() {
        /**
         * Does nothing when the host is not a T3LoginActivity, because of the as? cast.
         */
        override fun onClick(widget: View) {
            (f.activity as? T3LoginActivity)?.openAgreementDialog()
        }

        /**
         * Keeps the default link drawing from super, then turns off the underline so the range
         * shows only its color.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setUnderlineText(false)
        }
    }

    /**
     * <p>
     * 协议点击事件
     */
    private class AgreementSpan2(private val f: BindMobileFragment) : ClickableSpan() {
        override fun onClick(widget: View) {
            (f.activity as? T3LoginActivity)?.openAgreementDialog1()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setUnderlineText(false)
        }
    }

    private class BackPressDialogListener(private val f: BindMobileFragment) : ExSweetAlertDialog.DismissListener {
        /**
         * Dismisses the dialog first, then clears the access field on the activity's WeChat info
         * if there is any. A host that is not a T3LoginActivity skips the clearing but is still
         * finished.
         */
        override fun onDismiss(dialog: ExSweetAlertDialog) {
            dialog.dismissWithAnimation()
            val wei: WeChatInfoEntity? = (f.activity as? T3LoginActivity)?.getWeChatInfoEntity()
            //清除WxToken 重新登录重新获取
            wei?.access = null

            f.activity?.finish()
        }
    }

    companion object {
        const val initialFlag: Int = 0
    }
}
