/*
 * Non-cancelable tip dialog, sized to dp_280 wide, that shows a push message's title and content.
 * The cancel button is wired to DismissDialogListener and the modify-destination button to
 * ModifyDestDialogListener, and both receive this dialog. The GuardState check runs twice during
 * construction and again on every show.
 */
package app.brivitia.dialog

import android.content.Context
import app.common.AppCommonUtils
import app.ongoing.express.callback.ExpressOrderCallback
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.module.brivitia.R
import guard.GuardState

/**
 * 修改目的地push推送
 */
open class PushTipsDialog(context: Context, info: PushContentInfo?,
    var listener: ExpressOrderCallback?
) : ExSweetAlertDialog(context, R.layout.modify_dest_tips_dialog) {

    init {
        setWidth(AppCommonUtils.getDimension(R.dimen.dp_280))
        // The back key and outside touches do not close the dialog, so only the two buttons can.
        setCancelable(false)
        setUseNewAnim(true)
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // With null info the title and subtitle keep whatever text the layout defines.
        if (info != null) {
            setText(R.id.main_title_tv, info.msgTitle)
            setText(R.id.sub_title_tv, info.msgContent)
        }
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        setListener(R.id.cancel_btn, DismissDialogListener(this))
        setListener(R.id.modify_dest_btn, ModifyDestDialogListener(this))
    }

    /**
     * The override only adds the GuardState check before the normal show.
     */
    override fun show() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.show()
    }
}
