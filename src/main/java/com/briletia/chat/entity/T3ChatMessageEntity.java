/*
 * Base class for one chat message row, binding a TIMMessage to either of two view holder kinds:
 * the adapter's ViewHolder with direct fields, or a SimpleViewHolder addressed by view ids.
 * Subclasses implement showMessage. getBubbleView, in either overload, sets the time line, the
 * description line and which side panel shows, based on isSelf, and returns a container.
 * checkRevoke, showStatus and showIcons handle revoked messages, send state and avatars.
 * setHasTime should run with the previous message before binding, since getBubbleView reads the
 * flag it sets.
 */
package com.briletia.chat.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.briletia.chat.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import app.common.AppCommonUtils;
import app.chat.listener.ChatMessageAdapter;
import app.adapter.holder.SimpleViewHolder;

public abstract class T3ChatMessageEntity {
    /**
     * Public and mutable, and every method here dereferences it, so it must be set before any
     * binding call.
     */
    public TIMMessage message;
    private String senderFace; //对方头像
    private String selfFace;//我的头像
    private boolean hasTime;
    private String desc;
    private ChatMessageListener mListener;


    /**
     * A revoked message hides both panels and shows its summary in the time line; a true result
     * tells the caller the row is already complete.
     */
    public boolean checkRevoke(ChatMessageAdapter.ViewHolder holder) {
        if (message.status() == TIMMessageStatus.HasRevoked) {
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(getSummary());
            return true;
        }
        return false;
    }

    public boolean checkRevoke(SimpleViewHolder holder) {
        if (message.status() == TIMMessageStatus.HasRevoked) {
            holder.setVisibility2(R.id.rl_chat_message_left_panel, View.GONE);
            holder.setVisibility2(R.id.rl_chat_message_right_panel, View.GONE);
            holder.setVisibility2(R.id.tv_chat_time, View.VISIBLE);
            holder.setText2(R.id.tv_chat_time, getSummary());
            return true;
        }
        return false;
    }

    /**
     * Calls getBubbleView twice, so the time, the description and the panel visibility are
     * reapplied as a side effect before the bubble is emptied and its click listener cleared.
     */
    public void clearView(ChatMessageAdapter.ViewHolder holder) {
        getBubbleView(holder).removeAllViews();
        getBubbleView(holder).setOnClickListener(null);
    }
    public void clearView(SimpleViewHolder holder) {
        getBubbleView(holder).removeAllViews();
        getBubbleView(holder).setOnClickListener(null);
    }

    @SuppressWarnings("rawtypes")
    public RelativeLayout getBubbleView(ChatMessageAdapter.ViewHolder holder) {
        holder.leftMessage.setVisibility(View.GONE);

        holder.timeText.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.timeText.setText(AppCommonUtils.formatRelativeTime(message.timestamp()));

        showDesc(holder);

        // Own messages use the right container, and everyone else's use the left.
        if (message.isSelf()) {
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            return holder.rightContainer;
        } else {
            holder.leftPanel.setVisibility(View.VISIBLE);
            holder.rightPanel.setVisibility(View.GONE);
            return holder.leftContainer;
        }
    }

    @SuppressWarnings("rawtypes")
    public RelativeLayout getBubbleView(SimpleViewHolder holder) {
        holder.setVisibility2(R.id.tv_chat_time, hasTime ? View.VISIBLE : View.GONE);
        holder.setText2(R.id.tv_chat_time, AppCommonUtils.formatRelativeTime(message.timestamp()));
        showDesc(holder);
        RelativeLayout chatMessageContainer;
        if (message.isSelf()) {
            holder.setVisibility2(R.id.rl_chat_message_left_panel, View.GONE);
            holder.setVisibility2(R.id.rl_chat_message_right_panel, View.VISIBLE);
            // Own bubbles get a fixed layout width of 260, which LayoutParams reads as pixels.
            chatMessageContainer = (RelativeLayout) holder.findView(R.id.rightMessage);
            ViewGroup.LayoutParams layoutParams = chatMessageContainer.getLayoutParams();
            layoutParams.width = 260;
            chatMessageContainer.setLayoutParams(layoutParams);
        } else {
            holder.setVisibility2(R.id.rl_chat_message_left_panel, View.VISIBLE);
            holder.setVisibility2(R.id.rl_chat_message_right_panel, View.GONE);
            //群显示昵称
            if (message.getConversation().getType() == TIMConversationType.Group) {
                //群，显示昵称
                String name = "";
                // In group chats the left label shows the member's name card and falls back to the
                // sender id when the card is empty; a null card is not replaced and is passed to
                // setText2 as is.
                if (message.getSenderGroupMemberProfile() != null) {
                    name = message.getSenderGroupMemberProfile().getNameCard();
                }
                if ("".equals(name)) {
                    name = message.getSender();
                }
                holder.setText2(R.id.chat_message_left_msg,name);
            }else {
                // Outside group chats the sender label is hidden.
                holder.setVisibility2(R.id.chat_message_left_msg, View.GONE);
            }
            // The two branches return different containers, and only the right-hand one gets its
            // width changed.
            chatMessageContainer = (RelativeLayout) holder.findView(R.id.leftMessage);
        }
        return chatMessageContainer;
    }


    public abstract void showMessage(SimpleViewHolder holder, Context activity);

    /**
     * 展示消息体主要内容
     */
    public abstract void showMessage(ChatMessageAdapter.ViewHolder holder, Context context);

    public abstract void save();

    /**
     * The summary text also fills the time line when checkRevoke finds the message revoked.
     */
    public abstract String getSummary();

    public boolean isSelf() {
        return message.isSelf();
    }

    private void showDesc(ChatMessageAdapter.ViewHolder holder) {
        // A null or empty desc hides the rightMessage text view; otherwise that view shows desc.
        if (desc == null || "".equals(desc)) {
            holder.rightMessage.setVisibility(View.GONE);
        } else {
            holder.rightMessage.setVisibility(View.VISIBLE);
            holder.rightMessage.setText(desc);
        }
    }

    private void showDesc(SimpleViewHolder holder) {
        if (TextUtils.isEmpty(desc)) {
            holder.setVisibility2(R.id.chat_message_right_msg, View.GONE);
        } else {
            holder.setVisibility2(R.id.chat_message_right_msg, View.VISIBLE);
            holder.setText2(R.id.chat_message_right_msg,desc);
        }
    }

    /**
     * 显示正在发送 红色感叹号等等
     */
    public void showStatus(ChatMessageAdapter.ViewHolder holder) {
        // Sending shows the progress view; SendFail shows the failure icon and also hides the left
        // panel; SendSucc shows the unread-status view. Any other status leaves the visibility
        // from the previous bind untouched.
        switch (message.status()) {
            case Sending:
                holder.sendFailedIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.VISIBLE);
                holder.unreadStatus.setVisibility(View.GONE);
                break;
            case SendFail:
                holder.sendFailedIcon.setVisibility(View.VISIBLE);
                holder.sendingProgress.setVisibility(View.GONE);
                holder.leftPanel.setVisibility(View.GONE);
                holder.unreadStatus.setVisibility(View.GONE);
                break;
            case SendSucc:
                holder.sendFailedIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);
                holder.unreadStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Same mapping as the other overload, but this holder has no unread-status view to toggle.
     */
    public void showStatus(SimpleViewHolder holder) {
        switch (message.status()) {
            case Sending:
                holder.setVisibility2(R.id.btn_send_msg_failed, View.GONE);
                holder.setVisibility2(R.id.sending, View.VISIBLE);
                break;
            case SendFail:
                holder.setVisibility2(R.id.btn_send_msg_failed, View.VISIBLE);
                holder.setVisibility2(R.id.sending,View.GONE);
                holder.setVisibility2(R.id.rl_chat_message_left_panel,View.GONE);

                break;
            case SendSucc:
                holder.setVisibility2(R.id.btn_send_msg_failed, View.GONE);
                holder.setVisibility2(R.id.sending,View.GONE);
                break;
        }
    }

    /**
     * 显示头像
     */
    public void showIcons(ChatMessageAdapter.ViewHolder holder) {
        if (TextUtils.isEmpty(getSelfFace())) {
            Glide.with(holder.rightIcon.getContext()).load(getSelfFace()).placeholder(R.drawable.common_avatar_transition).error(R.drawable.common_avatar_transition).circleCrop().into(holder.rightIcon);
        } else {
            Glide.with(holder.rightIcon.getContext()).load(getSelfFace()).placeholder(R.drawable.common_avatar_transition).circleCrop().into(holder.rightIcon);
        }

        if (TextUtils.isEmpty(getSenderFace())) {
            Glide.with(holder.leftIcon.getContext()).load(getSenderFace()).placeholder(R.drawable.icon_head_driver_default).error(R.drawable.icon_head_driver_default).into(holder.leftIcon);
        } else {
            Glide.with(holder.leftIcon.getContext()).load(getSenderFace()).placeholder(R.drawable.icon_head_driver_default).into(holder.leftIcon);
        }
    }

    public void setSenderFace(String senderFace) {
        this.senderFace = senderFace;
    }

    public void setSelfFace(String selfFace) {
        this.selfFace = selfFace;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A null previous message always shows the time; otherwise the gap must exceed 300 seconds.
     * For example, timestamps 1000 and 1300 differ by 300, so no time is shown, while 1000 and
     * 1301 show it.
     */
    public void setHasTime(TIMMessage preMsg) {

        if (preMsg == null) {
            hasTime = true;
        } else {
            long curr = message.timestamp();
            long pre = preMsg.timestamp();
            hasTime = (curr - pre > 5 * 60); //超过五分钟显示时间
        }
    }

    public boolean getHasTime() {
        return hasTime;
    }


    public void setListener(ChatMessageListener mListener) {
        this.mListener = mListener;
    }

    public ChatMessageListener getListener() {
        return mListener;
    }

    public String getSenderFace() {
        return senderFace;
    }

    public String getSelfFace() {
        return selfFace;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns null unless the message is revoked; for someone else's revoke, the sender id fills
     * the %1$s slot of the template.
     */
    public String getRevokeSummary() {
        if (message.status() == TIMMessageStatus.HasRevoked) {
            if (message.isSelf()) {
                return "你撤回了一条消息";
            } else {
                return String.format("'%1$s'撤回了一条消息", message.getSender());
            }
        }
        return null;
    }

    public String getSender() {
        // Maps a null sender to the empty string, so callers never get null.
        return message.getSender() == null ? "" : message.getSender();
    }

    public TIMMessage getMessage() {

        return message;
    }

    /**
     * 设置消息
     */
    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * True only for SendFail, not for Sending or any other status.
     */
    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * Callback for copying or adding message text as a common phrase; this class only stores it
     * through setListener.
     */
    public interface ChatMessageListener {
        void copyChatMessageCommonLanguage(String content);

        void addChatMessageCommonLanguage(String content);
    }
}
