/*
 * Handles the one-message fetch that refreshFriendship issues for each normal conversation. The
 * first returned message becomes that conversation's last message, and then the view's list is
 * redrawn. The entity is changed in place, so the redraw re-sorts the shared conversation list
 * using the new value.
 */
package app.chat.newsmessage;

import com.briletia.chat.entity.NormalConversationEntity;
import com.briletia.chat.view.activity.conversation.NewsMessagePresenter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import app.common.AppCommonUtils;
import app.log.CommonUtilsKt;

import java.util.List;

public class MessageCallback implements TIMValueCallBack {
    public final NewsMessagePresenter presenter;
    public final NormalConversationEntity entity;

    public MessageCallback(NewsMessagePresenter presenter, NormalConversationEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onError(int code, String msg) {
        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter",
                "getMessage error code: " + code + ", msg:" + msg);
        // Errors still trigger a redraw, so the list shows whatever data the other callbacks have
        // already filled in.
        if (presenter.getView() != null) {
            presenter.getView().refreshConversation();
        }
    }

    @Override
    public void onSuccess(Object result) {
        List<TIMMessage> timMessageList = (List<TIMMessage>) result;
        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter", "getMessage onSuccess");
        // An empty or null list leaves the previous last message untouched.
        if (timMessageList != null && timMessageList.size() > 0) {
            CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter",
                    "getMessage onSuccess listSize:" + timMessageList.size());
            entity.setLastMessage(AppCommonUtils.toChatEntity(timMessageList.get(0)));
        }
        if (presenter.getView() != null) {
            presenter.getView().refreshConversation();
        }
    }
}
