/*
 * Tencent IM value callback that sets presenter.isTripActive. The flag becomes true only if the
 * returned list holds a TIMFriend whose identifier equals the stored one. A null or empty list
 * gives false. Error 40002 also sets false, while other errors leave the flag as it was.
 */
package app.chat.popup.action;

import com.briletia.chat.view.activity.chat.T3ChatPresenter;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.List;

public class FriendCheckCallback implements TIMValueCallBack {
    public final T3ChatPresenter presenter;
    public final String identifier;

    public FriendCheckCallback(T3ChatPresenter presenter, String identifier) {
        this.presenter = presenter;
        this.identifier = identifier;
    }

    @Override
    public void onError(int code, String msg) {
        if (40002 == code) {
            presenter.isTripActive = (false);
        }
    }

    @Override
    public void onSuccess(Object result) {
        List friends = (List) result;
        boolean isActive = false;
        if (friends != null && friends.size() != 0) {
            for (int i = 0; i < friends.size(); ++i) {
                // Null entries are skipped. A null identifier would throw here on the first
                // non-null entry.
                if (friends.get(i) != null && identifier.equals(((TIMFriend) (friends.get(i))).getIdentifier())) {
                    isActive = true;
                    // Stops at the first match, since one matching friend is enough.
                    break;
                }
            }
        }

        presenter.isTripActive = (isActive);
    }
}
