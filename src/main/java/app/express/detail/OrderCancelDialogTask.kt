/*
 * Runnable posted to the UI thread that shows a confirmation dialog built from a socket push's
 * title and content. It attaches a FinishDialogListener to the dialog's confirm button. It takes
 * the fragment from the presenter and needs that fragment's activity to build the dialog.
 */
package app.express.detail

import android.text.TextUtils
import app.common.dialog.ConfirmDialog
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.baselib.data.entity.SocketDataEntity
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import com.briletia.passenger.base.R as BaseR

class OrderCancelDialogTask(
    private val presenter: DalraVanPresenter,
    private val entity: SocketDataEntity,
) : Runnable {
    override fun run() {
        // Report to the runtime probe, or drop it when its mode is unknown
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        // presenter.view is asserted non-null, so a missing view throws NullPointerException here
        // before any dialog work.
        val fragment = presenter.view!!
        val title = entity.title
        val content = entity.content
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        val activity = fragment.activity
        // The dialog is built only when the fragment has an activity and both title and content
        // are non-empty. Otherwise run returns without showing anything.
        val confirmDialog: ExSweetAlertDialog = if (activity != null
            && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
        ) {
            ConfirmDialog(
                activity,
                title,
                content,
                fragment.getString(R.string.confirm)
            )
        } else {
            return
        }
        // The listener is bound to the confirm button id from the base resources and receives the
        // same fragment and activity used to build the dialog.
        confirmDialog.setListener(BaseR.id.dialog_confirm_button, FinishDialogListener(fragment, activity))
        confirmDialog.show()
    }
}
