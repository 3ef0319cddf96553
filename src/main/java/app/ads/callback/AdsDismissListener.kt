/*
 * Reacts to an ads popup closing. After the Tracer probe, it drops the marketing pop record from
 * the shared PopQueue and clears the manager's popupDialog, so the manager no longer holds the
 * closed dialog.
 */
package app.ads.callback

import app.base.dialog.BaseMvpDialogFragment
import app.popup.PopQueue
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.business.ads.manager.AdsManager
import trace.Tracer

/**
 * 广告弹窗 dismiss 监听器
 *
 * 用于处理广告弹窗关闭时的逻辑
 */
class AdsDismissListener(
    val manager: AdsManager
) : BaseMvpDialogFragment.DismissListener {

    override fun onDismiss() {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            // Only modes "0" through "4" record. Any other mode clears the recorder under
            // Tracer.lock, so later probes skip their work.
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        // The record key is built from the ordinal of POP_TYPE_MARKETING and the fixed value 60,
        // which are passed to removeRecord unchanged.
        PopQueue.getInstance().removeRecord(T3PopStrategyType.POP_TYPE_MARKETING.ordinal, 60)
        manager.popupDialog = null
    }
}
