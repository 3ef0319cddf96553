/*
 * Click handler for the more button of OnGoingOperateView. It copies the view's operation type
 * list and takes the entries from index 4 onward. It shows those entries in a MoreOperateDialog
 * together with the shared operateEntityMap and the view itself. The first four entries never
 * reach the dialog.
 */
package app.ongoing.express.video

import android.view.View
import app.brivitia.dialog.MoreOperateDialog
import app.common.AppCommonUtils
import app.log.logDefault
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingOperateView
import guard.GuardState

class MoreOperateClickListener(@JvmField val operateView: OnGoingOperateView) :
    View.OnClickListener {

    override fun onClick(v: View) {
        checkGuard()
        checkGuard()
        logDefault(operateView.getLogTag(), "click more btn, show OnGoingMoreOperateDialog.")
        // Copying into a new ArrayList means the slice taken below is a view of this copy, not of
        // operateTypeList itself.
        val operateList = ArrayList(operateView.operateTypeList)
        // With six operations, fromIndex 4 and toIndex 6 select the fifth and sixth entries.
        val moreList = AppCommonUtils.subListSafe(operateList, 4, AppCommonUtils.sizeOf(operateList))
        // No dialog is shown without a context or when the slice is empty, but the click is still
        // tracked below.
        if (operateView.context != null && AppCommonUtils.isNotEmpty(moreList)) {
            val dialog = MoreOperateDialog(
                operateView.context,
                moreList, OnGoingOperateView.operateEntityMap, operateView
            )
            dialog.show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

// 守护状态检查: 模式为 "0"~"4" 时通知回调, 否则清空回调
private fun checkGuard() {
    val callback = GuardState.callback ?: return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> callback.onCheck(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
