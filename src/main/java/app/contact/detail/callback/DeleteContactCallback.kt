/*
 * Handles the result of the contact-delete request. Every method begins with the entry check, and
 * only onSuccess and onError act beyond it. A success counts only when the code is 200 and the
 * presenter still has a view, and then the view is told the contact was deleted. Any other success
 * result is routed into onError, which passes the message to the view's requestFail.
 */
package app.contact.detail.callback

import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailPresenter
import app.net.callback.NetCallback
import hook.MethodHook

/**
 * 删除联系人回调
 */
class DeleteContactCallback(private val presenter: T3ContactDetailPresenter) :
    NetCallback<String> {
    override fun onStart(s: String) {
        // 入口钩子：模式为 "0"~"4" 时通知监听，否则清除监听
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
    }
    override fun onComplete(s: String) {
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
    }

    override fun onError(s: String, code: Int, msg: String) {
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        // The ?. call skips the failure report when the presenter no longer has a view.
        presenter.view?.requestFail(msg)
    }

    override fun onSuccess(s: String, code: Int, o: String?, msg: String) {
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        val resp = o as String?
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        // Example: code 200 with a view present calls delContactSuccess. Code 500, or code 200
        // after the view is gone, falls through to onError, where a missing view means nothing is
        // shown.
        if ((code == 200) && (presenter.view != null)) {
            presenter.view?.delContactSuccess()
        } else {
            onError(s, code, msg)
        }
    }
}
