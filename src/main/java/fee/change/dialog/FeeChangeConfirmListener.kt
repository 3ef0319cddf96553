/*
 * Handles the confirm button for FeeChangeDialog: when a source type is set, it opens the order
 * detail screen for that order and calls handleOrderDetail on the owning detail view. In every
 * case it then finishes the dialog and tracks the click. releasePendingRequest runs first and
 * again inside the callback branch.
 */
package fee.change.dialog

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.fee.FeeChangeDialog
import app.express.detail.FeeChangeBinder
import guard.PendingRequestHolder

class FeeChangeConfirmListener(private val dialog: FeeChangeDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = dialog
        releasePendingRequest()

        // The static sourceType is sent as ORDER_ID, with sub-status 600 and car type 4; an empty
        // value skips both the navigation and the handleOrderDetail call.
        if (!TextUtils.isEmpty(FeeChangeDialog.sourceType)) {
            ARouter.getInstance()
                .build("/order_detail/home")
                .withSerializable("CAR_TYPE", CarType.getCarType(4))
                .withString("ORDER_ID", FeeChangeDialog.sourceType)
                .withInt("ORDER_SUB_STATUS", 600)
                .withTransition(R.anim.activity_scale_in_anim,
                    R.anim.activity_scale_out_anim)
                .navigation(activity)

            val callback = FeeChangeDialog.callback
            if (callback != null) {
                // The cast expects the stored callback to be a FeeChangeBinder; any other type
                // throws ClassCastException.
                val detailCallback = (callback as FeeChangeBinder).owner
                releasePendingRequest()
                val view = detailCallback.presenter.view
                if (view != null) {
                    view.handleOrderDetail()
                }
            }
        }

        // Finishing runs on both branches, after any navigation call.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Dispatches the shared pending request in states "0".."4", otherwise clears it.
    private fun releasePendingRequest() {
        val request = PendingRequestHolder.request ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> request.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.request = null
            }
        }
    }
}
