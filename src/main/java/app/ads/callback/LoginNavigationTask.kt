/*
 * Queued action that sends the user to login. execute looks up ILoginRouterService through ARouter
 * and asks it for a verify code with the given tag and fragment. The callback removes this task's
 * PopInfo from the shared PopQueue whatever result arrives, so the popup leaves the queue on
 * success and failure alike.
 */
package app.ads.callback

import androidx.fragment.app.Fragment
import app.callback.ResultCallback
import app.permission.ActionRunnable
import app.permission.PopInfo
import app.popup.PopQueue
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.business.ads.manager.BaseAdsManager
import com.briletia.passenger.service.router.ILoginRouterService
import trace.Tracer

/**
 * 跳转登录的任务
 */
open class LoginNavigationTask(
    manager: BaseAdsManager,
    val tag: String,
    val fragment: Fragment,
    val popInfo: PopInfo
) : ActionRunnable {

    override fun execute() {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        // The service is found by its interface type, and the tag and fragment are forwarded
        // unchanged to requestVerifyCode.
        ARouter.getInstance().navigation(ILoginRouterService::class.java)
            .requestVerifyCode(tag, fragment, object : ResultCallback<Any?> {
                override fun call(result: Any?) {
                    // 探针：模式命中时记录，否则清除记录器
                    if (Tracer.recorder != null) {
                        when (Tracer.mode) {
                            "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                            else -> synchronized(Tracer.lock) {
                                Tracer.recorder = null
                            }
                        }
                    }
                    // The cast accepts null or a String. Any other result type throws
                    // ClassCastException here, before the PopInfo is removed.
                    val code = result as String?
                    if (Tracer.recorder != null) {
                        when (Tracer.mode) {
                            "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                            else -> synchronized(Tracer.lock) {
                                Tracer.recorder = null
                            }
                        }
                    }
                    // 无论登录结果如何，都移出弹窗队列
                    PopQueue.getInstance().removePop(popInfo)
                }
            })
    }
}
