// Stand-in for the privinex chat SDK's engine-level message (named ResultCodes at the call sites;
// the SDK itself is not served). Only the members the app calls.
package com.privinex.chat;

import com.privinex.MessageCallback;

import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

public class ResultCodes {
    public enum BodyType {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direction {
        SEND, RECEIVE
    }

    private final BodyType bodyType;
    private final Direction direction;
    private final String msgId = UUID.randomUUID().toString();
    private final Map<String, Object> attributes = new Hashtable<>();
    private BaseMessage body;
    private String from;
    private String to;
    private long timestamp = System.currentTimeMillis();
    private MessageCallback callback;

    private ResultCodes(BodyType bodyType, Direction direction) {
        this.bodyType = bodyType;
        this.direction = direction;
    }

    public static ResultCodes createSend(BodyType type) {
        return new ResultCodes(type, Direction.SEND);
    }

    public static ResultCodes createReceive(BodyType type) {
        return new ResultCodes(type, Direction.RECEIVE);
    }

    public BodyType getBodyType() {
        return bodyType;
    }

    public Direction getDirection() {
        return direction;
    }

    public String getMsgId() {
        return msgId;
    }

    public BaseMessage getBody() {
        return body;
    }

    public void setBody(BaseMessage body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }
}
