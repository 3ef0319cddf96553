/*
 * Receives the result of a friend deletion started from FriendListCallback and only logs it.
 * Failures are logged with their code and description; on success the per-friend results are cast
 * but never read.
 */
package app.chat.im;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.List;

import app.log.Logt;

public class DeleteFriendsCallback implements TIMValueCallBack {

    public DeleteFriendsCallback(FriendListCallback friendListCallback) {
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module", "deleteFriends err code = " + code + ", desc = " + desc);
    }

    @Override
    public void onSuccess(Object result) {
        List<TIMFriendResult> list = (List<TIMFriendResult>) result;
        Logt.d("chat_module", "deleteFriends success");
    }
}
