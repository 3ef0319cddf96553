/*
 * Loads the chat limit data. Only onSuccess acts, and only with code 200, passing the entity to
 * the view. Start, error and complete do nothing, so a failed request or a code other than 200
 * leaves the view untouched.
 */
package app.chat.popup.action;

import androidx.annotation.Nullable;

import com.briletia.chat.entity.ChatLimitEntity;
import com.briletia.chat.view.activity.chat.T3ChatPresenter;

import app.net.callback.NetCallback;

import org.jetbrains.annotations.NotNull;

public class ChatLimitCallback implements NetCallback<ChatLimitEntity> {
    public final T3ChatPresenter presenter;

    public ChatLimitCallback(T3ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String url) {
    }

    @Override
    public void onError(@NotNull String url, int code, @Nullable String message) {
    }

    @Override
    public void onSuccess(@NotNull String url, int code, ChatLimitEntity data, String message) {
        // Skips the update when the presenter has no view.
        if (presenter.getView() != null) {
            if (code == 200) {
                presenter.getView().onGetChatLogicSuccess(data);
            }
        }
    }

    @Override
    public void onComplete(@NotNull String url) {
    }
}
