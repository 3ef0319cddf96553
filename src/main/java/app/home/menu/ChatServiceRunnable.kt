/*
 * Opens the chat screens from the menu. It resolves the chat router service through ARouter once
 * and caches it on the MenuFragment. It then opens the chat list, followed by a conversation using
 * the uuid and signature of the user stored in the fragment's menu data.
 */
package app.home.menu

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.service.router.IChatRouterService
import guard.PendingRequestHolder

class ChatServiceRunnable(val presenter: MenuFragment) : Runnable {
    override fun run() {
        PendingRequestHolder.unBlockAndReturn()
        if (presenter.chatRouter == null) {
            presenter.chatRouter =
                ARouter.getInstance().navigation(IChatRouterService::class.java)
        }
        // If ARouter finds no chat service, the run does nothing.
        if (presenter.chatRouter != null) {
            presenter.chatRouter!!.openChatList(
                presenter.getActivity()
            )
            if (presenter.menuData != null) {
                val entity: PassengerEntity? =
                    presenter.menuData!!.getObject<PassengerEntity>(
                        "UserLocalSource#USER_INFO",
                        PassengerEntity::class.java
                    )
                if (entity != null) {
                    presenter.chatRouter!!.openChatConversation(
                        presenter.getActivity(),
                        entity.uuid,
                        entity.imSig
                    )
                    // Returning here skips the fallback below, which opens a conversation with
                    // empty ids when there is no menu data or no stored user.
                    return
                }
            }
            presenter.chatRouter!!.openChatConversation(
                presenter.getActivity(),
                "", ""
            )
        }
    }
}
