/*
 * Finishes the first step of loading conversations. When the profile lookup returns, each
 * conversation whose identifier matches a profile gets that profile as its sender and a cleared
 * self profile. Success and error both end in updateConversationView, which rebuilds the view's
 * conversation list from the kept entries, requests the friend list when any remain, and redraws.
 */
package app.chat.newsmessage;

import android.text.TextUtils;

import com.briletia.chat.entity.T3ConversationEntity;
import com.briletia.chat.view.activity.conversation.NewsMessagePresenter;
import com.briletia.chat.view.activity.conversation.T3ConversionItemInfo;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.log.CommonUtilsKt;

import java.util.List;

public class UsersProfileCallback implements TIMValueCallBack {
    public final NewsMessagePresenter presenter;
    /**
     * Conversation entities built by initData, in SDK order; the list is untyped, so each use
     * casts to T3ConversationEntity.
     */
    public final List list;

    public UsersProfileCallback(NewsMessagePresenter presenter, List list) {
        this.presenter = presenter;
        this.list = list;
    }

    public final void updateConversationView() {
        if (presenter.getView() != null) {
            NewsMessageFragment view = presenter.getView();
            CommonUtilsKt.logDefault("chat_module_NewsMessageFragment", "initConversation:" + list);
            // Clearing first makes this a full rebuild rather than an append.
            view.conversations.clear();
            for (T3ConversationEntity conversation : (List<T3ConversationEntity>) list) {
                // 只保留 type 序号为 1 的会话
                if (conversation.type.ordinal() != 1) {
                    continue;
                }
                view.conversations.add(conversation);
            }
            // With no kept conversations the friend request is skipped, so refreshFriendship and
            // the message fetches never run and the view shows the empty state.
            if (view.conversations.size() > 0) {
                CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter", "getFriendshipList");
                TIMFriendshipManager.getInstance().getFriendList(new FriendListCallback(view.presenter));
            }
            view.refreshConversation();
        }
    }

    @Override
    public void onError(int code, String msg) {
        CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter",
                "getConversationList getUsersProfile onError code:" + code + ", msg:" + msg);
        updateConversationView();
    }

    @Override
    public void onSuccess(Object result) {

        List<TIMUserProfile> timUserProfiles = (List<TIMUserProfile>) result;
        // A null or empty result falls through to the same rebuild as an error, leaving
        // conversations without sender profiles.
        if (timUserProfiles != null && timUserProfiles.size() > 0) {
            CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter",
                    "getConversationList getUsersProfile onSuccess listSize:"
                            + timUserProfiles.size());
            // Nested scan: each conversation stops at its first profile with an equal identifier.
            // For example, identify "a" against profiles b, a matches on the second and breaks.
            for (int i = 0; i < list.size(); i++) {
                T3ConversationEntity conversation = (T3ConversationEntity) list.get(i);
                if (conversation != null) {
                    for (int j = 0; j < timUserProfiles.size(); j++) {
                        TIMUserProfile timUserProfile = timUserProfiles.get(j);
                        if (timUserProfile != null
                                && !TextUtils.isEmpty(conversation.getIdentify())
                                && conversation.getIdentify().equals(timUserProfile.getIdentifier())) {
                            T3ConversionItemInfo item = conversation.getConversionItemInfo();
                            // Reuses existing item info so its other fields survive; only the
                            // sender and self profiles are overwritten.
                            if (item == null) {
                                item = new T3ConversionItemInfo();
                            }
                            item.setSenderProfile(timUserProfile);
                            // 重置这个值
                            item.setSelfProfile(null);
                            conversation.setConversionItemInfo(item);
                            break;
                        }
                    }
                }
            }

            updateConversationView();
        } else {
            CommonUtilsKt.logDefault("chat_module_NewsMessagePresenter",
                    "getConversationList getUsersProfile onSuccess return");
            updateConversationView();
        }
    }
}
