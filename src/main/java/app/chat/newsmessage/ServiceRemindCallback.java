/*
 * Handles the service-notice page request from initData. On code 200 with at least one notice, it
 * appends the view's service entry to the conversation list, copies the first notice's subtitle
 * and creation time into it, and redraws. Start, completion, errors and empty results leave the
 * view untouched.
 */
package app.chat.newsmessage;

import com.briletia.chat.entity.T3ServiceRemindEntity;
import com.briletia.chat.view.activity.conversation.NewsMessagePresenter;

import app.net.callback.NetCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServiceRemindCallback implements NetCallback<T3ServiceRemindEntity> {
    public final NewsMessagePresenter presenter;

    public ServiceRemindCallback(NewsMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete(@NotNull String tag) {
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String msg) {
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, T3ServiceRemindEntity serviceRemind, String msg) {
        // Other codes are ignored, so a failed request leaves the service entry out of the list.
        if (code == 200 && presenter.getView() != null) {
            NewsMessageFragment view = presenter.getView();
            if (serviceRemind != null && serviceRemind.getList() != null && serviceRemind.getList().size() > 0) {
                view.conversations.add(view.serviceConversation);
                view.serviceConversation.setLastMessageStr(
                        serviceRemind.getList().get(0).getNoticeSubTitle());
                view.serviceConversation.setLastMessageTime(
                        serviceRemind.getList().get(0).getCreateTime());
                view.refreshConversation();
            }
        }
    }

    @Override
    public void onStart(@NotNull String tag) {
    }
}
