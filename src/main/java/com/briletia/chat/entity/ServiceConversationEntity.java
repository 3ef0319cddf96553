/*
 * Provides a fixed list entry for service reminders, with no SDK conversation behind it. Its
 * identity is a constant id with the Invalid conversation type. Its summary and time are whatever
 * callers last pushed through the two setters. Navigation, read marking and unread counting do
 * nothing, and the conversation and item-info getters return null.
 */
package com.briletia.chat.entity;

import android.content.Context;
import android.text.TextUtils;

import com.briletia.chat.R;
import com.briletia.chat.view.activity.conversation.T3ConversionItemInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import app.util.CommonHelper;

public class ServiceConversationEntity extends T3ConversationEntity {
    private long lastMessageTime;
    private String lastMessageStr;

    public ServiceConversationEntity() {
        // The constant id plus the Invalid type make any two instances equal under the inherited
        // equals and give them the same hash code.
        identify = "t3_service_remind";
        type = TIMConversationType.Invalid;
        lastMessageStr="";
    }

    @Override
    public int getAvatar() {
        return R.drawable.icon_service_remind;
    }

    @Override
    public TIMConversation getConversation() {
        return null;
    }

    @Override
    public T3ConversionItemInfo getConversionItemInfo() {
        return null;
    }

    @Override
    public String getLastMessageSummary() {
        // The summary starts as the empty string, and a null set later also yields the empty
        // string.
        if(!TextUtils.isEmpty(lastMessageStr)){
            return lastMessageStr;
        }
        return "";
    }

    @Override
    public String getLastMsgType() {
        return null;
    }

    @Override
    public long getLastMessageTime() {
        // Integer division by 1000 drops the remainder, for example 1700000000123 becomes
        // 1700000000, which puts this value on the same scale as the message timestamps it is
        // sorted against.
        return lastMessageTime / 1000;
    }

    public void setLastMessageStr(String lastMessageStr) {
        this.lastMessageStr = lastMessageStr;
    }


    @Override
    public String getName() {
        return "服务提醒";
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    @Override
    public void navToDetail(Context context) {
        //服务提醒无需跳转
    }

    @Override
    public void readAllMessage() {
        //服务提醒无需读消息处理
    }

    @Override
    public long getUnreadNum() {
        return 0;
    }

    @Override
    public String toString() {
        return CommonHelper.newStringBuilder("ServiceConversationEntity{")
            .append(getIdentify())
            .append('}').toString();
    }
}
