/*
 * Carries the friend-list result back to the presenter's view, where refreshFriendship marks
 * conversations whose peer is a friend and then fetches their latest messages. Both outcomes are
 * logged, and nothing is forwarded once the view is gone.
 */
package app.chat.newsmessage;

import com.briletia.chat.view.activity.conversation.NewsMessagePresenter;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import app.log.CommonUtilsKt;

import java.util.List;

public class FriendListCallback implements TIMValueCallBack {
    public final NewsMessagePresenter presenter;

    public FriendListCallback(NewsMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String desc) {
        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter",
                "getFriendshipList failed code: " + code + ", desc:" + desc);
        // Null tells refreshFriendship to skip marking friends while still requesting each
        // conversation's latest message.
        if (presenter.getView() != null) {
            presenter.getView().refreshFriendship(null);
        }
    }

    @Override
    public void onSuccess(Object result) {
        List<TIMFriend> listFriends = (List<TIMFriend>) result;

        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter",
                "getFriendshipList success result:" + listFriends);
        if (presenter.getView() != null) {
            presenter.getView().refreshFriendship(listFriends);
        }
    }
}
