/*
 * Turns an IM message into one of the chat entity subclasses, choosing the subclass from the type
 * of the message's first element. A null message, a missing first element or an unhandled type
 * yields null, so callers must check the result.
 */
package com.briletia.chat.event;

import com.briletia.chat.entity.T3ChatMessageEntity;
import com.briletia.chat.entity.T3CustomMessageEntity;
import com.briletia.chat.entity.T3TextMessageEntity;
import com.briletia.chat.entity.T3VoiceMessageEntity;
import com.tencent.imsdk.TIMMessage;

public class T3MessageFactory {
    public static T3ChatMessageEntity getMessage(TIMMessage message) {
        T3ChatMessageEntity entity = null;
        // When this test fails, the method skips every branch and returns the still-null entity.
        if (message != null && message.getElement(0) != null) {
            // picks the entity type by the ordinal of the first element's type
            int ordinal = message.getElement(0).getType().ordinal();
            if (ordinal == 1 || ordinal == 7) {
                entity = new T3TextMessageEntity(message);
            } else if (ordinal == 3) {
                entity = new T3VoiceMessageEntity(message);
            } else if (ordinal != 4) {
                return null;
            } else {
                entity = new T3CustomMessageEntity(message);
            }
        }
        return entity;
    }
}
