/*
 * Shows a delete-order popup sized to 80% of the screen width. Tapping anywhere on its content
 * always dismisses it. When a callback is set, the tap also opens a second confirmation alert
 * built from the callback's fragment. The callback is cast to TripDialogCallback, so it must be
 * one. Its listener is wrapped in DialogConfirmDelegate for the confirm button, while the cancel
 * button only dismisses the alert with animation.
 */
package app.dialog.common

import android.app.Dialog
import android.content.Context
import android.view.View
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.order.R
import app.common.ScreenUtils2
import app.common.listener.TwoButtonAlertDialog
import app.order.trip.callback.DialogConfirmDelegate
import app.order.trip.callback.TripDialogCallback
import com.briletia.passenger.base.R as BaseR

/**
 * 删除订单的弹框类
 */
class OrderDeleteDialog(context: Context) {

    val dialog: Dialog

    /**
     * Must be set before the user taps; while it is null, a tap only closes the popup.
     */
    var callback: DeleteCallback? = null

    init {
        dialog = Dialog(context, R.style.del_alert_dialog)
        val mRootView: View = View.inflate(context, R.layout.order_dialog_del, null)
        mRootView.setOnClickListener {
            dialog.dismiss()
            // A local copy lets the null check smart-cast the mutable property.
            val callback = callback
            if (callback != null) {
                // 弹出删除订单的二次确认框
                val tripCallback = callback as TripDialogCallback
                val fragment = tripCallback.fragment
                val confirmListener = tripCallback.listener
                val confirmDialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                    fragment.context!!,
                    fragment.getString(R.string.order_del_confirm_des),
                    "",
                    fragment.getString(R.string.cancel),
                    fragment.getString(R.string.btn_order_del)
                )
                confirmDialog.setListener(BaseR.id.dialog_cancel_button) { it.dismissWithAnimation() }
                confirmDialog.setListener(BaseR.id.dialog_confirm_button, DialogConfirmDelegate(confirmListener))
                confirmDialog.show()
            }
        }
        dialog.setContentView(mRootView)
        // -2 is the platform's WRAP_CONTENT value, so the height follows the content; for example,
        // a 1080px-wide screen gives an 864px-wide popup.
        dialog.window!!.setLayout((ScreenUtils2.screenWidth() * 0.8).toInt(), -2)
    }

    /**
     * Marker type with no members; the click handler casts it to TripDialogCallback to reach the
     * fragment and listener.
     */
    interface DeleteCallback
}
