/*
 * Registered with ARouter at /enterprise/service, this class implements the enterprise router
 * service. Its init does no setup beyond the GuardState check. Each NoticeEvent it receives is
 * posted again through Router, wrapped in a RouterBody tagged enterprise_notice and addressed to
 * the IEnterpriseArouterService class.
 */
package app.enterprise.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.passenger.base.entity.event.NoticeEvent
import com.briletia.passenger.baselib.router.IEnterpriseArouterService
import app.router.Router
import app.router.RouterBody
import guard.GuardState

/**
 * 企业交互路由管理
 */
@Route(path = "/enterprise/service")
open class EnterpriseRouterService : IEnterpriseArouterService {

    override fun init(context: Context) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    // In modes "0" to "4", init returns right after reporting. Otherwise it clears
                    // the callback and then reaches the end of the method. Both paths leave init
                    // with nothing more to do.
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }

    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The original event object goes inside the body unchanged. Receivers tell it apart by the
        // enterprise_notice tag and the interface class used as the target.
        Router.post(
            IEnterpriseArouterService::class.java,
            RouterBody("enterprise_notice", noticeEvent)
        )
    }
}
