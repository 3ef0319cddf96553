/*
 * Handles the network call that loads the common-phrase list. Code 200 passes the entity to the
 * activity's success handler. Any other code goes through this class's onError, which shows the
 * generic network-error toast. Start and complete do nothing, and a missing view makes every step
 * a no-op.
 */
package app.chat.popup.action;

import androidx.annotation.Nullable;

import com.briletia.chat.R;
import com.briletia.chat.entity.ChatListEntity;
import com.briletia.chat.entity.T3CommonLanguageEntity;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.chat.view.activity.chat.T3ChatPresenter;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;

public class LanguageListCallback implements NetCallback<ChatListEntity<T3CommonLanguageEntity>> {
    public final T3ChatPresenter presenter;

    public LanguageListCallback(T3ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String url) {
    }

    @Override
    public void onError(@NotNull String url, int code, @Nullable String message) {
        if (presenter.getView() != null) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, presenter.getView().getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(@NotNull String url, int code, ChatListEntity<T3CommonLanguageEntity> data, String message) {
        // Stored as a raw ChatListEntity, so the element type is not checked when it is passed on.
        ChatListEntity entity = data;
        if (presenter.getView() != null) {
            // The view is cast to T3ChatActivity, so a view of any other type throws
            // ClassCastException here.
            if (code == 200) {
                ((T3ChatActivity) presenter.getView()).onGetCommonLanguageSuccess(entity);
            } else {
                // A bad code is shown as a network error, not with the server message.
                onError(url, code, message);
            }
        }
    }

    @Override
    public void onComplete(@NotNull String url) {
    }
}
