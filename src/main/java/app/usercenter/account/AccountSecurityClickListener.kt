/*
 * Routes clicks on the account-security rows to actions on AccountSecurityFragment, reading the
 * fragment's pendingText, passengerEntity, isBound and helper to choose a dialog or a call. Every
 * click first runs settlePendingGuard against the shared PendingRequestHolder. Every click ends
 * with SensorsData tracking, whichever branch ran. The WeChat row has three outcomes: a bound
 * account gets an unbind confirmation, an unbound account with no stored grant gets an open-WeChat
 * prompt, and an unbound account with a grant fetches WeChat info through the login router service
 * straight away.
 */
package app.usercenter.account

import android.text.TextUtils
import android.view.View
import app.cancel.dialog.ModifyMobileTipsDialog
import app.common.listener.TwoButtonAlertDialog
import app.util2.PhoneUtil
import guard.PendingRequestHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.service.router.ILoginRouterService

class AccountSecurityClickListener(private val fragment: AccountSecurityFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        settlePendingGuard()
        when (v?.id) {
            // 手机号功能点
            R.id.rl_mobile -> {
                settlePendingGuard()
                // An empty or null pendingText makes this row do nothing; otherwise the number is
                // masked by PhoneUtil before being formatted into the tips string.
                if (!TextUtils.isEmpty(fragment.pendingText)) {
                    ModifyMobileTipsDialog(
                        fragment.activity!!,
                        fragment.getString(R.string.modify_phone_tips_content)
                            .format(PhoneUtil.maskPhone(fragment.pendingText))
                    ).run {
                        show()
                        // The callback is set after show() and wraps both the fragment and this
                        // dialog instance.
                        callback = FragmentDialogPair(fragment, this)
                    }
                }
            }
            // 真实姓名认证
            R.id.rl_real_name -> {
                settlePendingGuard()
                fragment.toRealNameCertification()
            }
            // 微信绑定
            R.id.rl_weixin -> {
                settlePendingGuard()
                // A null passengerEntity skips the whole WeChat branch, so no dialog appears.
                fragment.passengerEntity?.let {
                    if (fragment.isBound) {
                        // 绑定状态
                        val message: String = fragment.getString(R.string.unbind_weixin_content)
                        var content = message
                        // With an empty wxNickname the generic unbind message stays; otherwise the
                        // nickname is formatted into unbind_wechat_content.
                        if (!TextUtils.isEmpty(it.wxNickname))
                            content =
                                fragment.getString(R.string.unbind_wechat_content, it.wxNickname)
                        val dialog = TwoButtonAlertDialog(
                            fragment.context!!, fragment.getString(R.string.unbind_weixin_title),
                            content, fragment.getString(R.string.not_unbind),
                            fragment.getString(R.string.confirm_unbind)
                        )
                        // Confirm hands off to UnbindConfirmListener; cancel only dismisses with
                        // animation.
                        dialog.setListener(
                            com.briletia.passenger.base.R.id.dialog_confirm_button,
                            UnbindConfirmListener(fragment)
                        )
                        dialog.setListener(
                            com.briletia.passenger.base.R.id.dialog_cancel_button,
                            ExSweetAlertDialog.DismissListener { alertDialog -> alertDialog.dismissWithAnimation() })
                        // The content view is shown because this dialog carries a message, unlike
                        // the grant prompt below, whose body is empty and hidden.
                        dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.VISIBLE)
                        dialog.show()
                    } else {
                        // 没绑定
                        val grant =
                            fragment.helper.getString("SP_RECORD_WX_GRANT")
                        val service = ARouter.getInstance()
                            .navigation(ILoginRouterService::class.java)
                        // An empty or missing SP_RECORD_WX_GRANT value sends the user to the
                        // open-WeChat prompt; a recorded grant skips it and calls fetchWeChatInfo
                        // with true and the fragment's observer.
                        if (TextUtils.isEmpty(grant)) {
                            // 没有微信授权过
                            val dialog = TwoButtonAlertDialog(
                                fragment.context!!,
                                fragment.getString(R.string.open_weixin_tips),
                                "",
                                fragment.getString(R.string.cancel),
                                fragment.getString(
                                    com.briletia.componentusercenter
                                        .R
                                        .string
                                        .common_open
                                )
                            )
                            dialog.setListener(
                                com.briletia.passenger.base.R.id.dialog_confirm_button,
                                WxGrantConfirmListener(fragment, service)
                            )
                            dialog.setListener(
                                com.briletia.passenger.base.R.id.dialog_cancel_button,
                                ExSweetAlertDialog.DismissListener { alertDialog -> alertDialog.dismissWithAnimation() })
                            dialog.setVisibility(com.briletia.passenger.base.R.id.dialog_content, View.GONE)
                            dialog.show()
                        } else {
                            service.fetchWeChatInfo(true, fragment.observer)
                        }
                    }
                }
            }
            // 注销账号
            R.id.rl_cancel_account -> {
                // Account cancellation is left entirely to the presenter's check.
                fragment.presenter.checkCancelAccount()
            }
        }
        // Also runs for unmatched ids and a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Settles the pending guard request; the click is handled either way.
    private fun settlePendingGuard() {
        // With no pending request nothing happens. Modes "0" through "4" emit 1 to the request
        // without touching the holder field here; any other mode drops the request by nulling the
        // holder field under its lock.
        val pending = PendingRequestHolder.pending ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> pending.emit(1)
            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
        }
    }
}
