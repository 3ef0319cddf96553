package com.briletia.chat.entity;

import android.content.Context;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import app.adapter.holder.SimpleViewHolder;
import app.chat.listener.ChatMessageAdapter;
import app.log.Logt;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Custom IM message. Only the peer's typing state is understood ("userAction" 14 with an
 * "actionParam" other than the end marker); anything else is INVALID. It is never shown as a row.
 */
public class T3CustomMessageEntity extends T3ChatMessageEntity {

    public static final int TYPE_TYPING = 14;

    public enum Type {
        TYPING,
        INVALID
    }

    public Type type = Type.INVALID;

    public T3CustomMessageEntity(TIMMessage message) {
        this.message = message;
        parse(((TIMCustomElem) message.getElement(0)).getData());
    }

    public void parse(byte[] data) {
        type = Type.INVALID;
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (json.getInt("userAction") == TYPE_TYPING
                    && !"EIMAMSG_InputStatus_End".equals(json.optString("actionParam"))) {
                type = Type.TYPING;
            }
        } catch (JSONException e) {
            Logt.d("chat_module_T3CustomMessageEntity", "parse json error: " + e);
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void save() {
    }

    @Override
    public void showMessage(SimpleViewHolder holder, Context activity) {
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder holder, Context context) {
    }
}
