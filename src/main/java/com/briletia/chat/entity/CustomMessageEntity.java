/*
 * Wraps an instant-messaging message that carries a custom element holding a string payload, for
 * display in the chat list. One constructor adopts an existing TIMMessage and leaves the payload
 * null until setData is called. The other builds a new TIMMessage whose custom element holds the
 * string's bytes. getSummary and showMessage act only when the payload is non-empty.
 */
package com.briletia.chat.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.briletia.chat.R;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import app.common.AppCommonUtils;
import app.adapter.holder.SimpleViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageEntity extends ChatMessageEntity {
    private String data;

    public CustomMessageEntity(TIMMessage message) {
        this.message = message;
    }

    /**
     * Encodes the string with the platform default charset; a null data throws a
     * NullPointerException here, before any message element is added.
     */
    public CustomMessageEntity(String data) {
        this.data = data;
        message = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        customElem.setData(data.getBytes());
        message.addElement(customElem);
    }

    public String getData() {
        return data;
    }

    @Override
    public String getSummary() {
        message.isSelf();
        if (!TextUtils.isEmpty(data)) {
            // A payload that is not a JSON object, or that lacks a numeric type field, lands in
            // the catch and falls through to the empty summary.
            try {
                JSONObject jsonObject = new JSONObject(data);
                // throws when the "type" field is missing or not a number
                jsonObject.getInt("type");
                return "type";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void setChatLayoutType(int layoutType) {
        message.isSelf();
        chatLayoutType = 1;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void showMessage(SimpleViewHolder holder, int position, Context context) {
        // Rows at positions 0 and 1 render nothing, whatever the payload.
        if (position == 0 || position == 1) {
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            holder.findView(R.id.root_view);
            //显示时间
            holder.setText2(R.id.tv_chat_time, AppCommonUtils.formatRelativeTime(message.timestamp()));
            holder.setVisibility2(R.id.tv_chat_time, View.VISIBLE);
        }
    }
}
