package com.privinex.queue;

import android.text.TextUtils;

import com.privinex.chat.ChatMessage;

import org.json.JSONObject;

public class EventFilter {
    public static boolean hasNotification(ChatMessage message) {
        try {
            JSONObject msgExt = message.getJsonObjectAttribute("weichat");
            if (msgExt != null && msgExt.has("notification")) {
                return msgExt.getBoolean("notification");
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isTicketOrCommentEvent(ChatMessage cmdMessage) {
        try {
            JSONObject msgExt = cmdMessage.getJsonObjectAttribute("weichat");
            if (msgExt != null && msgExt.has("event")) {
                JSONObject event = msgExt.getJSONObject("event");
                if (event == null || !event.has("eventName")) {
                    return false;
                }
                String eventName = event.getString("eventName");
                if (!TextUtils.isEmpty(eventName) && eventName.equals("TicketStatusChangedEvent")
                        || eventName.equals("CommentCreatedEvent")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}
