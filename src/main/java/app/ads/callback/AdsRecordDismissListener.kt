/*
 * Handles an ads popup closing when a PopInfo entry was queued for it. After the Tracer probe, it
 * removes that entry from the shared PopQueue and clears the manager's popupDialog.
 */
package app.ads.callback

import app.base.dialog.BaseMvpDialogFragment
import app.permission.PopInfo
import app.popup.PopQueue
import com.briletia.passenger.business.ads.manager.BaseAdsManager
import trace.Tracer

/**
 * 广告弹窗关闭监听器
 */
class AdsRecordDismissListener(
    val manager: BaseAdsManager,
    val popInfo: PopInfo
) : BaseMvpDialogFragment.DismissListener {

    override fun onDismiss() {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        // Unlike AdsDismissListener, this removes the exact PopInfo it was built with rather than
        // a record keyed by pop type.
        PopQueue.getInstance().removePop(popInfo)
        manager.popupDialog = null
    }
}
