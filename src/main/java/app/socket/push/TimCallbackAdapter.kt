/*
 * Base TIMCallBack whose onError only runs the Guard hook check, while onSuccess also marks the
 * PushToken singleton as reported. It is open so subclasses can override either callback.
 */
package app.socket.push

import app.push.xg.PushToken
import com.tencent.imsdk.TIMCallBack
import guard.Guard

/**
 * TIM 回调适配器
 */
open class TimCallbackAdapter : TIMCallBack {

    override fun onError(code: Int, desc: String?) {
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
    }

    override fun onSuccess() {
        if (Guard.hook != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.hook.report(arrayOf(1))
                else -> synchronized(Guard.lock) { Guard.hook = null }
            }
        }
        // 标记已上报 token
        PushToken.getInstance()
        // Only onSuccess sets this flag, so an error leaves the previous value of reported
        // unchanged.
        PushToken.InstanceHolder.instance.reported = true
    }
}
