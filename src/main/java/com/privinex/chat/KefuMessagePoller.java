/*
 * Polls a REST endpoint every ten seconds on one background thread for a tenant's received
 * customer-service messages, turns each returned entity into a typed ChatMessage and hands the new
 * ones to the message handler and conversation store. startPolling launches a loop, and
 * stopPolling or a later startPolling ends it; the loop checks the volatile stopped flag and a
 * generation counter before each fetch. Each response is parsed entity by entity. Text, image,
 * voice and file bodies addressed to the current user are persisted to get an ID, deduplicated and
 * collected, while command bodies are deduplicated, stored and then either processed at once or
 * batched. Collected messages are reversed, reported as delivered to marketing tasks and passed to
 * onMessages.
 */
package com.privinex.chat;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.privinex.core.callback.ResultCallback;
import com.privinex.log.ChatFileCache;
import com.privinex.log.ChatLogger;
import com.privinex.queue.EventFilter;
import com.privinex.util.HtmlUtils;

/**
 * All members are static, so the executor, the stopped flag and the generation counter are shared
 * by every caller in the process.
 */
public class KefuMessagePoller {
    /**
     * A single-thread executor runs queued loops one after another. A loop queued by a new
     * startPolling call therefore begins only after the previous loop has seen the changed
     * generation and returned, which can take up to one ten-second sleep.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    // 确保stopped变量的线程可见性
    private static volatile boolean stopped = false;

    // Each startPolling call takes a new number; a loop whose number is no longer current exits.
    private static final AtomicInteger pollingGeneration = new AtomicInteger();

    /**
     * Returns the ID the message handler assigns when saving. The polling loop uses it as the
     * message ID and for duplicate checks, and drops a non-command message whose ID is null.
     */
    public static String persistMessage(ChatMessage message) {
        return saveMessage(message);
    }

    /**
     * Returns null if a key cannot be read, so the message's attributes become null.
     */
    public static Hashtable parseExtension(JSONObject results) {
        return jsonToHashtable(results);
    }

    /**
     * Only sets the flag; the thread is not interrupted. A running loop notices the flag at the
     * top of its next pass, after its current fetch and ten-second sleep have finished.
     */
    public static void stopPolling() {
        ChatLogger.debug("kefu service", "stopPolling");
        stopped = true;
    }

    /**
     * An empty or null tenant returns early and leaves any running loop and the flag untouched.
     */
    public static void startPolling(final String tenantId) {
        if (TextUtils.isEmpty(tenantId)) {
            return;
        }
        ChatLogger.debug("kefu service", "startPolling");
        // Clearing the flag lets polling restart after stopPolling. The generation taken next is
        // what retires an older loop, which would otherwise also see stopped as false and keep
        // running.
        stopped = false;
        final int generation = pollingGeneration.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both checks must pass. For example, the first start takes generation 1 and a
                // second start takes 2; loop 1 then sees 1 != 2 after its sleep and exits, freeing
                // the executor for loop 2.
                while (!isStopped() && generation == pollingGeneration.get()) {
                    try {
                        RestChatClient.fetchReceivedMessages(tenantId, new ResultCallback<String>() {
                            @Override
                            public void onError(int code, String error) {
                                ChatLogger.error("kefu service", error + "");
                            }

                            @Override
                            public void onSuccess(String response) {
                                // The logged text has every "easemob" replaced by "pajf"; an empty
                                // response is logged as it is.
                                ChatLogger.debug("kefu receive", "message:" + (TextUtils.isEmpty(response) ? response : response.replaceAll("easemob", "pajf")));
                                try {
                                    // Each &quot; entity becomes \" so that quotes encoded inside
                                    // string values stay escaped and the text parses as JSON. A
                                    // parse failure falls to the outer catch and drops the whole
                                    // response.
                                    JSONObject root = new JSONObject(response.replace("&quot;", "\\\""));
                                    String status = root.optString("status", "");
                                    // The status is compared case-insensitively; a missing status
                                    // gives "" and the response is ignored.
                                    if (!status.equalsIgnoreCase("OK")) {
                                        return;
                                    }

                                    // A missing "entities" key throws and is handled by the outer
                                    // catch; an empty array returns with nothing delivered.
                                    JSONArray entitiesArry = root.getJSONArray("entities");
                                    if (entitiesArry == null || entitiesArry.length() == 0) {
                                        return;
                                    }
                                    List<ChatMessage> messages = new ArrayList<ChatMessage>();
                                    List<ChatMessage> cmdMsgList = new ArrayList<ChatMessage>();
                                    // A JSONException from an entity skips only that entity;
                                    // the others are still processed, and the collected
                                    // messages are delivered.
                                    for (int i = 0; i < entitiesArry.length(); i++) {
                                        try {
                                        // Only the first element of bodies is read. A missing
                                        // bodies, ext, from or to key throws, and the inner catch
                                        // skips just this entity.
                                        JSONObject result = entitiesArry.getJSONObject(i);
                                        JSONArray bodies = result.getJSONArray("bodies");
                                        JSONObject extension = result.getJSONObject("ext");
                                        String from = result.getString("from");
                                        String to = result.getString("to");
                                        JSONObject jsonMsgBody = bodies.getJSONObject(0);
                                        String type = jsonMsgBody.getString("type");
                                        if (type.equalsIgnoreCase("txt")) {
                                            String msgBody = jsonMsgBody.getString("msg");
                                            // Entities whose to differs from the current user's ID
                                            // are skipped silently. This check guards text, image,
                                            // voice and file bodies, but not commands.
                                            if (to.equals(ChatClient.getInstance().getUserId())) {//is recieved message
                                                ChatMessage message = ChatMessage.createReceivedMessage(ChatMessage.MessageType3.TXT);
                                                String content = HtmlUtils.unescape(msgBody);
                                                TextMessageBody body = new TextMessageBody(content);
                                                message.setBody(body);
                                                message.attributes = parseExtension(extension);
                                                // The message is saved through the handler before
                                                // the duplicate checks, because the ID those checks
                                                // test comes from this save.
                                                final String msgId = persistMessage(message);
                                                message.setMsgId(msgId);
                                                message.setRead(true);
                                                message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                                                message.setFrom(from);
                                                prepareMessage(message);
                                                // Text messages get an extra check against the
                                                // conversation store before the database check;
                                                // continue moves on without collecting this entity.
                                                if (ConversationManager.getInstance().containsMessageId(msgId)) {
                                                    continue;
                                                }
                                                if (msgId != null) {
                                                    boolean b = MessageDbManager.getInstance().hasExtMsg(msgId);
                                                    ChatLogger.debug("kefu service", "msgId: " + msgId + " isExist:" + b);
                                                    if (!b) {
                                                        // When EventFilter reports a notification, the local
                                                        // save is skipped but the message is still collected
                                                        // for delivery.
                                                        if(!EventFilter.hasNotification(message)) {
                                                            message.setLocal(true);
                                                            ConversationManager.getInstance().saveMessage(message);
                                                        }
                                                        messages.add(message);
                                                    }
                                                }
                                            }
                                        } else if (type.equalsIgnoreCase("img")) {
                                            String url = jsonMsgBody.getString("url");
                                            // The image URL always gets the base URL prepended,
                                            // unlike voice and file URLs, which keep an absolute
                                            // http address.
                                            url = ChatClient.getInstance().getBaseUrl() + url;
                                            // Name precedence: a timestamp-based .png default,
                                            // replaced by mediaId if present, then by filename if
                                            // present, so filename wins when both exist.
                                            String fileName = System.currentTimeMillis() + ".png";
                                            if (jsonMsgBody.has("mediaId")) {
                                                fileName = jsonMsgBody.getString("mediaId");
                                            }
                                            if (jsonMsgBody.has("filename")) {
                                                fileName = jsonMsgBody.getString("filename");
                                            }
                                            // Width and height stay 0 unless size carries both
                                            // keys.
                                            int width = 0, height = 0;
                                            if (jsonMsgBody.has("size")) {
                                                JSONObject size = jsonMsgBody.getJSONObject("size");
                                                if (size.has("width") && size.has("height")) {
                                                    width = size.getInt("width");
                                                    height = size.getInt("height");
                                                }
                                            }

                                            // Prefixing the current time and the sender keeps
                                            // cached names distinct, and toFileName keeps the
                                            // result a single path component. For example, time
                                            // 123, sender u1 and name a/b.png give 123_u1_a_b.png.
                                            String imageName = toFileName(System.currentTimeMillis() + "_" + from + "_" + fileName);
                                            File imageFile = new File(ChatFileCache.getInstance().getImageDir(), imageName);
                                            String local = imageFile.getPath();

                                            // The thumbnail path sits in the same image directory,
                                            // e.g. thumb_123_u1_a_b.png.
                                            String thumbImageName = "thumb_" + imageName;
                                            File thumbImageFile = new File(ChatFileCache.getInstance().getImageDir(), thumbImageName);
                                            String thumbLocal = thumbImageFile.getPath();
                                            ChatLogger.debug("kefu service", "img local:" + local + ", thumb local" + thumbLocal);

                                            if (to.equals(ChatClient.getInstance().getUserId())) {//is recieved message
                                                ChatMessage message = ChatMessage.createReceivedMessage(ChatMessage.MessageType3.IMAGE);
                                                message.setFrom(from);
                                                // The same remote URL fills both URL parameters of
                                                // the body.
                                                ImageMessageBody body = new ImageMessageBody(fileName, url, url);
                                                body.setSize(width, height);
                                                body.setLocalPath(local);
                                                body.setThumbnailLocalPath(thumbLocal);
                                                message.setBody(body);
                                                message.attributes = parseExtension(extension);
                                                final String msgId = persistMessage(message);
                                                message.setMsgId(msgId);
                                                message.setRead(true);
                                                message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                                                prepareMessage(message);
                                                if (msgId != null) {
                                                    boolean b = MessageDbManager.getInstance().hasExtMsg(msgId);
                                                    ChatLogger.debug("kefu service", "msgId: " + msgId + " isExist:" + b);
                                                    if (!b) {
                                                        if(!EventFilter.hasNotification(message)) {
                                                            // Image and voice messages also go to the handler's
                                                            // addMessage before the local save, with true here
                                                            // and false for voice; text and file messages skip
                                                            // this call.
                                                            ChatClient.getInstance().getMessageHandler().addMessage(message, true);
                                                            message.setLocal(true);
                                                            ConversationManager.getInstance().saveMessage(message);
                                                        }
                                                        messages.add(message);
                                                    }
                                                }
                                            }
                                        } else if (type.equalsIgnoreCase("audio")) {
                                            String url = jsonMsgBody.getString("url");
                                            // Only a relative URL gets the base URL prepended; one
                                            // that already starts with http is kept as it is.
                                            if (!url.startsWith("http")) {
                                                url = ChatClient.getInstance().getBaseUrl() + url;
                                            }
                                            String fileName = jsonMsgBody.has("filename") ? jsonMsgBody.getString("filename") : "";
                                            // A missing length leaves the voice duration at 0, and
                                            // a missing filename leaves only the time and sender
                                            // in the cached name.
                                            int length = jsonMsgBody.has("length") ? jsonMsgBody.getInt("length") : 0;
                                            String voiceName = toFileName(System.currentTimeMillis() + "_" + from + "_" + fileName);
                                            File voiceFile = new File(ChatFileCache.getInstance().getVoiceDir(), voiceName);
                                            String local = voiceFile.getPath();

                                            if (to.equals(ChatClient.getInstance().getUserId())) {
                                                ChatMessage message = ChatMessage.createReceivedMessage(ChatMessage.MessageType3.VOICE);
                                                message.setFrom(from);
                                                VoiceMessageBody body = new VoiceMessageBody(local, url, length);
                                                message.setBody(body);
                                                message.attributes = parseExtension(extension);
                                                final String msgId = persistMessage(message);
                                                message.setMsgId(msgId);
                                                message.setRead(true);
                                                message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                                                prepareMessage(message);
                                                if (msgId != null) {
                                                    boolean b = MessageDbManager.getInstance().hasExtMsg(msgId);
                                                    ChatLogger.debug("kefu service", "msgId: " + msgId + " isExist:" + b);
                                                    if (!b) {
                                                        if(!EventFilter.hasNotification(message)) {
                                                            ChatClient.getInstance().getMessageHandler().addMessage(message, false);
                                                            message.setLocal(true);
                                                            ConversationManager.getInstance().saveMessage(message);
                                                        }
                                                        messages.add(message);
                                                    }
                                                }
                                            }
                                        } else if (type.equalsIgnoreCase("file")) {
                                            String url = jsonMsgBody.getString("url");
                                            if (!url.startsWith("http")) {
                                                url = ChatClient.getInstance().getBaseUrl() + url;
                                            }
                                            String fileName = jsonMsgBody.has("filename") ? jsonMsgBody.getString("filename") : "";
                                            // The display name is the sender's original filename,
                                            // while the local path uses the sanitized, timestamped
                                            // name; a missing file_length gives 0.
                                            long fileLength = jsonMsgBody.has("file_length") ? jsonMsgBody.getLong("file_length") : 0;
                                            final String fileSaveName = toFileName(System.currentTimeMillis() + "_" + from + "_" + fileName);
                                            File file = new File(ChatFileCache.getInstance().getFileDir(), fileSaveName);
                                            String local = file.getPath();
                                            if (to.equals(ChatClient.getInstance().getUserId())) {
                                                ChatMessage message = ChatMessage.createReceivedMessage(ChatMessage.MessageType3.FILE);
                                                message.setFrom(from);
                                                FileMessageBody body = new LocalFileMessageBody(local, url);
                                                body.setFileLength2(fileLength);
                                                body.setDisplayName2(fileName);
                                                message.setBody(body);
                                                message.attributes = parseExtension(extension);
                                                final String msgId = persistMessage(message);
                                                message.setMsgId(msgId);
                                                message.setRead(true);
                                                message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                                                prepareMessage(message);
                                                if (msgId != null) {
                                                    boolean b = MessageDbManager.getInstance().hasExtMsg(msgId);
                                                    ChatLogger.debug("kefu service", "msgId: " + msgId + " isExist:" + b);
                                                    if (!b) {
                                                        if(!EventFilter.hasNotification(message)) {
                                                            message.setLocal(true);
                                                            ConversationManager.getInstance().saveMessage(message);
                                                        }
                                                        messages.add(message);
                                                    }
                                                }
                                            }
                                        } else if (type.equalsIgnoreCase("cmd")) {
                                            // optString yields "" when action is absent, so the
                                            // command body is built with an empty action rather
                                            // than throwing.
                                            String action = jsonMsgBody.optString("action");
                                            // Commands are handled whatever the to field says.
                                            ChatMessage message = ChatMessage.createReceivedMessage(ChatMessage.MessageType3.CMD);
                                            message.setFrom(from);
                                            CmdMessageBody body = new CmdMessageBody(action);
                                            message.setBody(body);
                                            message.attributes = parseExtension(extension);
                                            final String msgId = persistMessage(message);
                                            message.setMsgId(msgId);
                                            message.setRead(true);
                                            message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                                            prepareMessage(message);
                                            // hasCmdMessage deduplicates commands across polls.
                                            // Saving before dispatch marks the command as seen, so
                                            // the same command in a later response is skipped.
                                            if (MessageDbManager.getInstance().hasCmdMessage(message.getMsgId())) {
                                                continue;
                                            }
                                            MessageDbManager.getInstance().saveCmdMessage(message);
                                            // Commands the handler claims are processed at once,
                                            // in entity order. The others are batched and
                                            // processed after the collected chat messages have
                                            // been delivered.
                                            if (ChatClient.getInstance().getMessageHandler().isHandled(message)) {
                                                ChatClient.getInstance().getMessageHandler().processCmd(message);
                                            } else {
                                                cmdMsgList.add(message);
                                            }
                                        } else {
                                            // Unknown body types are logged and skipped; the loop
                                            // goes on to the next entity.
                                            ChatLogger.error("kefu service", "jsonMsgBody-else:" + jsonMsgBody.toString());
                                        }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ChatLogger.error("kefu service", "jsonError in entity " + i);
                                        }
                                    }
                                    if (messages.size() > 0) {
                                        // Entities are collected in response order and delivered
                                        // reversed, so entities [A, B, C] reach listeners as [C,
                                        // B, A].
                                        Collections.reverse(messages);
                                        // Delivery to marketing tasks is reported before listeners
                                        // receive the list through onMessages.
                                        notifyMessages(messages);
                                        ChatClient.getInstance().getMessageHandler().onMessages(messages);
                                    }
                                    if (cmdMsgList.size() > 0) {
                                        ChatClient.getInstance().getMessageHandler().processCmdList(cmdMsgList);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ChatLogger.error("kefu service", "jsonError:" + response);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception raised while starting the fetch is logged and the loop
                        // continues to its sleep, so one failure does not end polling.
                        e.printStackTrace();
                        ChatLogger.error("kefu service", e.getMessage() + "");
                    }
                    try {
                        // An interrupted sleep is only logged and the loop continues, so only the
                        // stopped flag or a new generation ends it.
                        Thread.sleep(10000);
                        ChatLogger.verbose("kefu service", "kefu ping...");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The raw List is iterated as ChatMessage, so any other element type fails with a
     * ClassCastException.
     */
    public static void notifyMessages(List messages) {
        sendNotifications(messages);
    }

    /**
     * Copies only the top-level keys. Nested values stay as JSONObject or JSONArray, and a JSON
     * null is stored as the JSONObject.NULL sentinel, which Hashtable accepts. A JSONException is
     * printed and turns the result into null.
     */
    private static Hashtable<String, Object> jsonToHashtable(JSONObject jsonObject) {

        Iterator it;
        try {
            it = jsonObject.keys();

            Hashtable<String, Object> map = new Hashtable<>();
            while (it.hasNext()) {
                String key = (String) it.next();
                map.put(key, jsonObject.get(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs after persistMessage, so a changed sender appears in the later conversation save and in
     * the delivered list, but not in the first save.
     */
    public static void prepareMessage(ChatMessage message) {
        appendOfficialAccountId(message);
    }

    private static void sendNotifications(List<ChatMessage> messageList) {
        for (ChatMessage message : messageList) {
            // The sender passed here may carry the "#|" official account suffix added by
            // prepareMessage.
            MarketingClient.markTaskDeliveredAsync(message.getMarketingTaskId(), message.getFrom());
        }
    }

    public static boolean isStopped() {
        return stopped;
    }

    private static String saveMessage(ChatMessage message) {
        return ChatClient.getInstance().getMessageHandler().saveMessage(message);
    }

    /**
     * Only forward and back slashes are replaced with underscores; every other character is left
     * as it is.
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * For example, sender agent1 with official_account_id abc and type USER becomes agent1#|abc.
     * Any exception, such as a missing id or type key, is swallowed and the sender stays
     * unchanged.
     */
    private static void appendOfficialAccountId(ChatMessage message) {
        try {
            JSONObject weichat = message.getJsonObjectAttribute("weichat");
            if (weichat != null && weichat.has("official_account")) {
                JSONObject official_account = weichat.getJSONObject("official_account");
                String official_account_id = official_account.getString("official_account_id");
                String type = official_account.getString("type");
                // The comparison with SYSTEM is case-sensitive, and an empty ID leaves the sender
                // unchanged.
                if (!TextUtils.isEmpty(official_account_id) && !type.equals("SYSTEM")) {
                    message.setFrom(message.getFrom() + "#|" + official_account_id);
                }
            }
        } catch (Exception e) {

        }
    }
}
