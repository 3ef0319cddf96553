/*
 * Abstract base for one chat message row. It wraps a TIMMessage and binds it into a
 * SimpleViewHolder. Subclasses provide getSummary and showMessage, while the shared code here
 * handles the time header, the revoke notice, the description line, avatars and send/read status.
 * An integer type or position selects the layout variant: 0 and 1 both resolve the bubble
 * container, and only 0 shows the description and status. setMessage must run before any method
 * that reads the message, and setHasTime before getBubbleView, which reads the flag it sets.
 */
package com.briletia.chat.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briletia.chat.R;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import f.j.init.AppContext;
import app.common.AppCommonUtils;
import app.adapter.holder.SimpleViewHolder;
import com.bumptech.glide.Glide;

public abstract class ChatMessageEntity {
    /**
     * Most methods dereference this without a null check, so it must be set before binding.
     */
    public TIMMessage message;
    /**
     * Set only by setHasTime. It decides whether the time label is shown above the message.
     */
    private boolean hasTime;
    public int chatLayoutType;
    private String desc;
    private String selfFace;
    private  String senderFace;
    /**
     * Only stored, returned and printed in toString; no code here calls its methods.
     */
    private ChatMessageListener mListener;


    //常用语操作回调
    public interface ChatMessageListener {
        void copyChatMessageCommonLanguage(String content);

        void addChatMessageCommonLanguage(String content);
    }

    abstract public String getSummary();

    abstract public void showMessage(SimpleViewHolder holder, final int position, Context context);

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public void setHasTime(TIMMessage preMessage) {
        // A message with no predecessor always gets a time header.
        if (preMessage == null) {
            hasTime = true;
        } else {
            // A header is shown only when the gap exceeds 300 timestamp units. For example, 1301
            // against 1000 shows one, while exactly 1300 does not.
            hasTime = (message.timestamp() - preMessage.timestamp() > 5 * 60);
        }
    }

    /**
     * For a revoked message, types 0 and 1 hide the content block and reuse the time label to show
     * getSummary. Other types only show that label. A true return tells the caller the row is
     * fully bound as a revoke notice.
     */
    public boolean checkRevoke(SimpleViewHolder holder, int type) {
        if (message.status() == TIMMessageStatus.HasRevoked) {
            if (type == 0 || type == 1) {
                holder.setVisibility2(R.id.ll_message_content, View.GONE);
                holder.setVisibility2(R.id.tv_chat_time, View.VISIBLE);
                holder.setText2(R.id.tv_chat_time, getSummary());
            } else {
                holder.setVisibility2(R.id.tv_chat_time, View.VISIBLE);
                holder.setText2(R.id.tv_chat_time, getSummary());
            }
            return true;
        }
        return false;
    }

    public void clearView(SimpleViewHolder holder, final int position) {
        // Each getBubbleView call also resets the time label and description. The position must be
        // 0 or 1, because any other value makes getBubbleView return null.
        getBubbleView(holder, position).removeAllViews();
        getBubbleView(holder, position).setOnClickListener(null);
    }

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    public int getChatLayoutType() {
        return chatLayoutType;
    }

    public void setChatLayoutType(int chatLayoutType) {
        this.chatLayoutType = chatLayoutType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    private void showDesc(SimpleViewHolder holder, int type) {
        // Only layout type 0 has a description view. Other types leave the holder untouched.
        switch (type) {
            case 0:
                // An empty or null description hides the view instead of showing blank text.
                if (TextUtils.isEmpty(desc)) {
                    holder.setVisibility2(R.id.chat_message_msg, View.GONE);
                    return;
                }
                holder.setVisibility2(R.id.chat_message_msg,View.VISIBLE);
                holder.setText2(R.id.chat_message_msg, desc);
                break;
            default:
                break;
        }
    }

    public RelativeLayout getBubbleView(SimpleViewHolder holder, final int position) {
        // The time label is always given its formatted text, even when hasTime hides it.
        holder.setVisibility2(R.id.tv_chat_time, hasTime ? View.VISIBLE : View.GONE);
        holder.setText2(R.id.tv_chat_time, AppCommonUtils.formatRelativeTime(message.timestamp()));
        //判断显示描述信息
        showDesc(holder, position);
        // Both known layout types use the same container id. Any other value falls through to
        // null.
        switch (position) {
            case 0:
                return (RelativeLayout) holder.findView(R.id.message);
            case 1:
                return (RelativeLayout) holder.findView(R.id.message);
            default:
                break;
        }
        return null;
    }


    public void setSelfFace(String selfFace) {
        this.selfFace = selfFace;
    }

    public void setSenderFace(String senderFace) {
        this.senderFace = senderFace;
    }

    public String getSelfFace() {
        return selfFace;
    }

    public String getSenderFace() {
        return senderFace;
    }

    //显示自己或者对方的头像
    public void showIcons(SimpleViewHolder holder, int type) {
        // Type 0 loads the user's own avatar and type 1 loads the sender's, each with its own
        // placeholder and error image. Other types load nothing. Avatars are cropped to a circle.
        if (type == 0) {
            Glide.with(holder.itemView.getContext())
                    .load(getSelfFace())
                    .error(R.drawable.common_avatar_transition)
                    .placeholder(R.drawable.common_avatar_transition)
                    .circleCrop()
                    .into((ImageView) holder.findView(R.id.user_icon_chat_message));
        }
        if (type == 1) {
            Glide.with(holder.itemView.getContext())
                    .load(getSenderFace())
                    .error(R.drawable.head_driver_default)
                    .placeholder(R.drawable.head_driver_default)
                    .circleCrop()
                    .into((ImageView) holder.findView(R.id.user_icon_chat_message));
        }
    }

    /**
     * 显示消息的已读未读及发送状态
     */
    public void showStatus(SimpleViewHolder holder, int type, TIMMessage timMessage) {
        // Status is shown only for layout type 0. The read receipt comes from the timMessage
        // argument, while the send state comes from the wrapped message.
        switch (type) {
            case 0:
                TextView tvView = (TextView) holder.findView(R.id.tv_chat_msg_status_unread);
                // A null timMessage counts as unread.
                if (timMessage != null && timMessage.isPeerReaded()) {
                    tvView.setText(AppContext.getAppContext().getResources().getText(R.string.chat_msg_status_read));
                    tvView.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.color_text_A5A7AD));
                } else {
                    tvView.setText(AppContext.getAppContext().getResources().getText(R.string.chat_msg_status_unread));
                    tvView.setTextColor(ContextCompat.getColor(AppContext.getAppContext(), R.color.color_main_FF8533));
                }
                // Exactly one of the three indicators is made visible for Sending, SendFail and
                // SendSucc. Any other status leaves all three as they were.
                switch (message.status()) {
                    case Sending:
                        holder.setVisibility2(R.id.btn_send_msg_failed, View.GONE);
                        holder.setVisibility2(R.id.sending, View.VISIBLE);
                        holder.setVisibility2(R.id.tv_chat_msg_status_unread, View.GONE);
                        break;
                    case SendFail:
                        holder.setVisibility2(R.id.btn_send_msg_failed, View.VISIBLE);
                        holder.setVisibility2(R.id.sending, View.GONE);
                        holder.setVisibility2(R.id.tv_chat_msg_status_unread, View.GONE);
                        break;
                    case SendSucc:
                        holder.setVisibility2(R.id.btn_send_msg_failed, View.GONE);
                        holder.setVisibility2(R.id.sending, View.GONE);
                        holder.setVisibility2(R.id.tv_chat_msg_status_unread, View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        // Calls message.toString, so the message must be non-null here.
        return "ChatMessageEntity{" +
                "chatLayoutType=" + chatLayoutType +
                ", message=" + message.toString() +
                ", hasTime=" + hasTime +
                ", desc='" + desc + '\'' +
                ", selfFace='" + selfFace + '\'' +
                ", senderFace='" + senderFace + '\'' +
                ", mListener=" + mListener +
                '}';
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public ChatMessageListener getListener() {
        return mListener;
    }

    public void setListener(ChatMessageListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 撤回消息的提示文字，未撤回时返回 null
     */
    public String getRevokeSummary() {
        // Returns null unless the message is revoked. When it is revoked, the text depends on the
        // sender: your own messages get a fixed phrase, and others get one with the raw
        // message.getSender() value, not the empty-string fallback used by getSender().
        return message.status() == TIMMessageStatus.HasRevoked ? (message.isSelf() ? "你撤回了一条消息" : String.format("'%1$s'撤回了一条消息", message.getSender())) : null;
    }
}
