/*
 * Keeps one process-wide chat manager between a lower-level message dispatcher and the app's
 * ChatMessage objects. Incoming dispatcher messages are converted, ack replies wake the sending
 * thread, command messages are deduplicated in the database and routed, and what remains reaches
 * registered listeners. Outgoing messages get connection ids and a "weichat" JSON attribute and
 * are saved. They then go through the socket with an optional ack wait that falls back to REST, or
 * straight to REST when the dispatcher is logged out and the second pipe is on. Session state
 * lives in static volatile fields, and three scheduled executors poll queue counts and agent input
 * state.
 */
package com.privinex.chat;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.privinex.MessageCallback;
import com.privinex.MessageEventListener;
import com.privinex.log.ChatLogger;
import com.privinex.log.ImageUtils;
import com.privinex.service.CallEndReason;
import com.privinex.core.callback.CallCallback;
import com.privinex.core.callback.ResultCallback;
import com.privinex.net.http.DownloadProgressListener;
import com.privinex.net.http.HttpRequest;
import com.privinex.net.http.HttpRequestBuilder;
import com.privinex.net.http.HttpResponse;
import com.privinex.queue.EventFilter;
import imip.com.csd.manager.VideoCallManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static field below builds a single instance eagerly. Its private constructor registers the
 * dispatcher listener once, so the callbacks in that listener stay attached while the class is
 * loaded; nothing here removes them.
 */
public class ChatCallManager {
    /**
     * Callbacks run on the thread that raised the event while the list's lock is held. A slow
     * listener therefore delays the others, and also any thread adding or removing a listener.
     */
    public interface ChatMessageListener {
        void onMessageSent();

        void onMessage(List<ChatMessage> messages);

        void onCmdMessage(List<ChatMessage> messages);

        void onMessageStatusUpdate();
    }

    /**
     * Receives the queue position parsed from a wait-count response, and 0 when the matching
     * poller is stopped while its feature is enabled.
     */
    public interface WaitCountListener {
        void waitCount(int count);
    }

    /**
     * Receives the raw agent input-state string from each poll. It gets null when the response is
     * empty or the literal "null", and when polling stops.
     */
    public interface AgentStateListener {
        void onAgentState(String state);
    }

    /**
     * Static so getCurrentSessionId can read it without the instance. setSessionId sets it and
     * ignores empty values; clearSession resets it to null. The pollers and
     * getCurrentConversationId read it.
     */
    private static volatile String sessionId;
    /**
     * Learned from the "connId" attribute of incoming command messages. While non-empty it is
     * copied onto outgoing messages as "hasConnId"; clearConnId resets it to null.
     */
    private static volatile String connId;
    /**
     * Same life cycle as connId, but taken from "videoConnId" and sent as "hasVideoConnId". A new
     * value also starts video wait polling.
     */
    private static volatile String videoConnId;
    /**
     * Set from the latest visitor ticket: 0 by default, 3 when the ticket's extend.identity is
     * "third", 2 when it is "outcall". isCallVideo reports true only for 0.
     */
    private static volatile int videoIdentity;
    /**
     * Nickname from the most recent visitor ticket, returned by getVideoAgentId.
     */
    private static volatile String videoAgentId;
    private CountDownReceiver countdownReceiver;
    /**
     * The synchronized wrappers make single add, remove and contains calls atomic, but not
     * iteration. That is why each loop over these lists holds the list's own monitor.
     */
    private final List<ChatMessageListener> messageListeners = Collections.synchronizedList(new ArrayList<ChatMessageListener>());
    private final List<AgentStateListener> agentStateListeners = Collections.synchronizedList(new ArrayList<AgentStateListener>());
    private final List<WaitCountListener> visitorWaitListeners = Collections.synchronizedList(new ArrayList<WaitCountListener>());
    private final List<WaitCountListener> videoWaitListeners = Collections.synchronizedList(new ArrayList<WaitCountListener>());
    /**
     * Each start of the matching poller replaces the executor. The stop methods call shutdownNow,
     * which also interrupts a poll in progress.
     */
    private ScheduledExecutorService agentStateExecutor;
    private ScheduledExecutorService visitorWaitExecutor;
    private ScheduledExecutorService videoWaitExecutor;
    /**
     * Remembers the debug-mode flag when a "pajfvideo_startlog" command forces debug mode on, so
     * "pajfvideo_stoplog" can put the earlier value back.
     */
    private boolean logEnabled;
    /**
     * Cached pool: with acks enabled, each socket send keeps its thread blocked for up to the ack
     * timeout. Concurrent sends therefore get their own threads rather than queueing behind one
     * another.
     */
    private ExecutorService sendExecutor = Executors.newCachedThreadPool();
    private ExecutorService downloadExecutor = Executors.newCachedThreadPool();
    /**
     * Maps an outgoing msgId to the monitor object its sending thread waits on; addAckWaiter
     * creates it lazily. Whichever side removes an entry first decides the outcome.
     * notifyAckWaiter removing it means an ack arrived; the sender removing it after the wait
     * means none did.
     */
    private Hashtable<String, Object> pendingAckWaiters;
    /**
     * Outgoing messages carry their own msgId under ackMsgIdKey inside "weichat". Incoming
     * messages whose "weichat" holds a value under ackForMsgIdKey are treated as acks for that id.
     */
    private final String ackMsgIdKey = "msg_id_for_ack";
    private final String ackForMsgIdKey = "ack_for_msg_id";
    /**
     * Single thread, so background login attempts started by waitForAck run one after another
     * instead of overlapping.
     */
    private ExecutorService eventExecutor = Executors.newSingleThreadExecutor();
    private static ChatCallManager instance = new ChatCallManager();
    private static final Object conversationIdLock = new Object();
    /**
     * waitLock and loginNotified form a handshake. notifyLoginWaiter sets the flag under the lock
     * before notifying, so a login that finishes before the wait begins is seen through the flag
     * instead of being missed.
     */
    private final Object waitLock = new Object();
    private boolean loginNotified;
    /**
     * The three pollers have separate locks. Starting one poller does not block the others, while
     * two starts of the same poller run one after the other.
     */
    private final Object visitorWaitLock = new Object();
    private final Object agentStateLock = new Object();
    private final Object videoWaitLock = new Object();

    public static synchronized ChatCallManager getInstance() {
        return instance;
    }

    private ChatCallManager() {
        AppContextHolder.getInstance().getMessageDispatcher().addListener(new MessageEventListener() {
            @Override
            public void onMessageSent(ResultCodes message, Object args) {
                // Each status event calls CountDownAlarm.start(), as do the receive, send and
                // login paths elsewhere in this class.
                CountDownAlarm.getInstance().start();
                // At this point only file-bodied messages get their status written to the
                // database. toLocalMessage gives the local copy the msgId that saveMessageStatus
                // uses as its key.
                if (message.getBody() instanceof FileMessageBody) {
                    ChatMessage local = toLocalMessage(message);
                    saveMessageStatus(local);
                }
                synchronized (messageListeners) {
                    for (ChatMessageListener listener : messageListeners) {
                        listener.onMessageStatusUpdate();
                    }
                }
            }

            @Override
            public void onMessageReceived(List<ResultCodes> messages) {
                // filterAckMessages consumes ack replies to wake their senders. The rest pass
                // through saveReceivedMessage, which drops duplicates and filtered notification
                // events, before listeners see them.
                List<ChatMessage> local = toLocalMessages(messages);
                List<ChatMessage> filtered = filterAckMessages(local);
                notifyMessageReceived(filtered);
            }

            @Override
            public void onCmdReceived(List<ResultCodes> messages) {
                List<ChatMessage> filtered = new ArrayList<ChatMessage>();
                for (ResultCodes message : messages) {
                    ChatMessage local = toLocalMessage(message);
                    // Commands are deduplicated by msgId in the command table. A repeat delivery
                    // is not saved again, does not wake an ack waiter and is not passed to
                    // listeners.
                    if(!MessageDbManager.getInstance().hasCmdMessage(local.getMsgId())){
                        MessageDbManager.getInstance().saveCmdMessage(local);
                        // An ack arriving as a command wakes the sender and is not added to the
                        // forwarded list.
                        String ackFor = getAckForMsgId(local);
                        if (ackFor != null) {
                            notifyAckWaiter(ackFor);
                        } else {
                            // handleRecall applies recall commands, and they too are kept out of
                            // the forwarded list.
                            if(isRecallMessage(local)){
                                handleRecall(local);
                            }else{
                                // The cast holds because only command messages reach this
                                // callback. Session events adjust the pollers before the command
                                // is forwarded. Opened switches from queue-count polling to
                                // agent-state polling; closed and aborted stop all three pollers.
                                // Created and the two transfer events restart agent-state polling
                                // when a session id is set.
                                String action = ((CmdMessageBody) local.getBody()).getAction();
                                if (!TextUtils.isEmpty(action)) {
                                    // This action is compared case-sensitively; the other session
                                    // events use equalsIgnoreCase.
                                    if(action.equals("ServiceSessionOpenedEvent")){
                                        ChatLogger.debug("ChatManager", "ServiceSessionOpenedEvent");
                                        if(!TextUtils.isEmpty(getCurrentSessionId())){
                                            startAgentStatePolling(getCurrentSessionId());
                                        }
                                        stopVisitorWaitPolling();
                                        stopVideoWaitPolling();
                                    } else if (action.equals("ServiceSessionClosedEvent")) {
                                        ChatLogger.debug("ChatManager", "CMD ServiceSessionClosedEvent");
                                        resetAllWaits();
                                        // A session id that already contains the "#|" marker skips
                                        // clearing. Otherwise the conversation keyed by the
                                        // session id has its official account cleared, so
                                        // getConversation must return a conversation for that id.
                                        if (!TextUtils.isEmpty(getCurrentSessionId()) && !getCurrentSessionId().contains("#|")) {
                                            Conversation conversation = getConversation(getCurrentSessionId());
                                            conversation.clearOfficialAccount();
                                        }
                                    }else if (action.equalsIgnoreCase("ServiceSessionCreatedEvent")) {
                                        ChatLogger.debug("ChatManager", "ServiceSessionCreatedEvent");
                                        if(!TextUtils.isEmpty(getCurrentSessionId())){
                                            startAgentStatePolling(getCurrentSessionId());
                                        }
                                    } else if (action.equalsIgnoreCase("ServiceSessionTransferedEvent")) {
                                        ChatLogger.debug("ChatManager", "ServiceSessionTransferedEvent");
                                        if(!TextUtils.isEmpty(getCurrentSessionId())){
                                            startAgentStatePolling(getCurrentSessionId());
                                        }
                                    } else if (action.equalsIgnoreCase("ServiceSessionAbortedEvent")) {
                                        ChatLogger.debug("ChatManager", "ServiceSessionAbortedEvent");
                                        resetAllWaits();
                                        if (!TextUtils.isEmpty(getCurrentSessionId()) && !getCurrentSessionId().contains("#|")) {
                                            Conversation conversation = getConversation(getCurrentSessionId());
                                            conversation.clearOfficialAccount();
                                        }
                                    } else if (action.equalsIgnoreCase("ServiceSessionTransferedToAgentQueueEvent")) {
                                        ChatLogger.debug("ChatManager", "ServiceSessionTransferedToAgentQueueEvent");
                                        if(!TextUtils.isEmpty(getCurrentSessionId())){
                                            startAgentStatePolling(getCurrentSessionId());
                                        }
                                    }
                                }
                                // Every command that is not an ack, a duplicate or a recall is
                                // forwarded, including the session events handled above.
                                filtered.add(local);
                            }
                        }
                    }
                }
                // Called even with an empty list, which still restarts the alarm.
                // handleSpecialMessages then filters further before listeners are called.
                notifyCmdMessages(filtered);
            }

            @Override
            public void onMessageRead(List<ResultCodes> messages) {
                CountDownAlarm.getInstance().start();
                synchronized (messageListeners) {
                    for (ChatMessageListener listener : messageListeners) {
                        listener.onMessageStatusUpdate();
                    }
                }
            }

            @Override
            public void onMessageDelivered(List<ResultCodes> messages) {
                CountDownAlarm.getInstance().start();
                synchronized (messageListeners) {
                    for (ChatMessageListener listener : messageListeners) {
                        listener.onMessageStatusUpdate();
                    }
                }
            }

            @Override
            public void onMessageFailed(List<ResultCodes> messages) {
                CountDownAlarm.getInstance().start();
                synchronized (messageListeners) {
                    for (ChatMessageListener listener : messageListeners) {
                        listener.onMessageStatusUpdate();
                    }
                }
            }
        });
    }

    /**
     * A non-zero result from the dispatcher logout is returned before any local cleanup, so the
     * database, session and receiver stay as they were. 0 means the cleanup below ran too.
     */
    private int logout(boolean unbindDeviceToken) {
        int result = AppContextHolder.getInstance().logout(unbindDeviceToken);
        if (result != 0) {
            return result;
        }
        MessageDbManager.closeDb();
        if (pendingAckWaiters != null) {
            pendingAckWaiters.clear();
        }

        ConversationManager.getInstance().reset();
        clearSession();
        ChatClient.getInstance().resetSession();
        unregisterCountdownReceiver();
        return 0;
    }

    /**
     * Builds a ChatMessage from a dispatcher message. The type is mapped by enum constant name, so
     * both enums need matching names or valueOf throws IllegalArgumentException. The direction
     * picks the sent or received factory.
     */
    private ChatMessage toLocalMessage(ResultCodes message) {
        String from = message.getFrom();
        String to = message.getTo();
        BaseMessage body = message.getBody();
        ChatMessage chatMessage;
        if (message.getDirection() == ResultCodes.Direction.SEND) {
            chatMessage = ChatMessage.createMessage(ChatMessage.MessageType3.valueOf(message.getBodyType().name()));
        } else {
            chatMessage = ChatMessage.createReceivedMessage(ChatMessage.MessageType3.valueOf(message.getBodyType().name()));
        }
        chatMessage.setBody(body);
        chatMessage.setFrom(from);
        chatMessage.setTo(to);
        chatMessage.setLocalId(message.getMsgId());
        chatMessage.setTimestamp(message.getTimestamp());
        Map<String, Object> attrs = message.getAttributes();
        // Holds the attribute map's monitor while iterating. Only Boolean, Integer, Long,
        // JSONObject, JSONArray and String values are copied; values of other types are left out
        // of the ChatMessage.
        synchronized (attrs) {
            for (Map.Entry<String, Object> entry : attrs.entrySet()) {
                String key = entry.getKey();
                Object object = entry.getValue();
                if (object instanceof Boolean) {
                    chatMessage.setAttribute(key, object);
                } else if (object instanceof Integer) {
                    chatMessage.setAttribute(key, object);
                } else if (object instanceof Long) {
                    chatMessage.setAttribute(key, object);
                } else if (object instanceof JSONObject) {
                    chatMessage.setAttribute(key, object);
                } else if (object instanceof JSONArray) {
                    chatMessage.setAttribute(key, object);
                } else if (object instanceof String) {
                    chatMessage.setAttribute(key, object);
                }
            }
        }
        // msgId prefers the server id in weichat.msgId and falls back to the dispatcher id;
        // localId keeps the dispatcher id. For weichat {"msgId":"k1"} and dispatcher id "m9",
        // msgId is "k1" and localId is "m9".
        String msgId = getKefuMsgId(chatMessage);
        if (msgId != null) {
            chatMessage.setMsgId(msgId);
        } else {
            chatMessage.setMsgId(message.getMsgId());
        }
        // For non-SYSTEM official accounts the peer address gets "#|" plus the account id, so
        // messages from different accounts land in separate conversations. A received message from
        // "agent1" with account id "42" becomes from "agent1#|42". Addresses already holding the
        // marker stay as they are, and toSdkMessage strips the suffix again.
        if(chatMessage.getDirection() == ChatMessage.MessageDirection.RECEIVE) {
            if(chatMessage.getFrom() != null && !chatMessage.getFrom().contains("#|")) {
                OfficialAccountInfo officialAccountInfo = chatMessage.getOfficialAccount();
                if(officialAccountInfo != null && officialAccountInfo.getOfficialAccountId() != null && !officialAccountInfo.getType().equals("SYSTEM")) {
                    chatMessage.setFrom(chatMessage.getFrom() + "#|" + officialAccountInfo.getOfficialAccountId());
                }
            }
        }else{
            if(chatMessage.getTo() != null && !chatMessage.getTo().contains("#|")) {
                OfficialAccountInfo officialAccountInfo = chatMessage.getOfficialAccount();
                if (officialAccountInfo != null && officialAccountInfo.getOfficialAccountId() != null && !officialAccountInfo.getType().equals("SYSTEM")) {
                    chatMessage.setTo(chatMessage.getTo() + "#|" + officialAccountInfo.getOfficialAccountId());
                }
            }
        }
        return chatMessage;
    }

    /**
     * Besides converting, reports each message's marketing task as delivered, asynchronously,
     * using the converted sender address.
     */
    private List<ChatMessage> toLocalMessages(List<ResultCodes> messages) {
        List<ChatMessage> localMessages = new ArrayList<ChatMessage>();
        for (ResultCodes message : messages) {
            ChatMessage local = toLocalMessage(message);
            MarketingClient.markTaskDeliveredAsync(local.getMarketingTaskId(), local.getFrom());
            localMessages.add(local);
        }
        return localMessages;
    }

    /**
     * FILE and VOICE bodies take the download status directly. IMAGE sets the thumbnail status
     * when isThumb is true and the main status otherwise. Other types, VIDEO included, return
     * without changing anything.
     */
    private void setFileStatus(ChatMessage message, FileMessageBody.DownloadStatus status, boolean isThumb) {
        FileMessageBody body = null;
        switch (message.getType()) {
            case FILE:
            case VOICE:
                body = (FileMessageBody) message.getBody();
                break;
            case IMAGE:
                ImageMessageBody imageMessage = (ImageMessageBody) message.getBody();
                if (isThumb) {
                    imageMessage.setThumbnailStatus(status);
                    return;
                } else {
                    body = imageMessage;
                }
                break;
            default:
                return;
        }
        body.setDownloadStatus(status);
    }

    /**
     * Steps run in a fixed order. First the message is tagged with connection ids, an id and
     * weichat data. It is rejected for a null body, no logged-in user or over-long text. It is
     * then saved, images are prepared, it is marked INPROGRESS and dispatched. Rejections report
     * to both the callback and message.payload, each when non-null.
     */
    private void sendMessage(final ChatMessage message, boolean shouldSave, final CallCallback callback) {
        if (TextUtils.isEmpty(sessionId)) {

        }
        if (!TextUtils.isEmpty(connId)) {
            message.setAttribute("hasConnId", (Object) connId);
        }

        if (!TextUtils.isEmpty(videoConnId)) {
            message.setAttribute("hasVideoConnId", (Object) videoConnId);
        }

        // An id is assigned first because it becomes the ack key in weichat, the key in
        // pendingAckWaiters and the database key for later status updates.
        if(message.getMsgId() == null){
            message.setMsgId(UUID.randomUUID().toString());
        }

        // Reuses an existing weichat object so caller-set fields survive; a missing attribute or a
        // read error yields a fresh object.
        JSONObject weichat = null;
        try {
            weichat = message.getJsonObjectAttribute("weichat");
        } catch (Exception e) {
        }
        if (weichat == null) {
            weichat = new JSONObject();
        }
        try {
            if (ChatClient.getInstance().ackEnabled) {
                weichat.put(ackMsgIdKey, message.getMsgId());
            }
            // A target with the "#|" marker names an official account: for to "agent1#|42",
            // weichat gains official_account {"official_account_id":"42"}. Opened marketing tasks
            // for that target are marked replied. Queue and agent names are copied from the
            // conversation extra's schedule_info; a failure reading that extra is ignored and the
            // message is still sent.
            if(message.to.contains("#|")){
                String to = message.to;
                String officialAccount = to.substring(to.indexOf("#|") + 2);
                ChatLogger.debug("ChatManager", "officialAccount:" + officialAccount);
                JSONObject officialAccountJson = new JSONObject();
                officialAccountJson.put("official_account_id",officialAccount);
                weichat.put("official_account",officialAccountJson);

                MarketingClient.markOpenedTasksReplied(message.to);

                Conversation conversation = getConversation(message.to);
                if(conversation != null && conversation.getExtra() != null){
                    try {
                        JSONObject extraObject = new JSONObject(conversation.getExtra());
                        JSONObject schedule_info = extraObject.getJSONObject("schedule_info");
                        if(schedule_info.has("skillgroup_name")){
                            weichat.put("queueName",schedule_info.getString("skillgroup_name"));
                        }
                        if(schedule_info.has("agent_username")){
                            weichat.put("agentUsername",schedule_info.getString("agent_username"));
                        }
                    }catch (Exception e){

                    }

                }
            }
        } catch (JSONException e) {

        }
        message.setAttribute("weichat", weichat);
        // weichat is attached before the checks below, so even a rejected message ends up with its
        // attributes updated.
        BaseMessage body = message.getBody();
        if (body == null) {
            if (callback != null)
                callback.onError(1, "body is null");
            if (message.payload != null)
                message.payload.onError(1, "body is null");
            return;
        }

        // The sender is set to the logged-in username. An empty username rejects the message with
        // code 1 before anything is saved.
        String from = ChatClient.getInstance().getUsername();

        if (TextUtils.isEmpty(from)) {
            if (callback != null)
                callback.onError(1, "please login before");
            if (message.payload != null) {
                message.payload.onError(1, "please login before");
            }
            return;
        }

        message.setFrom(from);

        // Texts longer than 1500 characters are rejected with 502 before saving: 1500 characters
        // pass, 1501 fail.
        if (message.getType() == ChatMessage.MessageType3.TXT
                && ((TextMessageBody) body).getMessage() != null
                && ((TextMessageBody) body).getMessage().length() > 1500) {
            if (callback != null) {
                callback.onError(502, "text message length could not more than 1500");
            }
            if (message.payload != null) {
                message.payload.onError(502, "text message length could not more than 1500");
            }
            return;
        }

        // Commands are not saved. sendMessageWithoutCallback passes shouldSave false, so its
        // messages are dispatched without a local copy.
        if (shouldSave &&
                message.getType() != ChatMessage.MessageType3.CMD) {
            ConversationManager.getInstance().saveMessage(message);
        }

        // The message is already saved here. The image failures below set FAIL on the object and
        // report to the callback only.
        if (message.getType() == ChatMessage.MessageType3.IMAGE) {
            ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
            if (imageBody == null) {
                message.setStatus(ChatMessage.MessageStatus2.FAIL);
                if (callback != null) {
                    callback.onError(1, "Message body cannot be null");
                }
                return;
            }
            File file;
            String localFile = imageBody.getLocalUrl();
            file = new File(localFile);
            if (!file.exists() || !file.canRead()) {
                message.setStatus(ChatMessage.MessageStatus2.FAIL);
                if (callback != null) {
                    callback.onError(401, "File not exists or can not be read");
                }
                return;
            }
            // unless the original is requested, send a compressed copy
            if (!imageBody.isOriginal()) {
                // ImageUtils.compress returns the path to send. The same path means no compressed
                // copy was made and the original goes out. A different path replaces the body's
                // local url, after the original file is checked to be non-empty.
                String compressedFilePath = ImageUtils.compress(AppContextHolder.getInstance().getContext(), localFile);
                if (!compressedFilePath.equals(localFile)) {
                    File compressFile = new File(compressedFilePath);
                    long fileSize = new File(localFile).length();
                    compressFile.length();
                    if (fileSize == 0) {
                        ChatLogger.debug("ChatManager", "original image size:" + fileSize);
                        message.setStatus(ChatMessage.MessageStatus2.FAIL);
                        if (callback != null)
                            callback.onError(401, "original image size is 0");
                        return;
                    }
                    localFile = compressedFilePath;
                    imageBody.setLocalUrl(localFile);

                }
            }
            // Dimensions and file name come from the file actually sent, so after compression they
            // describe the compressed copy.
            BitmapFactory.Options options = ImageUtils.decodeBounds(localFile);
            int width = options.outWidth;
            int height = options.outHeight;
            imageBody.setSize(width, height);
            imageBody.setFileName(new File(localFile).getName());
        }
        // INPROGRESS gates progress forwarding in sendViaSocket, so progress events arriving after
        // SUCCESS or FAIL are dropped.
        message.setStatus(ChatMessage.MessageStatus2.INPROGRESS);
        //send message
        if (!AppContextHolder.getInstance().isLoggedIn() && ChatClient.getInstance().isSecondPipeEnabled()) {
            ChatLogger.debug("ChatManager", "send message by second pipe");
            sendRestMessage(message, callback);
            sendExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    waitForAck();
                }
            });
        } else {
            sendViaSocket(message, callback);
        }
        // Listeners and the alarm are triggered once the send is queued, before its outcome is
        // known; the result arrives later through the callbacks.
        notifyMessageSent();
        CountDownAlarm.getInstance().start();
    }

    /**
     * Synchronized on the instance, like notifyAckWaiter, so lazy creation of the map and removal
     * of entries do not interleave.
     */
    private synchronized void addAckWaiter(String key, Object value) {
        if (pendingAckWaiters == null) {
            pendingAckWaiters = new Hashtable<String, Object>();
        }
        pendingAckWaiters.put(key, value);
    }

    /**
     * Runs on sendExecutor. With acks disabled, the dispatcher callback decides success or
     * failure. With acks enabled, that callback's success and error are ignored and this thread
     * waits for an ack instead, falling back to REST if none comes in time.
     */
    private void sendViaSocket(final ChatMessage message, final MessageCallback callback) {
        sendExecutor.submit(new Runnable() {

            @Override
            public void run() {
                //convert to sdk message
                final ResultCodes sdkMessage = toSdkMessage(message);
                sdkMessage.setCallback(new MessageCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the dispatcher's id and timestamp replace localId and the
                        // time. updateDbStatusAndTime then writes status, immsgid and msgtime
                        // under the message's msgId.
                        if (!ChatClient.getInstance().ackEnabled) {
                            message.setLocalId(sdkMessage.getMsgId());
                            message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                            message.setTimestamp(sdkMessage.getTimestamp());
                            updateDbStatusAndTime(message);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                            if (message.payload != null) {
                                message.payload.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        if (message.getStatus() == ChatMessage.MessageStatus2.INPROGRESS) {
                            if (message.payload != null) {
                                message.payload.onProgress(progress, status);
                            }
                            if (callback != null) {
                                callback.onProgress(progress, status);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        // With acks enabled a failed send is left to the ack wait, which falls
                        // back to REST.
                        if (!ChatClient.getInstance().ackEnabled) {
                            message.setStatus(ChatMessage.MessageStatus2.FAIL);
                            saveMessageStatus(message);
                            if (message.payload != null) {
                                message.payload.onError(code, error);
                            }
                            if (callback != null) {
                                callback.onError(code, error);
                            }
                        }
                    }
                });
                // Attachment size is read only for FILE and VIDEO bodies, where it scales the ack
                // timeout; other types keep 0.
                long fileLength = 0;
                if (sdkMessage.getBodyType() == ResultCodes.BodyType.FILE) {
                    NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) sdkMessage.getBody();
                    fileLength = fileMessageBody.getFileLength();
                }
                if (sdkMessage.getBodyType() == ResultCodes.BodyType.VIDEO) {
                    VideoBody videoBody = (VideoBody) sdkMessage.getBody();
                    fileLength = videoBody.getFileLength();
                }
                AppContextHolder.getInstance().getMessageDispatcher().sendMessage(sdkMessage);

                //if ack enabled, need to wait for ack
                if (ChatClient.getInstance().ackEnabled) {
                    // The token is the message's msgId, matching the ack key placed in weichat.
                    // The thread waits only if the entry is still in the map inside the token's
                    // monitor. notifyAckWaiter removes the entry before notifying, so an ack
                    // handled before this block leaves nothing to wait for.
                    final Object waitToken = new Object();
                    String token = message.getMsgId();
                    addAckWaiter(token, waitToken);
                    synchronized (waitToken) {
                        if (pendingAckWaiters.containsKey(token)) {
                            try {
                                // Timeouts: TXT, CMD and LOCATION wait 10 s; IMAGE, VOICE and
                                // other types 20 s; FILE and VIDEO 20 s plus 3 s per whole MiB,
                                // capped at 60 s. A 5 MiB file gives 5*3+20 = 35 s. 1.9 MiB counts
                                // as 1 MiB by integer division, giving 23 s. 20 MiB gives 80,
                                // capped to 60 s.
                                long wait = 0;
                                if (message.getType() == ChatMessage.MessageType3.TXT
                                        || message.getType() == ChatMessage.MessageType3.CMD
                                        || message.getType() == ChatMessage.MessageType3.LOCATION) {
                                    wait = 10 * 1000;
                                } else if (message.getType() != ChatMessage.MessageType3.IMAGE
                                        && message.getType() != ChatMessage.MessageType3.VOICE) {
                                    if (message.getType() == ChatMessage.MessageType3.FILE
                                            || message.getType() == ChatMessage.MessageType3.VIDEO) {
                                        wait = Math.max(20, fileLength / 1024 / 1024 * 3 + 20);
                                        wait = Math.min(wait, 60) * 1000;
                                    } else {
                                        wait = 20 * 1000;
                                    }
                                } else {
                                    wait = 20 * 1000;
                                }
                                // The wait can end by notify, timeout or a spurious wakeup; the
                                // map, not the wake reason, decides the outcome below. An
                                // interrupt is printed and handled the same way.
                                waitToken.wait(wait);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    ChatLogger.debug("ChatManager", "exit from wait msgid:" + message.getMsgId());
                    // A non-null removal means the entry was still ours, so no ack came and the
                    // message is resent over REST. Null means notifyAckWaiter already took it, so
                    // the send counts as successful and the dispatcher id and time are stored.
                    if (pendingAckWaiters.remove(token) != null) {
                        sendRestMessage(message, callback);
                    } else {
                        message.setLocalId(sdkMessage.getMsgId());
                        message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                        message.setTimestamp(sdkMessage.getTimestamp());
                        updateDbStatusAndTime(message);
                        if (message.payload != null) {
                            message.payload.onSuccess();
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends over REST with one retry: the first error triggers a second attempt, and only a second
     * error marks the message FAIL. Progress events are ignored. Only the status column is
     * updated, not immsgid or msgtime.
     */
    private void sendRestMessage(final ChatMessage message, final MessageCallback callback) {
        RestChatClient.sendMessage(message, new MessageCallback() {

            @Override
            public void onSuccess() {
                message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                saveMessageStatus(message);
                if (message.payload != null) {
                    message.payload.onSuccess();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String error) {
                // retry once before reporting the failure
                RestChatClient.sendMessage(message, new MessageCallback() {

                    @Override
                    public void onSuccess() {
                        ChatLogger.debug("ChatManager", "send kefu message by rest msgid:" + message.getMsgId());
                        message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                        saveMessageStatus(message);
                        if (message.payload != null) {
                            message.payload.onSuccess();
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String error) {
                        ChatLogger.debug("ChatManager", "send kefu message:" + error);
                        message.setStatus(ChatMessage.MessageStatus2.FAIL);
                        saveMessageStatus(message);
                        if (message.payload != null) {
                            message.payload.onError(code, error);
                        }
                        if (callback != null) {
                            callback.onError(code, error);
                        }
                    }
                });
            }
        });
    }

    private synchronized void notifyAckWaiter(String token) {
        if (pendingAckWaiters == null) {
            return;
        }
        // The sender checks for exactly this removal. Once the entry is gone, a sender that has
        // not started waiting skips the wait, and one already waiting is woken.
        Object value = pendingAckWaiters.remove(token);
        if (value != null) {
            synchronized (value) {
                value.notify();
            }
        }
    }

    /**
     * Attribute readers for command messages. A missing attribute or a read exception yields null,
     * which callers treat as absent.
     */
    private String getConnIdFromMessage(ChatMessage message) {
        String connId = null;
        try {
            connId = message.getStringAttribute("connId");
        } catch (Exception e) {
        }
        return connId;
    }

    private String getVideoConnIdFromMessage(ChatMessage message) {
        String videoConnId = null;
        try {
            videoConnId = message.getStringAttribute("videoConnId");
        } catch (Exception e) {
        }
        return videoConnId;
    }

    private String getConferenceType(ChatMessage message) {
        String conferenceType = null;
        try {
            conferenceType = message.getStringAttribute("conferenceType");
        } catch (Exception e) {
        }
        return conferenceType;
    }

    /**
     * Reads "msgtype" and then its "sendVisitorTicket" object. If either is missing the exception
     * is swallowed and null comes back, meaning the message carries no call invitation.
     */
    private JSONObject getVisitorTicketJson(ChatMessage message) {
        JSONObject info = null;
        try {
            JSONObject json = message.getJsonObjectAttribute("msgtype");
            info = json.getJSONObject("sendVisitorTicket");
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Reverse of toLocalMessage: the peer side loses its "#|" suffix, so to "agent1#|42" becomes
     * "agent1", and attribute values are unboxed into typed setters. No msgId is set here; the
     * success paths read sdkMessage.getMsgId() back into localId.
     */
    private ResultCodes toSdkMessage(ChatMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        BaseMessage body = message.getBody();
        ResultCodes sdkMessage;
        if (message.getDirection() == ChatMessage.MessageDirection.SEND) {
            sdkMessage = ResultCodes.createSend(ResultCodes.BodyType.valueOf(message
                    .getType().name()));
            if (to.contains("#|")) {
                to = to.substring(0, to.indexOf("#|"));
            }
        } else {
            sdkMessage = ResultCodes.createReceive(ResultCodes.BodyType.valueOf(message
                    .getType().name()));
            if (from.contains("#|")) {
                from = from.substring(0, from.indexOf("#|"));
            }
        }
        sdkMessage.setBody(body);
        sdkMessage.setFrom(from);
        sdkMessage.setTo(to);
        sdkMessage.setTimestamp(message.getTimestamp());
        Map<String, Object> attrs = message.getAttributes();
        synchronized (attrs) {
            for (Map.Entry<String, Object> entry : attrs.entrySet()) {
                String key = entry.getKey();
                Object object = entry.getValue();
                if (object instanceof Boolean) {
                    sdkMessage.setAttribute(key, (boolean) (Boolean) object);
                } else if (object instanceof Integer) {
                    sdkMessage.setAttribute(key, (int) (Integer) object);
                } else if (object instanceof Long) {
                    sdkMessage.setAttribute(key, (long) (Long) object);
                } else if (object instanceof JSONObject) {
                    sdkMessage.setAttribute(key, (JSONObject) object);
                } else if (object instanceof JSONArray) {
                    sdkMessage.setAttribute(key, (JSONArray) object);
                } else if (object instanceof String) {
                    sdkMessage.setAttribute(key, (String) object);
                }
            }
        }
        return sdkMessage;
    }


    /**
     * Acks wake their senders and are dropped. Other messages are kept only when
     * saveReceivedMessage returns one, which leaves out duplicates and filtered notification
     * events.
     */
    private List<ChatMessage> filterAckMessages(List<ChatMessage> messages) {
        List<ChatMessage> filteredMessages = new ArrayList<ChatMessage>();
        for (ChatMessage message : messages) {
            String ackForMsgId = getAckForMsgId(message);
            if (ackForMsgId != null) {
                notifyAckWaiter(ackForMsgId);
                continue;
            }
            ChatMessage saved = saveReceivedMessage(message);
            if (saved != null) {
                filteredMessages.add(saved);
            }
        }
        return filteredMessages;
    }

    /**
     * Checks each command in order. A connId or videoConnId attribute updates the static id and
     * starts the matching poller, but the message continues. A visitor ticket or one of the four
     * pajfvideo actions consumes the message. Anything else is returned for listeners. The body
     * cast assumes every message is a command.
     */
    private List<ChatMessage> handleSpecialMessages(List<ChatMessage> messages) {
        List<ChatMessage> filtered = new ArrayList<ChatMessage>();
        for (ChatMessage message : messages) {
            CmdMessageBody body = (CmdMessageBody) message.getBody();
            String newConnId = getConnIdFromMessage(message);
            // Queue-count polling uses a 5000 ms interval, with the first request 1 s after
            // scheduling. It starts only when a session id is set.
            if (!TextUtils.isEmpty(newConnId)) {
                ChatLogger.debug("ChatManager", "\u83b7\u53d6\u5230\u666e\u901aID:" + newConnId);
                connId = newConnId;
                if (sessionId != null) {
                    startVisitorWaitPolling(sessionId, 5000L);
                }
            }
            String newVideoConnId = getVideoConnIdFromMessage(message);
            if (!TextUtils.isEmpty(newVideoConnId)) {
                ChatLogger.debug("ChatManager", "\u83b7\u53d6\u5230\u97f3\u89c6\u9891ID:" + newVideoConnId);
                videoConnId = newVideoConnId;
                if (sessionId != null) {
                    startVideoWaitPolling(sessionId, 5000L);
                }
            }
            JSONObject ticketJson = getVisitorTicketJson(message);
            if (ticketJson != null) {
                ChatLogger.debug("ChatManager", "inviteVideoJson:" + ticketJson.toString());
                String ticket = ticketJson.optString("ticket");
                String nickname = ticketJson.optString("nickname");
                JSONObject extend = ticketJson.optJSONObject("extend");
                // Identity is reset per ticket. A ticket without extend.identity, or with a value
                // other than "third" or "outcall", leaves 0.
                videoIdentity = 0;
                videoAgentId = nickname;
                if (extend != null) {
                    try {
                        if (extend.has("identity")) {
                            String identity = extend.getString("identity");
                            if ("third".equals(identity)) {
                                videoIdentity = 3;
                            } else if ("outcall".equals(identity)) {
                                videoIdentity = 2;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ChatLogger.debug("ChatManager", "getVideoIdentity=" + videoIdentity);
                String conferenceType = getConferenceType(message);
                ChatLogger.debug("ChatManager", "conferenceType=" + conferenceType);
                // A plain call (identity 0) with no call listener registered is closed through
                // closeOutCall with wait 1 and REASON_ALREADY_CANCEL, and the invitation is
                // dropped.
                if (videoIdentity == 0 && !VideoCallManager.getInstance().hasCallListener()) {
                    CallEndReason reason = CallEndReason.REASON_ALREADY_CANCEL;
                    ChatLogger.debug("ChatManager", "video filter " + reason.toString());
                    closeOutCall(1, reason, null);
                    continue;
                }
                // conferenceType "audioCall" in any letter case makes an audio call. Any other
                // value, including null when the attribute is missing, makes a video call.
                String callType = "audioCall";
                if (!"audioCall".equalsIgnoreCase(conferenceType)) {
                    callType = "videoCall";
                }
                VideoCallManager.getInstance().onCallReceived(callType, new VideoCallManager.CallInvitation(ticket, nickname, extend));
                continue;
            }
            String action = body.getAction();
            if (!TextUtils.isEmpty(action)) {
                // pajfvideo_exit clears the saved video state and reports disconnection code 207
                // through ChatClient.
                if (action.equals("pajfvideo_exit")) {
                    ChatPreferences.getInstance().clearVideoState();
                    ChatClient.getInstance().notifyDisconnected(207);
                    continue;
                }
                // startlog saves the current debug mode before forcing it on. stoplog restores the
                // saved value, which stays false if no startlog came first.
                if (action.equals("pajfvideo_startlog")) {
                    logEnabled = ChatClient.getInstance().isDebugMode();
                    ChatClient.getInstance().setDebugMode(true);
                    continue;
                }
                if (action.equals("pajfvideo_stoplog")) {
                    ChatClient.getInstance().setDebugMode(logEnabled);
                    continue;
                }
                if (action.equals("pajfvideo_uploadlog")) {
                    continue;
                }
            }
            filtered.add(message);
        }
        return filtered;
    }

    /**
     * The string "null" is treated like a missing value. getString throws when the key is absent,
     * which lands in the catch and returns null.
     */
    private String getAckForMsgId(ChatMessage message) {
        String msgId = null;
        try {
            JSONObject json = message.getJsonObjectAttribute("weichat");
            if (json != null) {
                msgId = json.getString(ackForMsgIdKey);
                if (!TextUtils.isEmpty(msgId) && !msgId.equals("null")) {
                    return msgId;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Stores the message body through updateMessageBody and returns its result. The download paths
     * ignore the result and call it to persist a new download status.
     */
    private boolean isMessageExists(ChatMessage message) {
        return MessageDbManager.getInstance().updateMessageBody(message);
    }

    /**
     * The status is stored as the enum's ordinal in string form, keyed by msgId. Reordering the
     * MessageStatus2 constants therefore changes the meaning of stored rows.
     */
    private void saveMessageStatus(ChatMessage message) {
        ContentValues cv = new ContentValues();
        cv.put("status", "" + message.getStatus().ordinal());
        MessageDbManager.getInstance().updateMessage(message.getMsgId(), cv);
    }

    /**
     * Also writes localId to immsgid and the timestamp to msgtime, so the dispatcher's id and time
     * sit alongside the server msgId key.
     */
    private void updateDbStatusAndTime(ChatMessage message) {
        ContentValues cv = new ContentValues();
        cv.put("status", "" + message.getStatus().ordinal());
        cv.put("immsgid", message.getLocalId());
        cv.put("msgtime", message.getTimestamp());
        MessageDbManager.getInstance().updateMessage(message.getMsgId(), cv);
    }

    public static String getCurrentSessionId() {
        return sessionId;
    }

    /**
     * Any exception, such as a missing phone permission, or an empty id falls back to a random
     * UUID. Each call makes a new UUID, so login stores the result only when no unique id exists
     * yet.
     */
    @SuppressLint("MissingPermission")
    private String getDeviceId() {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) ChatClient.getInstance().getAppContext()
                    .getSystemService("phone");
            deviceId = tm.getDeviceId();
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }

    /**
     * Exceptions are swallowed, for example when the receiver was never registered. The field is
     * cleared only after a successful unregister.
     */
    private void unregisterCountdownReceiver() {
        try {
            if (countdownReceiver != null) {
                AppContextHolder.getInstance().getContext().unregisterReceiver(countdownReceiver);
                countdownReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every exit path calls notifyLoginWaiter: already logged in, no username, neither password
     * nor token, or the end of the login callback. The waiter in waitForAck is therefore woken
     * whatever the outcome.
     */
    private void asyncLoginIM() {
        if (AppContextHolder.getInstance().isLoggedIn()) {
            ChatLogger.debug("ChatManager", "im isLoggedIn");
            notifyLoginWaiter();
            return;
        }
        String userName = ChatPreferences.getInstance().getUsername();
        String password = ChatPreferences.getInstance().getPassword();
        String token = ChatPreferences.getInstance().getToken();
        if (TextUtils.isEmpty(userName)) {
            ChatLogger.debug("ChatManager", "asyncLoginIM: userName is empty");
            notifyLoginWaiter();
            return;
        }
        // A stored password is preferred over a stored token. Both success paths save the new
        // token, register the countdown receiver and start the alarm; only a failed token login
        // calls onLoginFailed.
        if (!TextUtils.isEmpty(password)) {
            AppContextHolder.getInstance().login(userName, password, new MessageCallback() {

                @Override
                public void onSuccess() {
                    ChatPreferences.getInstance().setToken(AppContextHolder.getInstance().getToken());
                    registerCountdownReceiver();
                    CountDownAlarm.getInstance().start();
                    notifyLoginWaiter();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {
                    notifyLoginWaiter();
                }
            });
        } else if (!TextUtils.isEmpty(token)) {
            AppContextHolder.getInstance().loginWithToken(userName, token, new MessageCallback() {

                @Override
                public void onSuccess() {
                    ChatPreferences.getInstance().setToken(AppContextHolder.getInstance().getToken());
                    registerCountdownReceiver();
                    CountDownAlarm.getInstance().start();
                    notifyLoginWaiter();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {
                    ChatClient.getInstance().onLoginFailed();
                    notifyLoginWaiter();
                }
            });
        } else {
            notifyLoginWaiter();
        }
    }

    /**
     * The flag lets waitForAck skip its wait when the login already finished inside asyncLoginIM
     * on the same thread. synchronized is reentrant, so that nested call does not block.
     */
    private void notifyLoginWaiter() {
        synchronized (waitLock) {
            loginNotified = true;
            waitLock.notifyAll();
        }
    }

    /**
     * Holds waitLock while calling asyncLoginIM, then waits up to 10 s unless the flag is already
     * set. wait releases the lock, so login callbacks on other threads can enter and notify. The
     * single eventExecutor thread stays busy during the wait, so later attempts queue behind it.
     */
    private void waitForAck() {
        eventExecutor.execute(new Runnable() {

            @Override
            public void run() {
                synchronized (waitLock) {
                    loginNotified = false;
                    asyncLoginIM();
                    try {
                        if (!loginNotified) {
                            waitLock.wait(1000 * 10);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void notifyMessageSent() {
        synchronized (messageListeners) {
            for (ChatMessageListener listener : messageListeners) {
                listener.onMessageSent();
            }
        }
    }

    /**
     * No-op when agent-state polling is disabled. Otherwise listeners get null first and then the
     * executor is shut down. The reference is kept, and the next start replaces it.
     */
    private void stopAgentStatePolling() {
        if (!ChatClient.getInstance().agentStateEnabled) {
            return;
        }
        if (!agentStateListeners.isEmpty()) {
            synchronized (agentStateListeners) {
                for (AgentStateListener listener : agentStateListeners) {
                    if (listener != null) {
                        listener.onAgentState(null);
                    }
                }
            }
        }
        if (agentStateExecutor != null && !agentStateExecutor.isShutdown()) {
            agentStateExecutor.shutdownNow();
        }
    }

    /**
     * Stops the two queue-count pollers and the agent-state poller; each stop is skipped when its
     * feature flag is off.
     */
    private void resetAllWaits() {
        stopVisitorWaitPolling();
        stopVideoWaitPolling();
        stopAgentStatePolling();
    }

    private void resetMessageCache() {
        ConversationManager.getInstance().reload();
    }

    /**
     * Synchronized, so the existence check and the save for one message cannot interleave with
     * another thread's. Returns null for a message to drop, or the message marked SUCCESS for one
     * to deliver.
     */
    public synchronized ChatMessage saveReceivedMessage(ChatMessage message) {

        String kefuExtMsgId = getKefuMsgId(message);
        // With a server msgId, a message conversationExists already knows is a duplicate and is
        // dropped. A new one is marked local; it is dropped if EventFilter sees a notification,
        // otherwise saved below.
        if (kefuExtMsgId != null) {
            boolean isExists = MessageDbManager.getInstance().conversationExists(kefuExtMsgId);
            ChatLogger.debug("ChatManager", "im-msgid:" + message.getLocalId() + ", kefuExtMsgId:" + kefuExtMsgId + ",isExists:" + isExists);
            if (!isExists) {
                message.setLocal(true);
                if (EventFilter.hasNotification(message)) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            // Without a server msgId, notification events are dropped unless they are ticket or
            // comment events. Those are returned as SUCCESS without being saved.
            message.setLocal(true);
            if (EventFilter.hasNotification(message)) {

                if (EventFilter.isTicketOrCommentEvent(message)) {
                    message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
                    return message;
                }

                return null;
            }
        }

        message.setStatus(ChatMessage.MessageStatus2.SUCCESS);
        ConversationManager.getInstance().saveMessage(message);
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Passes the reason's toString form to the REST call. callback may be null, as in
     * handleSpecialMessages.
     */
    public void closeOutCall(int waitTimeLong, CallEndReason reason, final ResultCallback<String> callback) {
        ChatLogger.debug("ChatManager", "outCallClose++");
        RestChatClient.closeOutboundCall(waitTimeLong, reason.toString(), callback);
    }

    /**
     * Empty ids are ignored, so this cannot clear the session; clearSession does that. A new id
     * also starts KefuMessagePoller for it.
     */
    public void setSessionId(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        ChatCallManager.sessionId = sessionId;
        KefuMessagePoller.startPolling(sessionId);
    }

    public void sendMessage(final ChatMessage message, CallCallback callback) {
        sendMessage(message, true, callback);
    }

    public void downloadAttachment(ChatMessage message, boolean isThumb) {
        if (isThumb) {
            downloadThumbnail(message);
        } else {
            downloadFile(message);
        }
    }

    /**
     * contains and add are separate atomic calls, so two threads adding the same listener at once
     * may both add it. Used from one thread, the check keeps duplicates out.
     */
    public void addMessageListener(ChatMessageListener listener) {
        if (listener == null)
            return;
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void addVisitorWaitListener(WaitCountListener listener) {
        if (listener == null)
            return;
        if (!videoWaitListeners.contains(listener)) {
            videoWaitListeners.add(listener);
        }
    }

    /**
     * Opens the per-user message store through initDb, and skips it before the app context exists.
     * login calls it with the new username before the network login.
     */
    public void clearConversation(String username) {
        if (AppContextHolder.getInstance().getContext() == null) {
            return;
        }
        MessageDbManager.initDb(username);
    }

    /**
     * Runs on a fresh thread so the account and session lookups below stay off the caller's
     * thread. Under visitorWaitLock, any running poll is stopped first, which pushes 0 to
     * listeners. Polling begins only if listeners exist and the conversation resolves to an
     * official account with a latest session id.
     */
    public void startVisitorWaitPolling(final String sessionId, final long interval) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (visitorWaitLock) {
                    if (!ChatClient.getInstance().visitorWaitEnabled) {
                        return;
                    }
                    stopVisitorWaitPolling();
                    if (visitorWaitListeners.isEmpty()) {
                        return;
                    }

                    ChatLogger.debug("ChatManager", "showVisitorWaitCount");
                    // getConversation must return a conversation for the session id. Without an
                    // official account on it, the system account is looked up instead.
                    Conversation conversation = getConversation(sessionId);
                    OfficialAccountInfo officialAccount = conversation.getOfficialAccount();
                    if (officialAccount == null) {
                        officialAccount = MarketingClient.getSystemOfficialAccount(sessionId);
                    }
                    if(officialAccount != null && officialAccount.getOfficialAccountId() != null) {
                        final AccountInfo accountInfo = MarketingClient.getLatestSession(officialAccount.getOfficialAccountId(), sessionId);
                        if (accountInfo != null && accountInfo.accountId != null) {
                            ChatLogger.debug("ChatManager", "start get wait count");
                            // Polls the "hxim" channel after 1 s and then every interval ms; with
                            // interval 5000, requests go out at 1 s, 6 s, 11 s and so on.
                            visitorWaitExecutor = Executors.newSingleThreadScheduledExecutor();
                            visitorWaitExecutor.scheduleAtFixedRate(new Runnable() {

                                @Override
                                public void run() {

                                    MarketingClient.getWaitCount(accountInfo,"hxim", new ResultCallback() {

                                        @Override
                                        public void onSuccess(Object value) {
                                            handleWaitResponse((String) value);
                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                            ChatLogger.info("ChatManager", "visitor wait error -> " + error);
                                        }

                                        private void handleWaitResponse(String result) {
                                            try {
                                                ChatLogger.debug("ChatManager", "IM排队返回："+result);
                                                JSONObject json = new JSONObject(result);
                                                JSONObject entry = json.getJSONObject("entity");
                                                // A count that is empty or not all digits, or
                                                // malformed JSON, stops polling and pushes 0. A
                                                // value of "3" sends 3 to each non-null listener.
                                                String number = entry.getString("visitorUserWaitingNumber");
                                                if (TextUtils.isEmpty(number) || !TextUtils
                                                        .isDigitsOnly(number)) {
                                                    stopVisitorWaitPolling();
                                                    return;
                                                }
                                                synchronized (visitorWaitListeners) {
                                                    for (WaitCountListener listener : visitorWaitListeners) {
                                                        if (listener != null) {
                                                            listener.waitCount(Integer.parseInt(number));
                                                            ChatLogger.debug("ChatManager", "wait count num : " + number);
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                stopVisitorWaitPolling();
                                            }
                                        }
                                    });
                                }
                            }, 1 * 1000, interval, TimeUnit.MILLISECONDS);
                        } else {
                            ChatLogger.debug("ChatManager", "sessionid is null");
                        }
                    }
                }
            }
        }).start();
    }

    public void clearVideoConnId() {
        ChatLogger.debug("ChatManager", "clearVideoConnId");
        videoConnId = null;
    }

    /**
     * Reuses one receiver instance and registers it for the countdown action. It accepts
     * broadcasts only from senders holding the package's COUNTDOWN permission.
     */
    public void registerCountdownReceiver() {
        if (countdownReceiver == null) {
            countdownReceiver = new CountDownReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.privinex.receive.countdown");
        String permission = AppContextHolder.getInstance().getContext().getPackageName() + ".permission.COUNTDOWN";
        AppContextHolder.getInstance().getContext().registerReceiver(countdownReceiver, filter, permission, null);
    }

    /**
     * Local cleanup runs first, then the dispatcher logout with false, the value the private
     * overload forwards as unbindDeviceToken. Its return code is not checked here.
     */
    public void logout() {
        MessageDbManager.closeDb();
        if (pendingAckWaiters != null) {
            pendingAckWaiters.clear();
        }

        ConversationManager.getInstance().reset();
        clearSession();
        ChatClient.getInstance().resetSession();
        AppContextHolder.getInstance().logout(false);
        unregisterCountdownReceiver();
    }

    /**
     * The in-memory reset happens on the caller's thread. The reload runs on a new thread just
     * below maximum priority, so the caller does not wait for it.
     */
    public void resetSessionAsync() {
        ConversationManager.getInstance().reset();
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                resetMessageCache();
            }
        });
        t.setPriority(Thread.MAX_PRIORITY - 1);
        t.start();
    }

    /**
     * When disabled this is a no-op and does not even push 0. Otherwise listeners get 0, and the
     * executor is shut down and cleared so the next start builds a new one.
     */
    public void stopVisitorWaitPolling() {
        if (!ChatClient.getInstance().visitorWaitEnabled) {
            return;
        }
        if (!visitorWaitListeners.isEmpty()) {
            synchronized (visitorWaitListeners) {
                for (WaitCountListener listener : visitorWaitListeners) {
                    if (listener != null) {
                        listener.waitCount(0);
                    }
                }
            }
        }
        if (visitorWaitExecutor != null && !visitorWaitExecutor.isShutdown()) {
            visitorWaitExecutor.shutdownNow();
            visitorWaitExecutor = null;
        }
    }

    /**
     * Same flow as startVisitorWaitPolling, but for the "hxvideo" channel, guarded by
     * videoWaitLock and notifying videoWaitListeners. The visitorId parameter is used as the
     * conversation and session key.
     */
    public void startVideoWaitPolling(final String visitorId, final long interval) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (videoWaitLock) {
                    if (!ChatClient.getInstance().videoWaitEnabled) {
                        return;
                    }
                    stopVideoWaitPolling();
                    if (videoWaitListeners.isEmpty()) {
                        return;
                    }
                    ChatLogger.debug("ChatManager", "showVisitorVideoWaitCountAndAgentInputState");
                    Conversation conversation = getConversation(visitorId);
                    OfficialAccountInfo officialAccount = conversation.getOfficialAccount();
                    if (officialAccount == null) {
                        officialAccount = MarketingClient.getSystemOfficialAccount(visitorId);
                    }
                    if(officialAccount != null && officialAccount.getOfficialAccountId() != null) {
                        final AccountInfo accountInfo = MarketingClient.getLatestSession(officialAccount.getOfficialAccountId(), visitorId);
                        if (accountInfo != null && accountInfo.accountId != null) {
                            ChatLogger.debug("ChatManager", "start get wait count");
                            videoWaitExecutor = Executors.newSingleThreadScheduledExecutor();
                            videoWaitExecutor.scheduleAtFixedRate(new Runnable() {

                                @Override
                                public void run() {
                                    MarketingClient.getWaitCount(accountInfo,"hxvideo", new ResultCallback() {

                                        @Override
                                        public void onSuccess(Object value) {
                                            handleVideoWaitResponse((String) value);
                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                            ChatLogger.info("ChatManager", "visitor wait error -> " + error);
                                        }

                                        private void handleVideoWaitResponse(String result) {
                                            try {
                                                ChatLogger.debug("ChatManager", "VIDEO排队返回："+result);
                                                JSONObject json = new JSONObject(result);
                                                JSONObject entry = json.getJSONObject("entity");
                                                String number = entry.getString("visitorUserWaitingNumber");
                                                if (TextUtils.isEmpty(number) || !TextUtils
                                                        .isDigitsOnly(number)) {
                                                    stopVideoWaitPolling();
                                                    return;
                                                }
                                                synchronized (videoWaitListeners) {
                                                    for (WaitCountListener listener : videoWaitListeners) {
                                                        if (listener != null) {
                                                            listener.waitCount(Integer.parseInt(number));
                                                            ChatLogger.debug("ChatManager", "wait count num : " + number);
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                stopVideoWaitPolling();
                                            }
                                        }
                                    });
                                }
                            }, 1 * 1000, interval, TimeUnit.MILLISECONDS);
                        } else {
                            ChatLogger.debug("ChatManager", "sessionid is null");
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * An empty connId fails at once on the calling thread with -3. Otherwise the REST call runs on
     * a new thread and its result is passed on unchanged.
     */
    public void closeRoute(final String connId, final ResultCallback callback){
        if (TextUtils.isEmpty(connId)) {
            if (callback != null) {
                callback.onError(-3, "connId is null");
            }
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                ChatLogger.debug("ChatManager", "postCloseRoute connId" + connId);
                RestChatClient.closeRoute(connId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        ChatLogger.debug("ChatManager", "postCloseRoute " + value);
                        if (callback != null){
                            callback.onSuccess(value);
                        }
                    }
                    @Override
                    public void onError(int code, String error) {
                        ChatLogger.debug("ChatManager", "postCloseRoute "+ code + " : " + error);
                        if (callback != null){
                            callback.onError(code, error);
                        }
                    }
                });
            }
        }.start();
    }

    public void clearConnId() {
        ChatLogger.debug("ChatManager", "clearConnId");
        connId = null;
    }

    /**
     * Runs on a new thread, so the callback fires there. It fails with -1 for a missing
     * conversation, a missing official account, or a latest session without an id. Otherwise the
     * REST close result is forwarded.
     */
    public void closeSession(final String visitorId, final ResultCallback callback) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Conversation conversation = getInstance().getConversation(visitorId);
                if (conversation == null) {
                    if (callback != null)
                        callback.onError(-1, visitorId + " conversation is null");
                    return;
                }
                OfficialAccountInfo officialAccount = conversation.getOfficialAccount();
                if (officialAccount == null) {
                    officialAccount = MarketingClient.getSystemOfficialAccount(visitorId);
                }
                if (officialAccount != null && officialAccount.getOfficialAccountId() != null) {
                    AccountInfo accountInfo = MarketingClient.getLatestSession(officialAccount.getOfficialAccountId(), visitorId);
                    if (accountInfo != null && accountInfo.accountId != null) {
                        ChatLogger.debug("ChatManager", "postCloseSession session_id" + accountInfo.accountId);
                        RestChatClient.closeSession(accountInfo.accountId, new ResultCallback() {

                            @Override
                            public void onSuccess(Object value) {
                                ChatLogger.debug("ChatManager", "postCloseSession " + value);
                                if (callback != null)
                                    callback.onSuccess(value);
                            }

                            @Override
                            public void onError(int code, String error) {
                                ChatLogger.debug("ChatManager", "postCloseSession " + code + " : " + error);
                                if (callback != null)
                                    callback.onError(code, error);
                            }
                        });
                    } else {
                        ChatLogger.debug("ChatManager", "sessionid is null");
                        if (callback != null)
                            callback.onError(-1, "session Id为空");
                    }
                } else {
                    if (callback != null)
                        callback.onError(-1, "visitorId is null");
                }
                ChatLogger.debug("ChatManager", "closeSession --");
            }
        }.start();
    }

    /**
     * The tenant id must be non-empty and digits only; it is checked before any network call, and
     * failures return -1 through the callback.
     */
    public void login(final String username, final String password, final MessageCallback callback) {
        String tenantId = ChatClient.getInstance().getTenantId();
        if (TextUtils.isEmpty(tenantId)) {
            if (callback != null) {
                callback.onError(-1, "tenantid is null");
                ChatLogger.error("ChatManager", "tenantid is null, please set in option");
            }
            return;
        } else if (!TextUtils.isDigitsOnly(tenantId)) {
            if (callback != null) {
                callback.onError(-1, "tenantid must be digits");
            }
            ChatLogger.error("ChatManager", "current tenantid is :" + tenantId + ", tenantid must is digits");
            return;
        }
        // An empty username skips opening the message store, and the login goes ahead anyway.
        if (!TextUtils.isEmpty(username)) {
            clearConversation(username);
        }
        AppContextHolder.getInstance().login(username, password, new MessageCallback() {

            @Override
            public void onSuccess() {
                // After a successful login the cache reload starts, deleteCmdMessagesBefore(7)
                // prunes old command rows, and credentials and token are saved with the
                // token-login flag off. Then the receiver, alarm and DNS config are set up and the
                // callback is told.
                resetSessionAsync();
                MessageDbManager.getInstance().deleteCmdMessagesBefore(7);
                ChatPreferences.getInstance().saveCredentials(username, password);
                ChatPreferences.getInstance().setToken(AppContextHolder.getInstance().getToken());
                ChatPreferences.getInstance().setLoginWithToken(false);
                if (TextUtils.isEmpty(ChatPreferences.getInstance().getUniqueId())) {
                    ChatPreferences.getInstance().setUniqueId(getDeviceId());
                }
                registerCountdownReceiver();
                CountDownAlarm.getInstance().start();
                DnsConfigManager.getInstance().loadRemoteConfig(false);
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null)
                    callback.onProgress(progress, status);
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null)
                    callback.onError(code, error);
            }
        });
    }

    /**
     * Runs the private logout on a new thread and reports a non-zero code as an error with that
     * code. On 0 the receiver is unregistered and the public logout also runs before onSuccess.
     */
    public void logout(final boolean unbindDeviceToken, final MessageCallback callback) {
        new Thread() {
            @Override
            public void run() {
                int result = logout(unbindDeviceToken);
                if (result != 0) {
                    if (callback != null) {
                        callback.onError(result, "faild to unbind device token");
                    }
                } else {
                    unregisterCountdownReceiver();
                    ChatCallManager.this.logout();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

            }
        }.start();
    }

    /**
     * The alarm restarts even for an empty or null list; listeners are called only when there is
     * at least one message.
     */
    public void notifyMessageReceived(List<ChatMessage> messages) {
        CountDownAlarm.getInstance().start();
        if (messages != null && messages.size() > 0) {
            synchronized (messageListeners) {
                for (ChatMessageListener listener : messageListeners) {
                    listener.onMessage(messages);
                }
            }
        }
    }

    /**
     * The password is read and removed from json before json is logged or sent to registerVisitor,
     * so only the login receives it.
     */
    public void register(final JSONObject json, final CallCallback callback) {
        ChatLogger.debug("ChatManager", "kefu sdkVersion : 1.3.1");
        try {
            String username = json.has("username") ? json.getString("username") : "";
            String password = "";
            if (json.has("password")) {
                password = json.getString("password");
                json.remove("password");
            }
            ChatLogger.debug("ChatManager", json.toString());
            ChatClient.getInstance().login(username, password, new CallCallback() {

                @Override
                public void onSuccess() {
                    ChatLogger.debug("ChatManager", "IM register success");
                    RestChatClient.registerVisitor(json, callback);
                }

                @Override
                public void onProgress(int progress, String status) {
                    if (callback != null)
                        callback.onProgress(progress, status);
                }

                @Override
                public void onError(int code, String error) {
                    // On code 203, visitor registration is still attempted with no callback, and
                    // the error is still reported to the caller.
                    if (code == 203) {
                        RestChatClient.registerVisitor(json, null);
                    }
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * handleSpecialMessages consumes call invitations and pajfvideo commands and records
     * connection ids. Only what remains reaches onCmdMessage, and only when the list is non-empty.
     */
    public void notifyCmdMessages(List<ChatMessage> messages) {
        CountDownAlarm.getInstance().start();
        List<ChatMessage> filtered = handleSpecialMessages(messages);
        if (filtered != null && filtered.size() > 0) {
            synchronized (messageListeners) {
                for (ChatMessageListener listener : messageListeners) {
                    listener.onCmdMessage(filtered);
                }
            }
        }
    }

    /**
     * True only for CMD messages whose action is exactly "KEFU_MESSAGE_RECALL".
     */
    public boolean isRecallMessage(ChatMessage cmdMessage) {
        if (cmdMessage.getType() == ChatMessage.MessageType3.CMD) {
            String action = ((CmdMessageBody) cmdMessage.getBody()).getAction();
            if (!TextUtils.isEmpty(action) && action.equals("KEFU_MESSAGE_RECALL")) {
                return true;
            }
        }

        return false;
    }

    public String getConnId() {
        ChatLogger.debug("ChatManager", "getConnId:" + connId);
        return connId;
    }

    public void removeMessageListener(ChatMessageListener listener) {
        if (listener == null)
            return;
        if (messageListeners.contains(listener)) {
            messageListeners.remove(listener);
        }
    }

    public String getVideoConnId() {
        ChatLogger.debug("ChatManager", "getVideoConnId:" + videoConnId);
        return videoConnId;
    }

    /**
     * Sends without saving and without a callback; message.payload, if set, still gets the result.
     */
    public void sendMessageWithoutCallback(ChatMessage message) {
        sendMessage(message, false, null);
    }

    /**
     * Works like the queue-count pollers, but under agentStateLock and on a fixed 3 s schedule:
     * first poll 3 s after start, then every 3 s.
     */
    public void startAgentStatePolling(final String sessionId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (agentStateLock) {
                    if (!ChatClient.getInstance().agentStateEnabled) {
                        return;
                    }
                    stopAgentStatePolling();
                    if (agentStateListeners.isEmpty()) {
                        return;
                    }

                    Conversation conversation = getConversation(sessionId);
                    OfficialAccountInfo officialAccount = conversation.getOfficialAccount();
                    if (officialAccount == null) {
                        officialAccount = MarketingClient.getSystemOfficialAccount(sessionId);
                    }
                    if (officialAccount != null && officialAccount.getOfficialAccountId() != null) {
                        final AccountInfo accountInfo = MarketingClient.getLatestSession(officialAccount.getOfficialAccountId(), sessionId);
                        if (accountInfo != null && accountInfo.accountId != null) {
                            agentStateExecutor = Executors.newScheduledThreadPool(1);
                            agentStateExecutor.scheduleAtFixedRate(new Runnable() {

                                @Override
                                public void run() {
                                    MarketingClient.getAgentInputState(accountInfo, new ResultCallback() {

                                        private void handleAgentStateResponse(String result) {
                                            // An empty response or the string "null" gives
                                            // listeners null; anything else is passed on as the
                                            // raw string.
                                            if (TextUtils.isEmpty(result) || result.equals("null")) {
                                                synchronized (agentStateListeners) {
                                                    for (AgentStateListener listener : agentStateListeners) {
                                                        if (listener != null) {
                                                            listener.onAgentState(null);
                                                        }
                                                    }
                                                }
                                                return;
                                            }
                                            synchronized (agentStateListeners) {
                                                for (AgentStateListener listener : agentStateListeners) {
                                                    if (listener != null) {
                                                        listener.onAgentState(result);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onSuccess(Object value) {
                                            handleAgentStateResponse((String) value);
                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                            ChatLogger.info("ChatManager", "get agent state error->" + error);
                                        }

                                    });
                                }
                            }, 3 * 1000, 3 * 1000, TimeUnit.MILLISECONDS);
                        } else {
                            ChatLogger.info("ChatManager", "sessionid is null");
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Stops message polling and the three pollers, then drops the account info on the last
     * session's conversation, then clears sessionId.
     */
    public void clearSession() {
        KefuMessagePoller.stopPolling();
        resetAllWaits();
        if (!TextUtils.isEmpty(MarketingClient.lastSessionKey)) {
            getConversation(MarketingClient.lastSessionKey).setAccountInfo(null);
        }
        sessionId = null;
    }

    /**
     * The static lock serializes these lookups. The local store is asked first; an empty answer
     * falls back to MarketingClient.fetchConversationId, and the result may still be empty.
     */
    public String getCurrentConversationId() {
        synchronized (conversationIdLock) {
            String conversationId = MessageDbManager.getInstance().getConversationIdBySession(sessionId);
            if (TextUtils.isEmpty(conversationId)) {
                conversationId = MarketingClient.fetchConversationId(sessionId);
            }
            return conversationId;
        }
    }

    public void resetVideoIdentity() {
        ChatLogger.debug("ChatManager", "videoIdentity:0");
        videoIdentity = 0;
    }

    /**
     * Reads weichat.msgId. A missing key, a missing weichat or the string "null" gives null, and
     * toLocalMessage then keeps the dispatcher id.
     */
    public String getKefuMsgId(ChatMessage message) {
        String msgId = null;
        try {
            JSONObject json = message.getJsonObjectAttribute("weichat");
            if (json != null) {
                msgId = json.getString("msgId");
                if (!TextUtils.isEmpty(msgId) && !msgId.equals("null")) {
                    return msgId;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * True for identity 0, which is the default and the value resetVideoIdentity sets. False after
     * a "third" (3) or "outcall" (2) ticket.
     */
    public boolean isCallVideo() {
        ChatLogger.debug("ChatManager", "isCallVideo:" + videoIdentity);
        return videoIdentity == 0;
    }

    /**
     * recall_msg_id holds the server id, and getConversationExtra maps it to the local id. When
     * one is found, the message is removed from the sender's conversation and marked recalled in
     * the database. onMessageSent fires whether or not a local match was found.
     */
    public void handleRecall(ChatMessage message){
        if (message.getType() == ChatMessage.MessageType3.CMD) {
            try {
                JSONObject json = message.getJsonObjectAttribute("weichat");
                if (json != null && json.has("recall_msg_id")) {
                    String kefuMsgId = json.getString("recall_msg_id");
                    String imMsgId = ConversationManager.getInstance().getConversationExtra(kefuMsgId);
                    if(!TextUtils.isEmpty(imMsgId)){
                        // message.from carries the "#|" account suffix that toLocalMessage adds,
                        // so the lookup reaches the same per-account conversation.
                        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(message.from);
                        conversation.removeMessage(imMsgId, false);
                        MessageDbManager.getInstance().markRecalled(imMsgId);
                    }
                    notifyMessageSent();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of stopVisitorWaitPolling for video: a no-op when disabled, otherwise 0 to listeners,
     * then shutdown and clear.
     */
    public void stopVideoWaitPolling() {
        if (!ChatClient.getInstance().videoWaitEnabled) {
            return;
        }

        if (!videoWaitListeners.isEmpty()) {
            synchronized (videoWaitListeners) {
                for (WaitCountListener listener : videoWaitListeners) {
                    if (listener != null) {
                        listener.waitCount(0);
                    }
                }
            }
        }

        if (videoWaitExecutor != null && !videoWaitExecutor.isShutdown()) {
            videoWaitExecutor.shutdownNow();
            videoWaitExecutor = null;
        }
    }

    public Conversation getConversation(String username) {
        return ConversationManager.getInstance().getConversation(username);
    }

    /**
     * Downloads into a "tmp_" file beside the target and renames it on a 2xx status, so the final
     * path is written only after a successful download. The DOWNLOADING status is set on the
     * caller's thread before the task is queued.
     */
    public void downloadFile(final ChatMessage message) {
        if (!(message.getBody() instanceof FileMessageBody)) {
            ChatLogger.debug("ChatManager", "download file msg body is not FileMessageBody");
            return;
        }
        FileMessageBody fileBody = (FileMessageBody) message.getBody();
        final String remoteUrl = fileBody.getRemoteUrl();
        String localUrl = fileBody.getLocalUrl();
        if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localUrl)) {
            ChatLogger.debug("ChatManager", "download file remoteUrl or localPath is empty");
            return;
        }
        final File file = new File(localUrl);
        final File tmpFile = new File(file.getParent(), "tmp_" + file.getName());
        setFileStatus(message, FileMessageBody.DownloadStatus.DOWNLOADING, false);
        downloadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                HttpRequest request = new HttpRequestBuilder(AppContextHolder.getInstance().getContext()).url(remoteUrl);
                try {
                    request.download(tmpFile, new DownloadProgressListener() {

                        @Override
                        public void onProgress(long progress) {
                            // Progress values of 100 and above are not forwarded; completion is
                            // reported through onSuccess.
                            if (message.payload != null && progress < 100) {
                                message.payload.onProgress((int) progress, "progress");
                            }
                        }
                    });
                    HttpResponse response = request.execute();
                    if (response == null) {
                        if (message.payload != null) {
                            message.payload.onError(403, "rfile download failed");
                        }
                        return;
                    }
                    // Integer division by 100 accepts 200 to 299, such as 200 or 206. 304 or 404
                    // mark FAILED and report 403 to the payload.
                    if (response.getStatusCode() / 100 == 2) {
                        tmpFile.renameTo(file);
                        setFileStatus(message, FileMessageBody.DownloadStatus.SUCCESSED, false);
                        isMessageExists(message);
                        if (message.payload != null) {
                            message.payload.onSuccess();
                        }
                    } else {
                        setFileStatus(message, FileMessageBody.DownloadStatus.FAILED, false);
                        isMessageExists(message);
                        if (message.payload != null) {
                            message.payload.onError(403, "file download failed");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setFileStatus(message, FileMessageBody.DownloadStatus.FAILED, false);
                    isMessageExists(message);
                    if (message.payload != null) {
                        message.payload.onError(403, "file download failed");
                    }
                }
            }
        });
    }

    public String getVideoAgentId() {
        ChatLogger.debug("ChatManager", "getVideoAgentId:" + videoAgentId);
        return videoAgentId;
    }

    /**
     * Image bodies use the thumbnail path; video bodies use the thumbnail url and local path.
     * setFileStatus changes nothing for VIDEO messages, so only image thumbnails get a status
     * recorded. No progress is reported.
     */
    public void downloadThumbnail(final ChatMessage message) {

        final String remoteUrl;
        final String thumbnailPath;
        if (message.getBody() instanceof ImageMessageBody) {
            ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
            remoteUrl = imageBody.getRemoteUrl();
            thumbnailPath = imageBody.getThumbnailPath();
        } else if (message.getBody() instanceof VideoBody) {
            VideoBody videoBody = (VideoBody) message.getBody();
            remoteUrl = videoBody.getThumbnailUrl();
            thumbnailPath = videoBody.getThumbnailLocalPath();
        } else {
            ChatLogger.debug("ChatManager", "download file msg body is not ImageMessageBody or EMVideoMessageBody");
            return;
        }
        if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(thumbnailPath)) {
            ChatLogger.debug("ChatManager", "download file remoteUrl or localPath is empty");
            return;
        }
        final File file = new File(thumbnailPath);
        final File tmpFile = new File(file.getParent(), "tmp_" + file.getName());
        setFileStatus(message, FileMessageBody.DownloadStatus.DOWNLOADING, true);
        downloadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                HttpRequest request = new HttpRequestBuilder(AppContextHolder.getInstance().getContext()).url(remoteUrl);
                // The thumbnail=true parameter is the only request difference from downloadFile;
                // the temp-file, rename and status flow otherwise matches it.
                request.addParameter("thumbnail", "true");
                try {
                    request.download(tmpFile);
                    HttpResponse response = request.execute();
                    if (response == null) {
                        if (message.payload != null) {
                            message.payload.onError(403, "rfile download failed");
                        }
                        return;
                    }
                    if (response.getStatusCode() / 100 == 2) {
                        tmpFile.renameTo(file);
                        setFileStatus(message, FileMessageBody.DownloadStatus.SUCCESSED, true);
                        isMessageExists(message);
                        if (message.payload != null) {
                            message.payload.onSuccess();
                        }
                    } else {
                        setFileStatus(message, FileMessageBody.DownloadStatus.FAILED, true);
                        isMessageExists(message);
                        if (message.payload != null) {
                            message.payload.onError(403, "file download failed");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setFileStatus(message, FileMessageBody.DownloadStatus.FAILED, true);
                    isMessageExists(message);
                    if (message.payload != null) {
                        message.payload.onError(403, "file download failed");
                    }
                }
            }
        });
    }
}
