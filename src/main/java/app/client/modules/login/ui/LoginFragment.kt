/*
 * Builds the login landing screen: initView2 sets up the agreement text and the agreement
 * checkbox, and attaches the phone, WeChat, back and debug-only logo listeners, each of which
 * receives this fragment. The lifecycle hooks recheck the one-key login environment on every
 * resume and on network types -1 and 1. onDestroy asks the login router singleton to fetch WeChat
 * info with false and a null callback.
 */
package app.client.modules.login.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import f.b.d.track.identity.PageTrackable
import app.ui.loading.BaseLoadingFragment
import app.config.ApiConfig
import app.util2.PassengerUtils
import app.util2.trackLoginPageView
import login.callback.OneKeyLoginManager
import login.ui.BackClickListener4
import login.ui.DevEnvClickListener
import login.ui.PhoneLoginClickListener2
import login.ui.RuleLinkSpan
import login.ui.UserAgreementSpan
import login.ui.WechatLoginClickListener
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R
import com.briletia.passenger.service.entity.WeChatInfoEntity
import guard.PendingRequestHolder

/**
 * 登陆Fragment
 */
@SensorsDataFragmentTitle(title = "登录首页")
open class LoginFragment : BaseLoadingFragment(), PageTrackable {
    /**
     * DEFAULT_MODE is 0 and is the starting value of loginState.
     */
    companion object {
        /**
         * 默认方式
         */
        const val DEFAULT_MODE = 0
    }

    @JvmField
    var agreementCheckBox: CheckBox? = null
    @JvmField
    var weChatInfo: WeChatInfoEntity? = null
    @JvmField
    var loginState = DEFAULT_MODE

    override fun initView2(view: View, b: Bundle?) {
        // 存在待处理状态时：模式为 "0"~"4" 则派发，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // weChatInfo is reset to null on every view setup, so a WeChat entity from an earlier view
        // does not carry over.
        weChatInfo = null
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        val tvAgreement = view.findViewById<TextView>(R.id.tv_agreement_text)
        // The span offsets are fixed character indices into this 21-character string, with
        // exclusive ends: 7 to 15 covers 《用户隐私政策》 and 15 to 21 covers 《用户协议》. Any change to the
        // wording must update all four ranges.
        val spanned = SpannableString("我已阅读并同意《用户隐私政策》《用户协议》")
        // Each range gets a clickable span and a color span. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the span.
        spanned.setSpan(UserAgreementSpan(this), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanned.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.base_color_main_FF8533)),
            7,
            15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanned.setSpan(RuleLinkSpan(this), 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanned.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.base_color_main_FF8533)),
            15,
            21,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvAgreement.text = spanned
        // Without LinkMovementMethod, the TextView would not pass taps on to the clickable spans.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        agreementCheckBox = view.findViewById<CheckBox>(R.id.rb_agreement_state)
        view.findViewById<View>(R.id.iv_login_phone).setOnClickListener(PhoneLoginClickListener2(this))
        // This event fires once when the view is set up, not when the phone icon is tapped.
        TrackDataAPI.instance().track("01", "0199.037.001.001")
        view.findViewById<View>(R.id.bt_login_wx).setOnClickListener(WechatLoginClickListener(this))
        view.findViewById<View>(R.id.id_top_back).setOnClickListener(BackClickListener4(this))
        // The logo gets DevEnvClickListener only when ApiConfig.isDebugable() is true; otherwise
        // nothing here reacts to taps on it.
        if (ApiConfig.isDebugable()) {
            view.findViewById<View>(R.id.iv_login_logo).setOnClickListener(DevEnvClickListener(this))
        }
        PassengerUtils.trackLoginPageView("微信一键登录")
    }

    override fun getLayoutId(): Int {
        return R.layout.login_fragment_switch
    }

    override fun unique(): String {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // This page identifier is reported through PageTrackable. It shares the 0199.037 prefix
        // with the event tracked in initView2.
        return "0199.037.000.000"
    }

    override fun netChanged(type: Int) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.netChanged(type)
        // Only network types -1 and 1 trigger a new environment check, and only after the base
        // class has handled the change. Each check creates a fresh OneKeyLoginManager instance.
        if (type == -1 || type == 1) {
            OneKeyLoginManager().checkEnvironment()
        }
    }

    override fun onDestroy() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onDestroy()
        // This runs after super.onDestroy(). getInstance() is force-unwrapped, so a null singleton
        // throws here.
        LoginRouterServiceImpl.getInstance()!!.fetchWeChatInfo(false, null)
    }

    override fun onResume() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        super.onResume()
        OneKeyLoginManager().checkEnvironment()
        // Any loading indicator still showing when the screen returns is dismissed, after the
        // environment check has started.
        if (isLoadingShowing()) {
            dismissLoading()
        }
    }
}
