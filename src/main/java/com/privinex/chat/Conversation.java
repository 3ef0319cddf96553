package com.privinex.chat;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Conversation {
    private static final boolean $assertionsDisabled;
    private String conversationId;

    private String extra;

    private int unreadCount = 0;
    private long messageCount = 0;
    public List<ChatMessage> messages;
    private OfficialAccountInfo officialAccount;

    private AccountInfo accountInfo;

    static {
        // Fixed to true, so the null checks guarding the AssertionError branches below are never
        // evaluated.
        $assertionsDisabled =  true;
    }

    /**
     * The given list is wrapped, not copied, so the caller must not keep changing it directly.
     * Unread count is read from the database.
     */
    public Conversation(String conversationId, List<ChatMessage> list, long count) {
        this.conversationId = conversationId;
        if (this.messages == null) {
            this.messages = Collections.synchronizedList(list);
        }
        if (this.unreadCount <= 0) {
            this.unreadCount = MessageDbManager.getInstance().getUnreadCount(conversationId);

        }
        this.messageCount = count;
    }

    public static String conversationIdOf(Conversation conversation) {
        return conversation.conversationId;
    }

    public void clearOfficialAccount() {
        this.officialAccount = null;
    }

    /**
     * Saves on a new thread so the caller never waits on the database; rapid calls may finish out
     * of order.
     */
    public synchronized void persistUnreadCount(int count) {
        final int unreadCount = count;
       Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MessageDbManager.getInstance().saveUnreadCount(Conversation.conversationIdOf(Conversation.this), unreadCount);
            }
        });

        thread.start();

    }

    /**
     * A message is skipped if its id matches the last message, is tracked by ConversationManager,
     * or is already in the list.
     */
    public void addMessage(ChatMessage message, boolean shouldCountUnread) {
        if (this.messages.size() > 0) {
            ChatMessage message1 =this.messages.get(this.messages.size() - 1);
            if (message.getMsgId() != null && message1.getMsgId() != null && message.getMsgId().equals(message1.getMsgId())) {
                return;
            }
        }
        if (ConversationManager.getInstance().containsMessageId(message.getMsgId())) {
            return;
        }
        boolean flag = false;
        Iterator<ChatMessage> it = this.messages.iterator();
        while (true) {
            if (it.hasNext()) {
                // Assumes every stored message has a non-null id; a null id here throws
                // NullPointerException.
                if (it.next().getMsgId().equals(message.getMsgId())) {
                    flag = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!flag) {
            boolean outOfOrder = false;
            // A message older than the current last one marks the list for sorting after it is
            // appended; equal timestamps keep arrival order.
            if (this.messages.isEmpty() || this.messages.get(this.messages.size() - 1).getTimestamp() - message.getTimestamp() <= 0) {
                outOfOrder = false;
            } else {
                outOfOrder = true;
            }
            this.messages.add(message);
            this.messageCount++;
            // Only local received messages count as unread, and only when the caller asks.
            if (message.getDirection() == ChatMessage.MessageDirection.RECEIVE && message.isLocal() && shouldCountUnread) {
                persistUnreadCount(++this.unreadCount);
            }
            if (outOfOrder) {
                Collections.sort(this.messages);
            }
        }
    }

    public void setOfficialAccount(OfficialAccountInfo officialAccount1) {
        this.officialAccount = officialAccount1;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void parseOfficialAccount(String json) {
        OfficialAccountInfo officialAccountInfo = null;
        if (json == null) {
            this.officialAccount = null;
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("official_account_id")) {
                officialAccountInfo = new OfficialAccountInfo();
                officialAccountInfo.setOfficialAccountId(object.getString("official_account_id"));
            }
            if (object.has("type")) {
                // With assertions fixed off, a "type", "name" or "img" key without
                // "official_account_id" hits a null object; the catch then clears the account.
                if (($assertionsDisabled ) || officialAccountInfo != null) {
                    officialAccountInfo.setType(object.getString("type"));
                } else {
                    throw new AssertionError();
                }
            }
            if (object.has("name")) {
                if (($assertionsDisabled) || officialAccountInfo != null) {
                    officialAccountInfo.setName(object.getString("name"));
                } else {
                    throw new AssertionError();
                }
            }
            if (object.has("img")) {
                if (($assertionsDisabled ) || officialAccountInfo != null) {
                    officialAccountInfo.setImg(object.getString("img"));
                } else {
                    throw new AssertionError();
                }
            }
            this.officialAccount = officialAccountInfo;
        } catch (Exception e) {
            e.printStackTrace();
            this.officialAccount = null;
        }
    }

    /**
     * Searches from the newest message and removes only the first match. A local message stops
     * being local and lowers the unread count, never below zero.
     */
    public void removeMessage(String msgId, boolean deleteFromDb) {
        com.privinex.log.ChatLogger.debug("conversation", "remove msg from conversation:" + msgId);
        if (msgId != null) {
            for (int size = this.messages.size() - 1; size >= 0; size--) {
                ChatMessage message = this.messages.get(size);
                if (message.getMsgId().equals(msgId)) {
                    if (message.isLocal()) {
                        message.setLocal(false);
                        if (this.unreadCount > 0) {
                            int newCount = this.unreadCount-1;
                            this.unreadCount = newCount;
                            persistUnreadCount(newCount);
                        }
                    }
                    this.messages.remove(size);
                    if (this.messageCount > 0) {
                        this.messageCount--;
                    }
                    if (deleteFromDb) {
                        MessageDbManager.getInstance().deleteMessage(msgId);
                    } else {
                        // When kept in the database, the id is recorded in ConversationManager,
                        // which makes addMessage reject it later.
                        ConversationManager.getInstance().addMessageId(msgId);
                    }
                    ConversationManager.getInstance().removeMessage(msgId);
                    return;
                }
            }
        }
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra2) {
        this.extra = extra2;
    }

    public OfficialAccountInfo getOfficialAccount() {
        return this.officialAccount;
    }

    public String getConversationId() {
        return conversationId;
    }
}
