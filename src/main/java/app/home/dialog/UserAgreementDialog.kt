/*
 * Shows a user-agreement consent dialog that spans the full width on a transparent background,
 * behind translucent status and navigation bars. Back presses and outside taps cannot close it, so
 * the agree and disagree views are the only exits. The privacy and service-agreement views open
 * their own rule listeners. show() sends a "03" tracking event and a screen view after display,
 * and dismiss() sends a "04" event before closing. Both events use the same url and spm map.
 */
package app.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util.CommonHelper
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.home.R
import guard.PendingRequestHolder
import app.util2.trackScreenView

/**
 * 用户协议
 */
class UserAgreementDialog(context: Context) : Dialog(context) {

    var listener: UserAgreementDialog.Listener? = null

    init {
        setContentView(R.layout.dialog_user_agreement)
        // window is non-null for a Dialog whose content view has been set, which the non-null
        // assertions here rely on.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Fills the screen width, while the height follows the content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        // FLAG_LAYOUT_INSET_DECOR is added alongside the flags set above.
        window!!.attributes.flags = window!!.attributes.flags or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        // Together with the next call, this stops both back-button and outside-tap dismissal.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val agree = findViewById<View>(R.id.agree)
        val disagree = findViewById<View>(R.id.un_agree)
        val userPrivacy = findViewById<View>(R.id.user_privacy)
        val userService = findViewById<View>(R.id.user_service_agreement)
        // Disagree does not close this dialog directly and is handed to
        // ShowConfirmDialogClickListener.
        disagree.setOnClickListener(ShowConfirmDialogClickListener(this))
        agree.setOnClickListener(DismissFlagClickListener(this))
        userPrivacy.setOnClickListener(AgreementRuleClickListener(this))
        userService.setOnClickListener(TaxiRuleClickListener(this))
    }

    override fun dismiss() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The url entry combines the host context's class name with a fixed suffix. For example,
        // a.b.MainActivity gives "a.b.MainActivity|UserAgreementDialog".
        val data =
            CommonHelper.newTwoEntryMap("url", context.javaClass.name + "|UserAgreementDialog", "spm", "0199.001.000.000")
        val kits = TrackDataAPI.instance()
        kits.track("04", data)
        // The "04" event is sent before the base dismiss, so it is recorded while the dialog is
        // still on screen.
        super.dismiss()
    }

    override fun show() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The base show runs first, so the "03" event and the screen view are recorded only after
        // the dialog is displayed.
        super.show()
        val data =
            CommonHelper.newTwoEntryMap("url", context.javaClass.name + "|UserAgreementDialog", "spm", "0199.001.000.000")
        val trackDataAPI = TrackDataAPI.instance()
        trackDataAPI.track("03", data)
        PassengerUtils.trackScreenView("用户协议授权")
    }

    interface Listener {}
}
