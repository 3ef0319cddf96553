/*
 * Keeps the current user's chat messages and conversations in memory on top of MessageDbManager,
 * through one shared instance. loadConversations fills the tables from the database once, until
 * reset clears them. addMessage and saveMessage send each new message to the conversation of the
 * other party, and getConversation creates that conversation when it is missing. An id found in
 * messageIds stops addMessage from taking the message at all.
 */
package com.privinex.chat;

import app.util.CommonHelper;
import com.privinex.log.ChatLogger;
import com.privinex.util.LogUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public class ConversationManager {
    private static ConversationManager instance = new ConversationManager();

    /**
     * loadMessageIds replaces the contents of this list with recalled message ids from the
     * database; containsMessageId holds its lock while scanning it.
     */
    public List<String> messageIds = CommonHelper.newSynchronizedList();
    private Hashtable<String, ChatMessage> messages = new Hashtable<>();
    private Hashtable<String, Conversation> conversations = new Hashtable<>();
    /**
     * Holds conversations that getConversation built on demand; addMessage also copies them into
     * conversations, and they stay here as well.
     */
    private Hashtable<String, Conversation> conversationCache = new Hashtable<>();

    public static ConversationManager getInstance() {
        return instance;
    }

    private boolean loaded = false;

    private void notifyMessage(ChatMessage message) {
        // The conversation is keyed by the other party of the message
        String conversationId = message.getFrom().equals(ChatClient.getInstance()
                .getCurrentUser()) ? message.getTo() : message.getFrom();
        final OfficialAccountInfo info = message.getOfficialAccount();
        String extra = message.getExtra();
        // True only for outgoing messages; the flag is passed unchanged to saveConversation.
        boolean noIdByExtId = message.getDirection() == ChatMessage.MessageDirection.SEND;
        MessageDbManager.getInstance().saveConversation(
                conversationId, info, extra, noIdByExtId);
    }

    /**
     * Looks in the loaded table first, then the cache, and otherwise builds an empty conversation
     * whose count comes from the database. That conversation is cached, so later calls return the
     * same object. Returns null only for a null id.
     */
    public Conversation getConversation(String conversationId) {
        ChatLogger.debug("kefu conversation","getConversation");
        if (conversationId == null) {
            ChatLogger.error("kefu conversation","conversationId is null");
            return null;
        }
        Conversation conversation = null;
        if (null != conversations && conversations.containsKey(conversationId)) {
            conversation = conversations.get(conversationId);
        }
        if (conversation == null && conversationCache.containsKey(conversationId)) {
            conversation = conversationCache.get(conversationId);
        }
        if (conversation == null) {
            List<ChatMessage> chatMessages = new ArrayList<>();
            long typeCount = MessageDbManager.getInstance().getMessageCount(conversationId, Boolean.TRUE);
            conversation = new Conversation(conversationId, chatMessages, typeCount);
            conversationCache.put(conversationId, conversation);
        }
        return conversation;
    }

    public synchronized void loadConversations(int limit) {
        // After the first load, this call and reload do nothing until reset sets loaded back to
        // false.
        if (loaded) {
            return;

        }
        conversations.clear();
        conversationCache.clear();
        // The table is replaced by the one the database returns, so the clear above only empties
        // the old table.
        conversations = MessageDbManager.getInstance().loadConversations(limit);
        ChatLogger.debug("kefu conversation","load converstations size:"+conversations.size());
        // Locks the new table while walking its values, so no other thread can change it mid-loop.
        synchronized (conversations) {
            Collection<Conversation> conversationEntrySet = conversations.values();
            for (Conversation conversation : conversationEntrySet) {
                List<ChatMessage> converMessages = conversation.messages;
                for (ChatMessage message : converMessages) {
                    messages.put(message.getMsgId(), message);
                }
            }
        }
        loadMessageIds(20);
        loaded = true;
    }

    public void addMessage(ChatMessage message) {
        addMessage(message, true);
    }

    public void addMessage(ChatMessage message, boolean insertLocation) {
        String messageId = message.getMsgId();
        if (messageId == null) {
            LogUtil.info("chat", "messageId is null");
            return;
        }

        // An id already in messageIds or in messages leaves everything unchanged.
        if (containsMessageId(messageId)) {
            return;
        }
        if (!messages.containsKey(messageId)) {
            messages.put(messageId, message);

            // A received message from A to B goes under A, and a sent one under its recipient.
            // notifyMessage instead compares the sender with the current user.
            String conversationId = (message
                    .getDirection() == ChatMessage.MessageDirection.RECEIVE) ? message.getFrom()
                    : message.getTo();
            OfficialAccountInfo info = message.getOfficialAccount();
            String extra = message.getExtra();
            Conversation conversation = getConversation(conversationId);
            conversation.addMessage(message, insertLocation);
            // Only received messages overwrite the conversation's official account and extra data.
            if (message.getDirection() == ChatMessage.MessageDirection.RECEIVE) {
                conversation.setOfficialAccount(info);
                conversation.setExtra(extra);
            }
            if (!conversations.containsKey(conversationId)) {
                conversations.put(conversationId, conversation);
            }


        }
    }

    public String getConversationExtra(String conversationId) {
        return MessageDbManager.getInstance().getMsgIdByExtId(conversationId);
    }

    public void reload() {
        loadConversations(20);
    }

    public void loadMessageIds(int limit) {
        messageIds.clear();
        List<String> recalledMessageIds = MessageDbManager.getInstance()
                .getRecalledMessageIds(limit);
        messageIds.addAll(recalledMessageIds);
    }

    public void saveMessage(ChatMessage message) {
        ChatLogger.debug("kefu conversation","save message:"+message.getMsgId());
        try {
            // Known messages are neither re-added nor stored again, yet notifyMessage still saves
            // the conversation record. Any exception is printed and swallowed.
            if (!messages.containsKey(message.getMsgId())) {
                this.addMessage(message);
                MessageDbManager.getInstance().saveMessage(message);
            }
            notifyMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * messageIds is left as it is, so blocked ids survive a reset.
     */
    public synchronized void reset() {
        if (null != conversations) {
            conversations.clear();
        }
        if (null != conversationCache) {
            conversationCache.clear();
        }
        if (null != messages) {
            messages.clear();
        }
        loaded = false;
    }

    public boolean containsMessageId(String messageId) {
        synchronized (messageIds) {
            // A linear scan, so the cost grows with the list.
            for (String id : messageIds) {
                if (id.equals(messageId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addMessageId(final String messageId) {
        // When ids are added only through here, each id appears in the list once.
        if (!messageIds.contains(messageId)) {
            messageIds.add(messageId);
        }
    }

    public void removeMessage(String messageId) {
        // Only the id lookup table is changed; the message remains in its conversation's list.
        this.	messages.remove(messageId);
    }
}
