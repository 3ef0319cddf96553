/*
 * Looks for a given identifier in the friend list returned by the IM SDK. On a match it requests
 * that user's profile and hands the received message and context on to MessageTipsCallback, which
 * shows the in-app tip. The identifier, message and context are set once in the constructor and
 * passed forward unchanged.
 */
package app.chat.im;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.List;

import app.log.Logt;

public class FriendProfileCallback implements TIMValueCallBack {
    public final String identify;
    public final ChatInitRouter owner;
    public final TIMMessage message;
    public final Context context;

    public FriendProfileCallback(ChatInitRouter owner, String identify, Context context, TIMMessage message) {
        this.owner = owner;
        this.identify = identify;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onError(int code, String desc) {
        Logt.d("chat_module", "getFriendList err code:" + code + " desc:" + desc); //错误描述
    }

    @Override
    public void onSuccess(Object result) {
        List<TIMFriend> list = (List<TIMFriend>) result;
        Logt.d("chat_module", "getFriendList success:" + list);
        if (list == null || list.size() == 0) {
            Logt.d("chat_module", "getFriendList success return");
            return;
        }

        // Each entry whose identifier equals identify starts its own profile request, so a
        // repeated entry would request the profile more than once.
        for (int i = 0; i < list.size(); i++) {
            final TIMFriend friend = list.get(i);
            Logt.d("chat_module", "friend:" + friend);

            // An empty or null identify never matches, so no profile is requested for it.
            if (friend != null && !TextUtils.isEmpty(identify) && identify.equals(friend.getIdentifier())) {
                getUserProfileByIdentify(context, identify);
            }
        }
    }

    private void getUserProfileByIdentify(Context context, String identify) {
        // MessageTipsCallback needs the context to build and show the tip, so no profile request
        // is made without one.
        if (context == null) {
            Logt.d("chat_module", "getUserProfileByIdentify return");
            return;
        }
        Logt.d("chat_module", "getUserProfileByIdentify identify:" + identify);
        // Only one identifier is requested, which is why MessageTipsCallback reads just the first
        // profile.
        List<String> users = new ArrayList<>();
        users.add(identify);
        TIMFriendshipManager.getInstance().getUsersProfile(users, true,
                new MessageTipsCallback(owner, message, context)); //获取好友资料
    }
}
