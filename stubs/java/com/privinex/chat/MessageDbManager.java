// Stand-in for the privinex chat SDK's message database (the SDK itself is not served); only the
// members the app calls. Plain stand-in: nothing is stored, lookups find nothing.
package com.privinex.chat;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MessageDbManager {
    private static final MessageDbManager INSTANCE = new MessageDbManager();

    public static MessageDbManager getInstance() {
        return INSTANCE;
    }

    public static void initDb(String userName) {
    }

    public static void closeDb() {
    }

    public boolean hasCmdMessage(String msgId) {
        return false;
    }

    public void saveCmdMessage(ChatMessage message) {
    }

    public boolean hasExtMsg(String msgId) {
        return false;
    }

    public boolean updateMessageBody(ChatMessage message) {
        return false;
    }

    public void updateMessage(String msgId, ContentValues values) {
    }

    public boolean conversationExists(String extMsgId) {
        return false;
    }

    public void deleteCmdMessagesBefore(int days) {
    }

    public String getConversationIdBySession(String sessionId) {
        return null;
    }

    public void markRecalled(String msgId) {
    }

    public int getUnreadCount(String conversationId) {
        return 0;
    }

    public void saveUnreadCount(String conversationId, int count) {
    }

    public void deleteMessage(String msgId) {
    }

    public void saveConversation(String conversationId, OfficialAccountInfo info, String extra, boolean noIdByExtId) {
    }

    public long getMessageCount(String conversationId, Boolean typed) {
        return 0;
    }

    public Hashtable<String, Conversation> loadConversations(int limit) {
        return new Hashtable<>();
    }

    public String getMsgIdByExtId(String conversationId) {
        return null;
    }

    public void saveMessage(ChatMessage message) {
    }

    public String getVisitorId(String sessionKey) {
        return null;
    }

    public void saveVisitorInfo(String sessionKey, String visitorId) {
    }

    public void saveMarketingInfo(String taskId, String sessionKey, String status) {
    }

    public void saveRequestInfo(ChatIdentity identity) {
    }

    public List<String> getMarketingIds(String sessionKey, String status) {
        return new ArrayList<>();
    }

    public void deleteMarketingInfo(String sessionKey, String status) {
    }

    public List<String> getRecalledMessageIds(int limit) {
        return new ArrayList<>();
    }

    public List<ChatIdentity> getRequestInfos(String type) {
        return new ArrayList<>();
    }

    public void deleteRequestInfo(String orgName) {
    }
}
