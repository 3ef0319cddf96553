/*
 * Fills the account-security view from the passenger entity held by UserCenterServiceImpl when a
 * result arrives. It sets the mobile number and the WeChat binding state, and picks a real-name
 * label with its colour from authStatus, or from authReviewStatus when authStatus is 0. The entity
 * is read fresh from the service on each call.
 */
package app.usercenter.account

import androidx.core.content.ContextCompat
import guard.GuardState
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.setting.account.AccountSecurityPresenter
import app.callback.ResultCallback
import usercenter.service.UserCenterServiceImpl

class AccountSecurityAction(private val presenter: AccountSecurityPresenter) : ResultCallback<Any?> {
    private fun callback(){
        GuardState.riseCall()
    }
    override fun call(content: Any?) {
        val refresh = content as Boolean?
        callback()
        // The !! throws when no passenger entity is held, and this runs before the view check, so
        // it throws even when no view is attached.
        val entity = UserCenterServiceImpl.getInstance().getPassengerEntity()!!
        // When presenter.view is null nothing is updated; inside apply, names such as
        // passengerEntity, isBound and realNameText resolve to the view's members.
        presenter.view?.apply {
           callback()
            passengerEntity = entity
            pendingText = entity.mobile
            isBound = entity.isBindWeChat
            // isBound was just copied from entity.isBindWeChat, so a bound account shows the
            // unbind text and an unbound one shows the binding prompt.
            if (isBound) {
                weixinBindingText.setText(R.string.weixin_unbind)
            } else {
                weixinBindingText.setText(R.string.weixin_binding)
            }
            // authStatus 3 or 4 shows the verified label in base_color_text_D2D3D6, 2 shows the
            // complete prompt in base_color_main_FF8533, 0 defers to authReviewStatus, and any
            // other value leaves realNameText unchanged; each activity!! throws if activity is
            // null.
            if (entity.authStatus == 3 || entity.authStatus == 4) {
                realNameText.setText(R.string.verified_real_name)
                realNameText.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.base_color_text_D2D3D6
                    )
                )
            } else if (entity.authStatus == 2) {
                realNameText.setText(R.string.go_complete_real_name)
                realNameText.setTextColor(
                    ContextCompat.getColor(
                        activity!!, R.color.base_color_main_FF8533
                    )
                )
            } else if (entity.authStatus == 0) {
                // For authStatus 0, a null or 0 review status both show the verify prompt; 1 and 3
                // set literal texts rather than string resources, with 3 in color_ff1a1a; 2 looks
                // like authStatus 3 or 4; any other review value changes nothing.
                if (entity.authReviewStatus == null) {
                    realNameText.setText(R.string.go_verify_real_name)
                    realNameText.setTextColor(
                        ContextCompat.getColor(
                            activity!!, R.color.base_color_main_FF8533
                        )
                    )
                } else if (entity.authReviewStatus == 0) {
                    realNameText.setText(R.string.go_verify_real_name)
                    realNameText.setTextColor(
                        ContextCompat.getColor(
                            activity!!, R.color.base_color_main_FF8533
                        )
                    )
                } else if (entity.authReviewStatus == 1) {
                    realNameText.setText("审核中")
                    realNameText.setTextColor(
                        ContextCompat.getColor(
                            activity!!, R.color.base_color_main_FF8533
                        )
                    )
                } else if (entity.authReviewStatus == 2) {
                    realNameText.setText(R.string.verified_real_name)
                    realNameText.setTextColor(
                        ContextCompat.getColor(
                            activity!!, R.color.base_color_text_D2D3D6
                        )
                    )
                } else if (entity.authReviewStatus == 3) {
                    realNameText.setText("认证失败")
                    realNameText.setTextColor(
                        ContextCompat.getColor(
                            activity!!, R.color.color_ff1a1a
                        )
                    )
                }
            }
        }
    }
}
