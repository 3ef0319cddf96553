/*
 * Adapts a TIMConversation from the IM SDK to the conversation-list entity, taking its type and
 * peer id at construction. The list summary and time come from a draft, from the last message
 * given through setLastMessage, or from both; the newer one wins, and a tie goes to the message.
 * The display name is cached in the inherited name field and refreshed from the sender profile of
 * the attached item info. Unread count and read marking go straight to the SDK conversation.
 */
package com.briletia.chat.entity;

import android.content.Context;
import android.text.TextUtils;

import com.briletia.chat.R;
import com.briletia.chat.view.activity.conversation.T3ConversionItemInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import f.j.init.AppContext;
import app.util.CommonHelper;

import org.jetbrains.annotations.NotNull;

public class NormalConversationEntity extends T3ConversationEntity {
    private TIMConversation conversation;
    private ChatMessageEntity lastMessage;

    /**
     * The conversation must be non-null here; its type and peer feed the inherited equals and
     * hashCode.
     */
    public NormalConversationEntity(TIMConversation conversation) {
        this.conversation = conversation;
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
    }

    @Override
    public int getAvatar() {
        // C2C and group chats map to the same default avatar; any other type returns 0 rather than
        // a drawable id.
        if (type == TIMConversationType.C2C) {
            //单聊
            return R.drawable.common_default_avatar;
        } else if (type == TIMConversationType.Group) {
            //群聊
            return R.drawable.common_default_avatar;
        } else {
            return 0;
        }
    }

    @Override
    public TIMConversation getConversation() {
        return conversation;
    }

    @Override
    public T3ConversionItemInfo getConversionItemInfo() {
        return conversionItemInfo;
    }

    @Override
    public String getLastMessageSummary() {
        // Draft against last message, for example: a message timestamp of 1000 and a draft
        // timestamp of 990 show the message summary, while a draft at 1005 shows the draft label
        // followed by the draft text's summary.
        if (conversation.hasDraft()) {
            T3TextMessageEntity textMessageEntity = new T3TextMessageEntity(conversation.getDraft());
            if (null != lastMessage && lastMessage.getMessage().timestamp() >= conversation.getDraft().getTimestamp()) {
                return lastMessage.getSummary();
            } else {
                return AppContext.getInstance().getString(R.string.conversation_draft) + textMessageEntity.getSummary();
            }
        }
        if (null == lastMessage) {
            return "";
        }
        // Custom messages skip the read or unread tag; other messages get one based on
        // TIMMessage.isRead, and a null TIMMessage counts as unread.
        if (lastMessage instanceof CustomMessageEntity) {
            return lastMessage.getSummary();
        }
        TIMMessage timMessage = lastMessage.getMessage();
        if (timMessage != null && timMessage.isRead())
            return CommonHelper.newStringBuilder("[已读] ").append(lastMessage.getSummary()).toString();
        else
            return CommonHelper.newStringBuilder("[未读] ").append(lastMessage.getSummary()).toString();
    }

    @Override
    public String getLastMsgType() {
        // 消息的业务类型
        return null;
    }

    @Override
    public long getLastMessageTime() {
        // Makes the same choice as getLastMessageSummary, so the time matches the summary shown;
        // with no draft and no last message it returns 0.
        if (conversation.hasDraft()) {
            if (null != lastMessage
                && lastMessage.getMessage().timestamp() >= conversation.getDraft().getTimestamp()) {
                return lastMessage.getMessage().timestamp();
            } else {
                return conversation.getDraft().getTimestamp();
            }
        }
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public String getName() {
        // Without item info or a sender profile, the cached name is returned unchanged, which
        // stays null until setName is called.
        if ((null == conversionItemInfo)
            || (conversionItemInfo.getSenderProfile() == null)) { return name; }

        TIMUserProfile profile = conversionItemInfo.getSenderProfile();
        if (null != profile) {
            String nicknameTemp = profile.getNickName();
            if (!TextUtils.isEmpty(nicknameTemp)) {
                name = nicknameTemp;
            } else {
                // A blank nickname is replaced by a fixed label, which overwrites any earlier
                // name.
                name = "师傅";
            }
        }
        return name;
    }

    @Override
    public void readAllMessage() {
        if (conversation != null) {
            // Null is passed as the message argument, and both callback handlers do nothing, so
            // the caller learns nothing about the outcome.
            conversation.setReadMessage(null, new TIMCallBack() {

                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    public void setLastMessage(ChatMessageEntity message) {
        lastMessage = message;
    }

    @Override
    public long getUnreadNum() {
        if (null == conversation) { return 0; }

        // Read from the SDK on each call, not cached.
        return conversation.getUnreadMessageNum();
    }

    @NotNull
    @Override
    public String toString() {
        return CommonHelper.newStringBuilder("NormalConversationEntity{")
            .append(getIdentify())
            .append('}').toString();
    }

    @Override
    public void navToDetail(Context context) {
    }
}
