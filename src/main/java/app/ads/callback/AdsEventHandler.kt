/*
 * Feeds ads popup events back to AdsManager. createBinding supplies no binding object. onBindData
 * reports every action, and for a dismiss by a logged-in user it also reports a popup show with
 * the extra payload. Both methods run the Tracer probe first.
 */
package app.ads.callback

import app.callback2.ServiceRouter
import app.log.logDefault
import com.briletia.passenger.business.ads.manager.AdsManager
import trace.Tracer

/**
 * 广告弹窗事件处理器
 *
 * 处理广告弹窗的关闭等事件
 */
open class AdsEventHandler(
    val manager: AdsManager
) : DataBinder<Any?, Any?> {

    /**
     * This always returns null after the probe, so callers get no binding object from this
     * handler.
     */
    override fun createBinding(popupKey: String?, action: String?): Any? {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        return null
    }

    override fun onBindData(popupKey: String?, action: String?, extra: Any?) {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        // A dismiss first logs the login state. It then reports the show only when ServiceRouter
        // says the user is logged in. Every action, dismiss or not, still reaches
        // reportPopupAction below.
        if (action == "dismiss") {
            logDefault("AdsManager", "showRightDialog, dismiss，isLogin ：${ServiceRouter.isLoggedIn()}")
            if (ServiceRouter.isLoggedIn()) {
                manager.reportPopupShow(popupKey, action, extra)
            }
        }
        manager.reportPopupAction(popupKey, action)
    }
}
