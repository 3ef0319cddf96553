/*
 * Confirms undoing an approval request from the cancel dialog. It reaches the fragment through the
 * dialog's EmptyViewCallback and takes the approval id from it. When the id is non-empty, it posts
 * an undo request through the enterprise API, and CancelApplyCallback receives the result along
 * with the fragment's presenter. The dialog is dismissed and the click tracked whether or not a
 * request was sent.
 */
package applydetail

import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.enterprise.user.applydetail.ApplyDetailPresenter
import guard.PendingRequestHolder
import app.common.AppCommonUtils

/**
 * 撤销申请
 */
class UndoApproveClickListener(private val dialog: CancelDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // 模式为 0-4 时上报，否则清空状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (dialog.listener != null) {
            val callback = dialog.listener as EmptyViewCallback
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // TextUtils.isEmpty is true for both null and an empty string, so no request is sent
            // without an id; the id is then fetched a second time for the request body.
            if (!TextUtils.isEmpty(ApplyDetailFragment.fetchUuid(callback.callback))) {
                val presenter: ApplyDetailPresenter = callback.callback.presenter
                val actionApproveId = ApplyDetailFragment.fetchUuid(callback.callback)
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
                // The request is built in the presenter's network group and carries the id under
                // the key actionApproveId.
                val netMap = ModelNetMap("enterprise/v1/charter/actionApprove/undo",
                    presenter.netGroup)
                netMap.put("actionApproveId", actionApproveId)
                AppCommonUtils.getEnterpriseApi().request(netMap, CancelApplyCallback(presenter))
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
