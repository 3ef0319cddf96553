/*
 * Singleton layer over the chat SDK for sending and receiving messages. sendMessage builds an SDK
 * message from an ImipMessage according to its type, adds attributes through PreferencesUtil and
 * sends it. It forwards the SDK's callback events to an optional ChatCallback. The remaining
 * methods hand listener registration, attachment download, and the session's connection id and
 * bind calls straight to the SDK singletons.
 */
package imip.com.csd.manager;

import android.content.Context;
import android.text.TextUtils;

import com.privinex.chat.ChatCallManager;
import com.privinex.chat.ChatClient;
import com.privinex.chat.ChatMessage;
import com.privinex.chat.CmdMessageBody;
import com.privinex.core.callback.CallCallback;

import imip.com.csd.custom.ChatCallback;
import imip.com.csd.modle.ImipMessage;
import imip.com.csd.util.PreferencesUtil;

import java.util.List;

/**
 * A singleton class for chat implementation
 *
 */
public class ImipChatManager {
    /**
     * Created eagerly when the class loads, so getInstance never needs a null check.
     */
    private static ImipChatManager instance = new ImipChatManager();

    private ImipChatManager() {
    }

    public static synchronized ImipChatManager getInstance() {
        return instance;
    }

    /**
     * Reads only toIMID and the fields the chosen type needs; for example, IMAGE reads filePath
     * and isOriginalImage. context, eventId, isAccess, topicId, variables and msgId are used only
     * by applyAttributes. A null type throws in the switch.
     */
    public void sendMessage(ImipMessage imipMessage, Context context, String eventId, boolean isAccess, String topicId, String variables, final ChatCallback callback, long msgId) {
        final String toIMID = imipMessage.toIMID;
        ImipMessage.Type type = imipMessage.type;
        String attributeKey = imipMessage.attributeKey;
        String attributeValue = imipMessage.attributeValue;

        ChatMessage message = null;
        switch (type) {
            case TXT:
                message = ChatMessage.createTextMessage(imipMessage.content, toIMID);
                // The custom attribute is added only to text messages, and only when both the key
                // and the value are non-empty.
                if (!TextUtils.isEmpty(attributeKey) && !TextUtils.isEmpty(attributeValue)) {
                    message.setAttribute(attributeKey, (Object) attributeValue);
                }
                break;
            case IMAGE:
                message = ChatMessage.createImageMessage(imipMessage.filePath, imipMessage.isOriginalImage, toIMID);
                break;
            case VIDEO:
                message = ChatMessage.createVideoMessage(imipMessage.filePath, imipMessage.thumbnailPath, imipMessage.timeLenght, toIMID);
                break;
            case LOCATION:
                message = ChatMessage.createLocationMessage(imipMessage.latitude, imipMessage.longitude, imipMessage.address, toIMID);
                break;
            case VOICE:
                message = ChatMessage.createVoiceMessage(imipMessage.filePath, imipMessage.timeLenght, toIMID);
                break;
            case FILE:
                message = ChatMessage.createFileMessage(imipMessage.filePath, toIMID);
                break;
            case CMD:
                // Command messages have no factory method, so the message is built empty and then
                // given its recipient and a body carrying actionString.
                message = ChatMessage.createMessage(ChatMessage.MessageType3.CMD);
                message.setTo(toIMID);
                CmdMessageBody commandBody = new CmdMessageBody(imipMessage.actionString);
                message.setBody(commandBody);
                break;
        }
        // A type that no case handles leaves message null. The method then returns without
        // sending, and the callback is never called.
        if (message == null) {
            return;
        }
        // The message that applyAttributes returns replaces the local one, so its result is what
        // gets sent.
        message = PreferencesUtil.applyAttributes(message, context, eventId, isAccess, variables, topicId, msgId);
        // Each SDK event is forwarded only when a callback was given. Success is reported with the
        // fixed text "onSuccess".
        ChatCallManager.getInstance().sendMessage(message, new CallCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess("onSuccess");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String Id) {
                if (callback != null) {
                    callback.onProgress(progress, Id);
                }
            }
        });
    }

    public void addMessageListener(final MessageListener listener) {
        // A null listener is ignored and never reaches the SDK.
        if (listener != null) {
            ChatCallManager.getInstance().addMessageListener(listener);
        }
    }

    public void removeMessageListener(final MessageListener listener) {
        if (listener != null) {
            ChatCallManager.getInstance().removeMessageListener(listener);
        }
    }

    public void downloadAttachment(final ChatMessage messageAdapter) {
        ChatCallManager.getInstance().downloadFile(messageAdapter);
    }

    public String connId() {
        return ChatCallManager.getInstance().getConnId();
    }

    public void bindToChat(String timeStamp) {
        ChatClient.getInstance().getSession().bind(timeStamp);
    }

    public void clearConnId() {
        ChatClient.getInstance().getSession().clearConnId();
    }

    /**
     * Redeclares the SDK listener methods so callers can implement this type without referring to
     * the SDK interface.
     */
    public interface MessageListener extends ChatCallManager.ChatMessageListener {
        @Override
        void onMessage(List<ChatMessage> messages);

        @Override
        public void onCmdMessage(List<ChatMessage> messages);

        @Override
        void onMessageStatusUpdate();

        @Override
        void onMessageSent();
    }
}
