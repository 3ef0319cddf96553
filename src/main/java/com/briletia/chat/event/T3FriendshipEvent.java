/*
 * Exposes one shared friendship listener, created when the class loads and reached through
 * getInstance; the private constructor keeps callers from making others. Because it extends
 * Observable, code elsewhere can register observers on that single instance.
 */
package com.briletia.chat.event;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo;
import com.tencent.imsdk.friendship.TIMFriendshipListener;

import java.util.List;
import java.util.Observable;

public class T3FriendshipEvent extends Observable implements TIMFriendshipListener {
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static T3FriendshipEvent instance = new T3FriendshipEvent();

    private T3FriendshipEvent() {
    }

    @Override
    public void onFriendProfileUpdate(List<TIMSNSChangeInfo> list) {
    }

    @Override
    public void onDelFriends(List<String> list) {
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return null;
    }

    @Override
    public void onAddFriendReqs(List<TIMFriendPendencyInfo> list) {
    }

    @Override
    public void onAddFriends(List<String> list) {
    }

    public static T3FriendshipEvent getInstance() {
        return instance;
    }
}
