/*
 * Scans the friend list returned by the IM SDK and removes stale friends. A friend in the
 * "pickride" group whose add time is older than the stored ClearFriendsTime day count is deleted
 * in both directions, and DeleteFriendsCallback logs the outcome. The owning ChatInitRouter
 * supplies the local store that the day count comes from.
 */
package app.chat.im;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.List;

import app.log.Logt;

public class FriendListCallback implements TIMValueCallBack {
    /**
     * Used only for its userLocalSource, which holds the ClearFriendsTime setting.
     */
    public final ChatInitRouter owner;

    public FriendListCallback(ChatInitRouter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module", "getFriendList err code:" + code + "desc:" + desc); //错误描述
    }

    @Override
    public void onSuccess(Object result) {
        List<TIMFriend> list = (List<TIMFriend>) result;
        Logt.d("chat_module", "getFriendList success:" + list);
        if (list == null || list.size() == 0) {
            Logt.d("chat_module", "getFriendList success return");
            return;
        }

        for (TIMFriend friend : list) {
            Logt.d("chat_module", "friend:" + friend.toString());
            List<String> groupsVal = friend.getGroupNames();
            if (groupsVal != null && groupsVal.contains("pickride")) {
                // The day count is read again for every matching friend, so all of them in one
                // pass see the stored value.
                int clearFriendsDays = owner.userLocalSource.getInt("ClearFriendsTime", 0);
                Logt.d("chat_module", "clearFriendsDays:" + clearFriendsDays);
                // A count of 0, which is also the default when the key is unset, turns clearing
                // off. This return ends the whole loop, not just the check for this friend.
                if (clearFriendsDays == 0) return;

                // The add time is in seconds and is scaled to milliseconds. With clearFriendsDays
                // 7 the limit is 604,800,000 ms, so a friend added eight days ago is deleted and
                // one added six days ago is kept.
                long time = System.currentTimeMillis() - friend.getAddTime() * 1000L;
                // 天数换算成毫秒，用long避免溢出
                if (time > clearFriendsDays * 24L * 3600 * 1000) {
                    List<String> identifies = new ArrayList<>();
                    identifies.add(friend.getIdentifier());
                    // 2: 双向删除好友
                    TIMFriendshipManager.getInstance().deleteFriends(identifies, 2,
                            new DeleteFriendsCallback(this));
                }
            }
        }
    }
}
