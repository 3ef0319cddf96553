/*
 * Gives PromotionDialogFragment the page ids it targets by reading marketViewLocation from the
 * held AdsManager after the Tracer probe.
 */
package app.ads.callback

import ad.popup.PromotionDialogFragment
import com.briletia.passenger.business.ads.manager.AdsManager
import trace.Tracer

/**
 * 广告页面IDs提供者
 *
 * 用于 PromotionDialogFragment 获取目标页面ID
 */
class AdsPageIdsProvider(
    val manager: AdsManager
) : PromotionDialogFragment.TargetLocationProvider {

    override fun getPageIds(): IntArray? {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        // The result can be null, as the return type allows, and is handed on as the manager holds
        // it.
        return manager.marketViewLocation
    }
}
