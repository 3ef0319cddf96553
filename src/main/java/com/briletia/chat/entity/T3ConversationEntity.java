/*
 * Base class for conversation-list entries, extended by both the SDK-backed and the
 * service-reminder conversations. Identity is the pair of identify and type, used by equals and
 * hashCode. compareTo puts newer last-message times first and places entries after a service
 * entry. Subclasses supply the avatar, name, summary, time, unread count and actions.
 */
package com.briletia.chat.entity;

import android.content.Context;

import com.briletia.chat.view.activity.conversation.T3ConversionItemInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

/**
 * A raw Comparable, so compareTo takes Object and throws ClassCastException for any argument that
 * is neither a NormalConversationEntity nor a ServiceConversationEntity.
 */
public abstract class T3ConversationEntity implements Comparable {

    public String identify; //会话唯一标识
    public String name; //显示名称
    public TIMConversationType type; // 会话类型：单聊、群组、系统
    private boolean isNow; // 是否是当前的聊天
    public T3ConversionItemInfo conversionItemInfo;

    public abstract TIMConversation getConversation();

    public abstract T3ConversionItemInfo getConversionItemInfo();

    public abstract int getAvatar(); // 头像

    public abstract String getName(); // 显示的名称

    public abstract long getLastMessageTime(); // 最后一条消息的时间

    public abstract String getLastMessageSummary(); // 最后一条消息的摘要

    public abstract String getLastMsgType();//最后一条消息的业务类型

    public abstract void navToDetail(Context context); //跳转界面

    public abstract void readAllMessage(); //全部标记已读

    public abstract long getUnreadNum(); //未读数

    public String getIdentify() {
        return identify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNow() {
        return isNow;
    }

    public void setNow(boolean now) {
        isNow = now;
    }

    public void setConversionItemInfo(T3ConversionItemInfo conversionItemInfo) {
        this.conversionItemInfo = conversionItemInfo;
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof NormalConversationEntity) {
            NormalConversationEntity another = (NormalConversationEntity) o;
            // Sorts by descending time. For example, if the other entry's time is 500 and this
            // one's is 400, cha is 100 and 1 is returned, placing this entry after it. The
            // difference stays in long, and only its sign is returned.
            long cha = another.getLastMessageTime() - getLastMessageTime();
            if (cha > 0) {
                return 1;
            } else if (cha < 0) {
                return -1;
            } else {
                return 0;
            }
        } else if (o instanceof ServiceConversationEntity) {
            // Any entry compared against a service entry sorts after it, so the service reminder
            // comes first.
            return 1;
        }
        throw new ClassCastException();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        T3ConversationEntity that = (T3ConversationEntity) o;
        // identify and type must be non-null here and in hashCode, or they throw a
        // NullPointerException; both shown subclasses set them in their constructors.
        return identify.equals(that.identify) && type == that.type;
    }

    @Override
    public int hashCode() {
        int result = identify.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }


}
