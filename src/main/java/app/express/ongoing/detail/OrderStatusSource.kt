package app.express.ongoing.detail

import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the unread message count of the chat with the given driver, then completes.
 */
class OrderStatusSource(private val driverUuid: String) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, driverUuid)
        emitter.onNext(conversation?.unreadMessageNum ?: 0L)
        emitter.onComplete()
    }
}
