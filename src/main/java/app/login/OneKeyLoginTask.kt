/*
 * Opens a login screen. If the supplied or a newly created OneKeyLoginManager reports the
 * agreement checked, and there is either WeChat info or the "phone" login type, it configures the
 * portrait one-key auth page and requests a login token. Otherwise it falls back to
 * T3LoginActivity with a TYPE extra. The WeChat entity chooses between plain-login and
 * bind-with-one-key button text, and is handed to the token listener's view delegate. Auth
 * settings are written into OneKeyLoginManager's shared builder and helper, so each run replaces
 * what an earlier run installed.
 */
package app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import f.j.init.AppContext
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.briletia.passenger.login.R
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.service.entity.WeChatInfoEntity
import login.callback.OneKeyLoginManager
import app.util2.trackLoginPageView

//打开一键登录界面方法
class OneKeyLoginTask(
    loginState: OneKeyLoginManager?,
    entity: WeChatInfoEntity?,
    loginType: String?,
    context: Context
) : Runnable {
    /**
     * Nullable. When null, run() checks the agreement on a freshly created OneKeyLoginManager
     * instead.
     */
    val loginState: OneKeyLoginManager?
    val entity: WeChatInfoEntity?
    val loginType: String?
    val context: Context

    init {
        this.loginState = loginState
        this.entity = entity
        this.loginType = loginType
        this.context = context
    }

    override fun run() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val state = loginState ?: OneKeyLoginManager()

        // Only "phone" qualifies here, while "phone_num" only reaches the fallback. For example,
        // loginType "phone" with the agreement checked and a null entity opens the one-key page
        // labelled login_with_one_key.
        if (state.isAgreementChecked() && (entity != null || "phone" == loginType)) {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.status) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }

            val listener = OneKeyLoginManager.getTokenListener()
            // Assigning a null entity also clears WeChat info that an earlier bind attempt left on
            // the shared delegate.
            listener.viewDelegate.weChatInfo = entity
            OneKeyLoginManager.portraitConfigBuilder.setLogBtnText(
                if (entity == null) AppContext.getContext()
                    .getString(R.string.login_with_one_key) else AppContext.getContext()
                    .getString(R.string.login_bind_with_one_key)
            )
            OneKeyLoginManager.getAuthHelper().addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder().setLayout(R.layout.login_one_key, listener.viewDelegate).build()
            )

            OneKeyLoginManager.getAuthHelper().setAuthUIConfig(OneKeyLoginManager.portraitConfigBuilder.create())
            OneKeyLoginManager.getAuthHelper().setAuthListener(listener)

            OneKeyLoginManager.getAuthHelper().getLoginToken(AppContext.getContext(), 2000)

            PassengerUtils.trackLoginPageView("本机号码一键登录")
        } else {
            val intent = Intent(context, T3LoginActivity::class.java)
            // "phone_num" becomes TYPE "phone". Any other value, including null, is passed through
            // unchanged as the TYPE extra.
            if ("phone_num" == loginType) {
                intent.putExtra("TYPE", "phone")
            } else {
                intent.putExtra("TYPE", loginType)
            }
            // Starting an activity from a non-Activity context requires NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(context, intent, null)
        }

    }

}
