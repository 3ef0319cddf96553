package com.briletia.chat.entity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briletia.chat.R;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import f.j.init.AppContext;
import app.adapter.holder.SimpleViewHolder;
import app.chat.listener.ChatMessageAdapter;

/**
 * Text chat message: the text of its text elements in one bubble. A long press offers copying the
 * text or adding it to the common phrases, through the entity's listener.
 */
public class T3TextMessageEntity extends T3ChatMessageEntity {

    public T3TextMessageEntity(TIMMessage message) {
        this.message = message;
    }

    /** Builds an outgoing message holding the given text. */
    public T3TextMessageEntity(String text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /** Wraps the elements of a conversation draft, so its summary can be shown. */
    public T3TextMessageEntity(TIMMessageDraft draft) {
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /** The text of all text elements, in order. */
    public String getText() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem != null && elem.getType() == TIMElemType.Text) {
                builder.append(((TIMTextElem) elem).getText());
            }
        }
        return builder.toString();
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;
        return getText();
    }

    /**
     * Nothing is persisted for text messages.
     */
    @Override
    public void save() {
    }

    public TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(context, isSelf() ? R.color.white : R.color.black));
        textView.setText(getText());
        return textView;
    }

    /** Long press on the bubble: copy, or add to the common phrases. */
    public boolean showActions(View anchor) {
        final ChatMessageListener listener = getListener();
        if (listener == null) {
            return false;
        }
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add(0, 0, 0, "复制");
        menu.getMenu().add(0, 1, 1, "添加到常用语");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0) {
                listener.copyChatMessageCommonLanguage(getText());
            } else {
                listener.addChatMessageCommonLanguage(getText());
            }
            return true;
        });
        menu.show();
        return true;
    }

    @Override
    public void showMessage(SimpleViewHolder holder, Context context) {
        if (checkRevoke(holder)) return;
        clearView(holder);
        getBubbleView(holder).addView(createTextView(context));
        getBubbleView(holder).setOnLongClickListener(this::showActions);
        showStatus(holder);
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder holder, Context context) {
        if (checkRevoke(holder)) return;
        clearView(holder);
        getBubbleView(holder).addView(createTextView(context));
        getBubbleView(holder).setOnLongClickListener(this::showActions);
        showStatus(holder);
        showIcons(holder);
        TIMMessageExt messageExt = new TIMMessageExt(message);
        if (messageExt.isPeerReaded()) {
            holder.unreadStatus.setText(AppContext.getContext().getResources().getText(R.string.chat_msg_status_read));
            holder.unreadStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_text_A5A7AD));
        } else {
            holder.unreadStatus.setText(AppContext.getContext().getResources().getText(R.string.chat_msg_status_unread));
            holder.unreadStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_main_FF8533));
        }
    }
}
