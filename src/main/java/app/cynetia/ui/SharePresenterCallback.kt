/*
 * Receives the result of a WeChat friend share request and hands successful data to the
 * presenter's view. Every callback runs the guard check first, and onError logs the message under
 * the SHARE tag. onSuccess forwards only when the code is 200 and the presenter still has a view.
 * Any other code goes through onError, so a failed request and a non-200 reply are logged the same
 * way.
 */
package app.cynetia.ui

import guard.GuardState
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.cynetia.CyneTiaPresenter
import com.briletia.passenger.cynetia.entity.ShareWechatFriendEntity

class SharePresenterCallback(val presenter: CyneTiaPresenter) : NetCallback<ShareWechatFriendEntity> {
    // Each guard block notifies the guard callback for a known mode, otherwise clears the callback.
    override fun onStart(tag: String) { if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } } }
    override fun onComplete(tag: String) { if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } } }
    override fun onError(tag: String, code: Int, msg: String) { if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }; logDefault("SHARE", msg) }
    override fun onSuccess(tag: String, code: Int, data: ShareWechatFriendEntity?, msg: String) {
        if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
        val entity = data as ShareWechatFriendEntity?
        if (GuardState.callback != null) { val mode = GuardState.mode; if (mode != null && mode in setOf("0","1","2","3","4")) GuardState.callback?.onStateChanged(arrayOf(1)) else synchronized(GuardState.lock) { GuardState.callback = null } }
        // With no attached view the result is dropped and nothing is logged.
        val view = presenter.view ?: return
        // The data may be null and is passed on unchanged together with the fixed value 2.
        if (code == 200) view.shareWechatFriend(2, entity) else onError(tag, code, msg)
    }
}
