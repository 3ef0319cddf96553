/*
 * Runs the pending-request step, then asks ARouter for the IChatRouterService provider and opens
 * the chat window from the host fragment's activity.
 */
package app.home.controls.view

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.router.IChatRouterService
import guard.PendingRequestHolder

/**
 * 路由到聊天窗口
 */
class ChatRouteRunnable(private val host: HomeControlsFragment) : Runnable {

    override fun run() {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // If no provider comes back, nothing opens; host.activity is passed even when it is null.
        val router = ARouter.getInstance().navigation(IChatRouterService::class.java)
        router?.showChatWindow(host.activity)
    }
}
