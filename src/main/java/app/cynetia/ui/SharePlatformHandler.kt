/*
 * Reacts to the user's choice in the share dialog. It looks up the ShareEntity built for the
 * chosen platform, then either shares a web link through WeChat, opens CyneTiaActivity for the
 * order, or first asks the user to add a contact. The entity map, context, dialog and result
 * callback are set once in the constructor and only read by the two listener methods. onCancel
 * only forwards true to the result callback, so the caller learns that the dialog ended but not
 * which platform was used.
 */
package app.cynetia.ui

import android.content.Context
import android.content.Intent
import app.callback.ResultCallback
import app.common.listener.TwoButtonAlertDialog
import guard.GuardState
import app.share.ShareBuilder
import app.share.ShareDialogFragment
import share.callback.ShareListener
import share.model.ShareWebObject
import app.usercenter.dialog.AddContactClickListener
import app.util2.PassengerUtils
import app.util2.showShortText
import app.wx.WeChatHolder
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.R as BaseR
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.share.platform.ShareMediaType
import com.briletia.passenger.cynetia.CyneTiaActivity
import com.briletia.passenger.cynetia.entity.ShareEntity
import com.tencent.mm.opensdk.openapi.IWXAPI

open class SharePlatformHandler : ShareListener {

    /**
     * Holds at most one entity per platform. A platform missing from this map makes
     * onShareMediaSelected return without doing anything.
     */
    val shareEntities: Map<ShareMediaType, ShareEntity>
    /**
     * Used for strings, alert dialogs and starting CyneTiaActivity. ShareTypeLauncher passes the
     * hosting activity here, so startActivity runs from an activity context.
     */
    val context: Context
    /**
     * May be null; it is only wrapped in DialogDismissCallback for the add-contact confirm button.
     */
    val dialog: ShareDialogFragment?
    val callback: ResultCallback<Boolean>?

    constructor(
        launcher: ShareTypeLauncher,
        shareEntities: Map<ShareMediaType, ShareEntity>,
        context: Context,
        dialog: ShareDialogFragment?,
        resultCallback: ResultCallback<Boolean>?
    ) {
        this.shareEntities = shareEntities
        this.context = context
        this.dialog = dialog
        this.callback = resultCallback
    }

    override fun onShareMediaSelected(type: ShareMediaType) {
        // Each guard block notifies the guard callback for a known mode, otherwise clears the callback.
        if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
        // A tap on a platform the server did not offer ends here silently. For example, if the
        // list held only shareType 1, tapping WX does nothing.
        val entity = shareEntities[type] ?: return
        if (type == ShareMediaType.WX) {
            // WeChatHolder.wxApi must be set before any WX tap; otherwise a RuntimeException
            // escapes from this listener call.
            val wxApi: IWXAPI = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
            // Without WeChat installed, the user sees a short toast and nothing else is tried, not
            // even the CyneTiaActivity flow.
            if (!wxApi.isWXAppInstalled) {
                PassengerUtils.showShortText(context.getString(R.string.pay_error_without_installed_wechat))
                return
            }
            // callType 2 shares a web link straight through WeChat; every other value opens
            // CyneTiaActivity for this order instead.
            if (entity.callType == 2) {
                val linkUrl = entity.linkUrl
                val shareObject = ShareWebObject(linkUrl, entity.linkImg)
                shareObject.title = entity.linkTitle
                shareObject.description = entity.linkContent
                // The builder is one shared instance, so platform and share object are both set on
                // every call before share() runs.
                val shareBuilder = ShareBuilder.Holder.INSTANCE
                shareBuilder.withPlatform(context, type)
                shareBuilder.setShareObject(shareObject)
                shareBuilder.share()
            } else {
                val intent = Intent(context, CyneTiaActivity::class.java)
                // The value 2 selects the WeChat flow in CyneTiaActivity and 1 selects SMS. The
                // extra key is spelled as it is read there, so keep the spelling.
                intent.putExtra("keySharePlatfrom", 2)
                intent.putExtra("keyShareOrderUuid", entity.orderUuid)
                context.startActivity(intent)
            }
        } else if (type == ShareMediaType.SMS) {
            // hasContact 0 leads to a prompt to add a contact before sharing by SMS. Any other
            // value goes straight to the SMS flow below.
            if (entity.hasContact == 0) {
                // Handed to the confirm button's AddContactClickListener and holds the share
                // dialog, which may be null.
                val inviteAction = DialogDismissCallback(dialog)
                if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
                val title = TwoButtonAlertDialog.getStringSafe(context, R.string.common_tips)
                val content = TwoButtonAlertDialog.getStringSafe(context, R.string.share_trip_tip)
                val cancelText = TwoButtonAlertDialog.getStringSafe(context, R.string.cancel)
                val confirmText = TwoButtonAlertDialog.getStringSafe(context, R.string.share_trip_add)
                TwoButtonAlertDialog(context, title, content, cancelText, confirmText).apply {
                    // 0 equals View.VISIBLE, so the tip text is shown.
                    this.setVisibility(BaseR.id.dialog_content, 0)
                    // Cancel only closes this alert with its animation; the share dialog is left
                    // as it is.
                    this.setListener(BaseR.id.dialog_cancel_button, ExSweetAlertDialog.DismissListener { it.dismissWithAnimation() })
                    this.setListener(BaseR.id.dialog_confirm_button, AddContactClickListener(inviteAction))
                    this.show()
                }
            } else {
                // Same launch as the WeChat branch, but with value 1, which selects the SMS flow.
                val intent = Intent(context, CyneTiaActivity::class.java)
                intent.putExtra("keySharePlatfrom", 1)
                intent.putExtra("keyShareOrderUuid", entity.orderUuid)
                context.startActivity(intent)
            }
        }
    }

    override fun onCancel() {
        if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
        // Reports true even though the user cancelled; with no callback the cancel has no further
        // effect.
        if (callback != null) callback.call(true)
    }
}
