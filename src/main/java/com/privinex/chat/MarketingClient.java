/*
 * Talks to the chat server's web-IM plugin endpoints for visitor, session and marketing-task data,
 * using only static methods and shared static state. Most calls first need a visitor id for a
 * session key. That id is read from MessageDbManager and, when absent, fetched remotely and saved,
 * with the class monitor and lock held so these lookups in this class do not run concurrently.
 * Fetched session and official-account info is attached to the matching conversation. Task status
 * posts run on a fixed pool of 10 threads, and a failed post is saved as a "marketing" request
 * record that resendPendingTasks replays later.
 */
package com.privinex.chat;

import android.text.TextUtils;

import com.privinex.core.callback.ResultCallback;
import com.privinex.net.http.HttpRequest;
import com.privinex.net.http.HttpRequestBuilder;
import com.privinex.net.http.HttpResponse;
import com.privinex.log.ChatLogger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.CommonHelper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Marketing httpclient to communicate with the server.
 */
public final class MarketingClient {

    /**
     * Throws on every call, reflective ones included, so the class serves only as a holder of
     * static methods and shared state.
     */
    private MarketingClient(){
        throw new IllegalAccessError("not support constructor new object");
    }

    /**
     * http connect timeout, ms
     */
    public static int connectTimeout = 20*1000;
    /**
     * http read timeout, ms
     */
    public static int readTimeout = 20*1000;

    /**
     * Written only by getLatestSession, and only after a response carried a session_id, so it
     * names the last key whose conversation received fresh account info; nothing here clears it.
     */
    public static String lastSessionKey;


    /**
     * Resolves the visitor id, then GETs the latest session for the official account and maps the
     * entity into an AccountInfo: session_id to accountId, visitor_id to accountName,
     * skill_group_id to updateTime and state to avatarUrl. Returns null when no visitor id is
     * found, on no response, on a non-2xx status, on a missing or null entity, or on any
     * exception.
     */
    public static synchronized AccountInfo getLatestSession(String ofAccount, String sessionKey) {
        String sk = sessionKey;
        // Strips a "#|" suffix for the remote lookup only: "abc#|x" becomes "abc", while the local
        // store is still queried with the full key.
        if (sessionKey.contains("#|")) {
            sk = sessionKey.substring(0, sessionKey.indexOf("#|"));
        }
        String visitorId = null;
        // Taken inside the class monitor this synchronized method already owns, the same order
        // postMarketing uses, so the store check and any remote fetch do not overlap with another
        // visitor-id lookup in this class.
        synchronized (lock) {
            visitorId = MessageDbManager.getInstance().getVisitorId(sessionKey);
            if (TextUtils.isEmpty(visitorId)) {
                visitorId = getVisitorIdFromRemote(sk);
            }
        }

        // getVisitorIdFromRemote reports failure with an empty string, so this check covers both
        // null and empty.
        if (TextUtils.isEmpty(visitorId)) {
            return null;
        }

        try {
            String requestUrl = String.format("%1$s/v1/webimplugin/tenants/%2$s/visitors/%3$s/official-accounts/%4$s/latest-session",
                    ChatClient.getInstance().getServerUrl(),
                    ChatClient.getInstance().getTenantId(),
                    visitorId, ofAccount);
            String appKey = ChatClient.getInstance().getAppKey();
            String token = ChatClient.getInstance().getAccessToken();
            String username = ChatClient.getInstance().getCurrentUserName();

            HttpRequestBuilder builder = new HttpRequestBuilder(AppContextHolder.getInstance().getAppContext());
            builder.setConnectTimeout(connectTimeout);
            builder.setReadTimeout(readTimeout);
            HttpRequest req = builder.get(requestUrl);

            // An appKey such as "org#app" is split into orgName "org" and appName "app"; a key
            // without "#" makes index 1 throw, which the catch below turns into a null result.
            assert appKey != null;
            req.addHeader("orgName", appKey.split("#")[0]);
            req.addHeader("appName", appKey.split("#")[1]);
            req.addHeader("userName", username);
            req.addHeader("token", token);

            HttpResponse res = req.execute();
            if (res == null) {
                return null;
            }

            int statusCode = res.getStatusCode();
            ChatLogger.debug("MarketingHttpClient", "getLastestSession status_code:" + statusCode);
            // Only statuses 200 through 299 are read; any other status falls through to the final
            // null.
            if (statusCode >= 200 && statusCode < 300) {
                StringBuffer content = new StringBuffer();
                res.readContent(content);
                String accounts = content.toString();

                JSONObject json = new JSONObject(accounts);
                if (json.has("entity") && !json.isNull("entity")) {
                    JSONObject info = json.getJSONObject("entity");
                    AccountInfo info1 = new AccountInfo();
                    if (info.has("session_id")) {
                        info1.accountId = info.getString("session_id");
                    }
                    if (info.has("visitor_id")) {
                        info1.accountName = info.getString("visitor_id");
                    }
                    // skill_group_id is stored as a long in updateTime, and getWaitCount later
                    // sends that value as the queueId header; a non-numeric value throws and the
                    // method returns null.
                    if (info.has("skill_group_id")) {
                        info1.updateTime = info.getLong("skill_group_id");
                    }
                    if (info.has("state")) {
                        info1.avatarUrl = info.getString("state");
                    }

                    // Only a result with a session id is attached to the conversation and recorded
                    // in lastSessionKey; one without it is still returned to the caller.
                    if (info1.accountId != null) {
                        // The conversation is looked up by the full key, suffix included.
                        ChatClient.getInstance().getConversationManager().getConversation(sessionKey).setAccountInfo(info1);
                        lastSessionKey = sessionKey;
                    }

                    return info1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Asks the server for the visitor id bound to this session key and saves it in the store under
     * the same key. Returns an empty string when not logged in, with no tenant id, on no response,
     * on a non-2xx status, on a missing entity, or on any exception.
     */
    public static synchronized String getVisitorIdFromRemote(String sessionKey) {
        if (!ChatClient.getInstance().isLoggedIn()) {
            ChatLogger.error("MarketingHttpClient", "get visitor but not login");
            return "";
        }

        String tenantId = ChatClient.getInstance().getTenantId();
        if (TextUtils.isEmpty(tenantId)) {
            return "";
        }

        try {
            String requestUrl = String.format("%1$s/v1/webimplugin/tenants/%2$s/visitors",
                    ChatClient.getInstance().getServerUrl(), tenantId);
            String appKey = ChatClient.getInstance().getAppKey();
            String token = ChatClient.getInstance().getAccessToken();
            String username = ChatClient.getInstance().getCurrentUserName();

            // With appKey "org#app" and session key "abc" the header reads "org#app#abc".
            String techChannelInfo = appKey + "#" + sessionKey;

            HttpRequestBuilder builder = new HttpRequestBuilder(AppContextHolder.getInstance().getAppContext());
            builder.setConnectTimeout(connectTimeout);
            builder.setReadTimeout(readTimeout);
            HttpRequest req = builder.get(requestUrl);

            assert appKey != null;
            req.addHeader("orgName", appKey.split("#")[0]);
            req.addHeader("appName", appKey.split("#")[1]);
            req.addHeader("userName", username);
            req.addHeader("token", token);
            req.addHeader("techChannelInfo", techChannelInfo);

            HttpResponse res = req.execute();
            if (res == null) {
                return "";
            }

            int statusCode = res.getStatusCode();
            ChatLogger.debug("MarketingHttpClient", "getVisitorIdFromRemote status_code:" + statusCode);
            if (statusCode >= 200 && statusCode < 300) {
                StringBuffer content = new StringBuffer();
                res.readContent(content);
                String content1 = content.toString();
                ChatLogger.debug("MarketingHttpClient", "getVisitorIdFromRemote result:" + content1);

                JSONObject json = new JSONObject(content1);
                // An entity without userId throws at getString and is caught, so nothing is saved
                // and the result is empty.
                if (json.has("entity")) {
                    JSONObject entity = json.getJSONObject("entity");
                    String visitorId = entity.getString("userId");

                    // Caching lets later store lookups under this key skip the network request.
                    MessageDbManager.getInstance().saveVisitorInfo(sessionKey, visitorId);

                    return visitorId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Replays status posts that failed earlier: each stored "marketing" record holds the full
     * target URL in appName and the session key in userName, as written by the onError handlers of
     * markTaskDeliveredAsync and markOpenedTasksReplied. An error leaves the record in the store
     * for a later call, and any exception ends the replay without a report.
     */
    public static void resendPendingTasks() {
        try {
            List<ChatIdentity> infos = MessageDbManager.getInstance()
                    .getRequestInfos("marketing");
            if (infos == null || infos.isEmpty()) {
                return;
            }
            for (final ChatIdentity identity : infos) {

                // When logged in, postMarketing runs the request on the pool, so this loop only
                // queues work and returns before any post completes.
                postMarketing(identity.appName, identity.userName, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        MessageDbManager.getInstance()
                                .deleteRequestInfo(identity.orgName);
                    }

                    @Override
                    public void onError(int error, String errorMsg) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * Fetches the agent's typing hint for the session in accountInfo.accountId on the pool and
     * passes input_state_tips to callback.onSuccess on a pool thread. A null response, or any
     * exception including a body without entity, goes to onError with code -1.
     */
    public static void getAgentInputState(final AccountInfo accountInfo, final ResultCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestUrl = String.format("%1$s/v1/webimplugin/sessions/%2$s/agent-input-state",
                            ChatClient.getInstance().getServerUrl(), accountInfo.accountId);

                    String appKey = ChatClient.getInstance().getAppKey();
                    String token = ChatClient.getInstance().getAccessToken();
                    String userName = ChatClient.getInstance().getCurrentUserName();

                    HttpRequestBuilder builder = new HttpRequestBuilder(AppContextHolder.getInstance().getAppContext());
                    builder.setConnectTimeout(connectTimeout);
                    builder.setReadTimeout(readTimeout);
                    HttpRequest req = builder.get(requestUrl);

                    assert appKey != null;
                    req.addHeader("orgName", appKey.split("#")[0]);
                    req.addHeader("appName", appKey.split("#")[1]);
                    req.addHeader("userName", userName);
                    req.addHeader("token", token);
                    req.addHeader("tenantId", ChatClient.getInstance().getTenantId());

                    HttpResponse res = req.execute();
                    if (res == null) {
                        if (callback != null) {

                            callback.onError(-1, "error: response is null");
                        }

                        return;
                    }

                    int statusCode = res.getStatusCode();
                    ChatLogger.debug("MarketingHttpClient", "asyncGetAgentState status_code:" + statusCode);
                    if (statusCode >= 200 && statusCode < 300) {
                        StringBuffer content = new StringBuffer();
                        res.readContent(content);
                        String content1 = content.toString();

                        JSONObject json = new JSONObject(content1);
                        JSONObject json1 = json.getJSONObject("entity");
                        // optString yields an empty string when the entity has no
                        // input_state_tips, so success can carry "".
                        String agentState = json1.optString("input_state_tips");

                        if (callback != null) {
                            callback.onSuccess(agentState);
                        }

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onError(-1, CommonHelper.newStringBuilder("error:").append(e.getMessage()).toString());

                        return;
                    }
                }
            }
        });


    }

    /**
     * GETs queue wait data on the pool and hands the raw response body to onSuccess. The queueId
     * header is updateTime, which getLatestSession fills from skill_group_id, serviceSessionId is
     * the session id, and type passes through as waitType.
     */
    public static void getWaitCount(final AccountInfo accountInfo, final String type, final ResultCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestUrl = String.format("%1$s/v1/visitors/waitings/data",
                            ChatClient.getInstance().getServerUrl());

                    ChatLogger.debug("MarketingHttpClient", "asyncGetWaitCount requestUrl：" + requestUrl);

                    String tenantId = ChatClient.getInstance().getTenantId();
                    // Only a null tenant id is rejected here; an empty one is sent as is.
                    if (tenantId == null) {
                        if (callback != null) {
                            callback.onError(-1, "tenantId is null");
                        }
                        return;
                    }

                    HttpRequestBuilder builder = new HttpRequestBuilder(AppContextHolder.getInstance().getAppContext());
                    builder.setConnectTimeout(connectTimeout);
                    builder.setReadTimeout(readTimeout);
                    HttpRequest req = builder.get(requestUrl);

                    req.addHeader("tenantId", tenantId);
                    // String.valueOf writes the long as decimal text, so 42 becomes "42".
                    req.addHeader("queueId", String.valueOf(accountInfo.updateTime));
                    req.addHeader("serviceSessionId", accountInfo.accountId);
                    req.addHeader("waitType", type);

                    HttpResponse res = req.execute();
                    if (res == null) {
                        if (callback != null) {
                            callback.onError(-1, "response is null");
                        }

                        return;
                    }

                    int statusCode = res.getStatusCode();
                    ChatLogger.debug("MarketingHttpClient", "asyncGetWaitCount status_code:" + statusCode);
                    if (statusCode >= 200 && statusCode < 300) {
                        StringBuffer content = new StringBuffer();
                        res.readContent(content);
                        String content1 = content.toString();

                        if (callback != null) {
                            callback.onSuccess(content1);
                        }

                        return;
                    }
                } catch (Exception e) {

                    if (callback != null) {
                        callback.onError(-1, "error->" + e);

                        return;
                    }
                }
            }
        });
    }

    /**
     * Public entry that goes straight to sendDelivered; the raw ResultCallback is passed on as
     * given.
     */
    public static void markTaskDelivered(String taskId, String sessionKey, ResultCallback callback) {
        sendDelivered(taskId, sessionKey, callback);
    }

    /**
     * Resolves the visitor id as getLatestSession does, then lists the visitor's official accounts
     * and returns the first entry whose type is SYSTEM, after attaching it to the conversation for
     * the full session key. Returns null when none matches or on any failure.
     */
    public static synchronized OfficialAccountInfo getSystemOfficialAccount(String sessionKey) {
        String sk = sessionKey;
        if (sessionKey.contains("#|")) {
            sk = sessionKey.substring(0, sessionKey.indexOf("#|"));
        }
        String visitorId = null;
        synchronized (lock) {
            visitorId = MessageDbManager.getInstance().getVisitorId(sessionKey);
            if (TextUtils.isEmpty(visitorId)) {
                visitorId = getVisitorIdFromRemote(sk);
            }
            ChatLogger.debug("MarketingHttpClient", "visitorId：" + visitorId);
        }

        if (TextUtils.isEmpty(visitorId)) {
            return null;
        }

        try {
            String requestUrl = String.format("%1$s/v1/webimplugin/tenants/%2$s/visitors/%3$s/official-accounts",
                    ChatClient.getInstance().getServerUrl(),
                    ChatClient.getInstance().getTenantId(),
                    visitorId);
            String appKey = ChatClient.getInstance().getAppKey();
            String token = ChatClient.getInstance().getAccessToken();
            String username = ChatClient.getInstance().getCurrentUserName();

            HttpRequestBuilder builder = new HttpRequestBuilder(AppContextHolder.getInstance().getAppContext());
            builder.setConnectTimeout(connectTimeout);
            builder.setReadTimeout(readTimeout);
            HttpRequest req = builder.get(requestUrl);

            assert appKey != null;
            req.addHeader("orgName", appKey.split("#")[0]);
            req.addHeader("appName", appKey.split("#")[1]);
            req.addHeader("userName", username);
            req.addHeader("token", token);

            HttpResponse res = req.execute();
            if (res == null) {
                return null;
            }

            int statusCode = res.getStatusCode();
            ChatLogger.debug("MarketingHttpClient", "getSystemOfficialAccount status_code:" + statusCode);
            if (statusCode >= 200 && statusCode < 300) {
                StringBuffer content = new StringBuffer();
                res.readContent(content);
                String accounts = content.toString();

                JSONObject json = new JSONObject(accounts);
                if (json.has("entities") && !json.isNull("entities")) {
                    JSONArray infos = json.getJSONArray("entities");
                    for (int i = 0; i < infos.length(); i++) {
                        JSONObject info = infos.getJSONObject(i);
                        // getString throws when an entry lacks type, which ends the scan with null
                        // even if a later entry is SYSTEM; official_account_id is required in the
                        // same way, while img and name are optional.
                        String type = info.getString("type");
                        if (type != null && type.equals("SYSTEM")) {
                            OfficialAccountInfo info1 = new OfficialAccountInfo();

                            info1.setOfficialAccountId(info.getString("official_account_id"));
                            if (info.has("img")) {
                                info1.setImg(info.getString("img"));
                            }
                            if (info.has("name")) {
                                info1.setName(info.getString("name"));
                            }
                            info1.setType("SYSTEM");

                            ChatClient.getInstance().getConversationManager().getConversation(sessionKey).setOfficialAccount(info1);

                            return info1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * async thread pool executor
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Guards the store check and remote fetch of visitor ids; getLock returns this same object,
     * and postMarketing locks it through that getter.
     */
    private static final Object lock  = new Object();

    public static Object getLock() {
        return lock;
    }

    /**
     * Records the task as delivered in the store, then reports it to the server in the background.
     * The outer pool task only calls markTaskDelivered, which queues the actual post as a second
     * pool task. On failure a retry record is saved for resendPendingTasks. An empty taskId or
     * sessionKey does nothing.
     */
    public static void markTaskDeliveredAsync(final String taskId, String sessionKey) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(sessionKey)) {
            return;
        }

        // Written before any network work, so the local record exists even if the post later
        // fails.
        MessageDbManager.getInstance().saveMarketingInfo(taskId, sessionKey, "delivered");

        String psk = sessionKey;
        if (psk.contains("#|")) {
            psk = psk.substring(0, psk.indexOf("#|"));
        }
        // Copied into a final local so the anonymous classes below can capture it; "abc#|x"
        // becomes "abc".
        final String plainSessionKey = psk;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                markTaskDelivered(taskId, plainSessionKey, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {}

                    @Override
                    public void onError(int error, String errorMsg) {
                        // Rebuilds the URL sendDelivered uses, because the failure may come from
                        // the tenant check before that URL is built; the record keeps the URL in
                        // appName and the key in userName, the layout resendPendingTasks reads.
                        String resendUrl = String.format("%1$s/v1/webimplugin/tenants/%2$s/marketing-tasks/%3$s/delivered",
                                ChatClient.getInstance().getServerUrl(), ChatClient.getInstance().getTenantId(), taskId);
                        ChatIdentity identity = new ChatIdentity();
                        identity.resource = "marketing";
                        identity.appName = resendUrl;
                        identity.userName = plainSessionKey;
                        MessageDbManager.getInstance().saveRequestInfo(identity);
                    }
                });
            }
        });
    }

    /**
     * Public entry that goes straight to sendReplied.
     */
    public static void markTaskReplied(String taskId, String sessionKey, ResultCallback callback) {
        sendReplied(taskId, sessionKey, callback);
    }

    /**
     * Sends a replied status for each task the store marks opened for this session key, one pool
     * task per id, and saves a retry record for each post that fails.
     */
    public static void markOpenedTasksReplied(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return;
        }

        String sk = sessionKey;
        if (sk.contains("#|")) {
            sk = sk.substring(0, sk.indexOf("#|"));
        }
        final String plainSessionKey = sk;

        // The store is queried and cleared with the full key, while the server calls use the
        // stripped one.
        final List<String> taskIds = MessageDbManager.getInstance().getMarketingIds(sessionKey, "opened");
        if (taskIds == null || taskIds.isEmpty()) {
            return;
        }

        // Cleared before sending, so a second call does not resend the same tasks; failed posts
        // survive only as retry records.
        MessageDbManager.getInstance().deleteMarketingInfo(sessionKey, "opened");
        for (String taskId : taskIds) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    markTaskReplied(taskId, plainSessionKey, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {}

                        @Override
                        public void onError(int error, String errorMsg) {
                            String resendUrl = String.format("%1$s/v1/webimplugin/tenants/%2$s/marketing-tasks/%3$s/replied",
                                    ChatClient.getInstance().getServerUrl(), ChatClient.getInstance().getTenantId(), taskId);
                            ChatIdentity identity = new ChatIdentity();
                            identity.resource = "marketing";
                            identity.appName = resendUrl;
                            identity.userName = plainSessionKey;
                            MessageDbManager.getInstance().saveRequestInfo(identity);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the delivered URL, for tenant 7 and task t1 the server URL followed by
     * /v1/webimplugin/tenants/7/marketing-tasks/t1/delivered. A missing tenant id fails at once,
     * on the caller's thread.
     */
    private static void sendDelivered(String taskId, String sessionKey, ResultCallback<String> callback) {
        String tenantId = ChatClient.getInstance().getTenantId();
        if (TextUtils.isEmpty(tenantId)) {
            if (callback != null) {

                callback.onError(-1, "tenantid isnot nullable");
            }
            return;
        }
        String url = String.format("%1$s/v1/webimplugin/tenants/%2$s/marketing-tasks/%3$s/delivered",
                ChatClient.getInstance().getServerUrl(), tenantId, taskId);
        postMarketing(url, sessionKey, callback);
    }

    /**
     * Same as sendDelivered but for the replied endpoint, with the same immediate failure on the
     * caller's thread when no tenant id is set.
     */
    private static void sendReplied(String taskId, String sessionKey, ResultCallback<String> callback) {
        String tenantId = ChatClient.getInstance().getTenantId();
        if (TextUtils.isEmpty(tenantId)) {
            if (callback != null) {

                callback.onError(-1, "tenantid isnot nullable");
            }
            return;
        }

        String url = String.format("%1$s/v1/webimplugin/tenants/%2$s/marketing-tasks/%3$s/replied",
                ChatClient.getInstance().getServerUrl(), tenantId, taskId);
        postMarketing(url, sessionKey, callback);
    }

    /**
     * POSTs {"visitor_id": id} to url with the org, app, user and token headers. The login check
     * and its error run on the caller's thread; the rest, including each later callback, runs on a
     * pool thread. It fails with "visitorid is null" when no visitor id can be found, and a
     * non-2xx status or any exception also ends in onError with code -1.
     */
    private static void postMarketing(final String url, final String sessionKey, final ResultCallback<String> callback) {
        if (!ChatClient.getInstance().isLoggedIn()){
            if (callback != null) {

                callback.onError(-1, "please login first");
            }
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String visitorId = null;
                    // Takes the class monitor and then lock, the same order as getLatestSession
                    // and getSystemOfficialAccount, so within this class the two monitors are
                    // acquired in one order and these lookups cannot deadlock one another.
                    synchronized (MarketingClient.class) {
                        synchronized (getLock()) {
                            visitorId = MessageDbManager.getInstance().getVisitorId(sessionKey);
                            if (TextUtils.isEmpty(visitorId)) {
                                // The key is passed as received; markTaskDeliveredAsync,
                                // markOpenedTasksReplied and the retry records supply it already
                                // stripped of any "#|" suffix.
                                visitorId = getVisitorIdFromRemote(sessionKey);
                            }
                        }
                    }

                    if (TextUtils.isEmpty(visitorId)) {
                        if (callback != null) {
                            callback.onError(-1, "visitorid is null");
                        }
                        return;
                    }

                    String userName = ChatClient.getInstance().getCurrentUserName();
                    String token = ChatClient.getInstance().getAccessToken();
                    String appKey = ChatClient.getInstance().getAppKey();

                    JSONObject json = new JSONObject();
                    json.put("visitor_id", visitorId);

                    HttpRequestBuilder builder = new HttpRequestBuilder(AppContextHolder.getInstance().getAppContext());
                    builder.setConnectTimeout(connectTimeout);
                    builder.setReadTimeout(readTimeout);
                    HttpRequest req = builder.post(url);

                    assert appKey != null;
                    req.addHeader("orgName", appKey.split("#")[0]);
                    req.addHeader("appName", appKey.split("#")[1]);
                    req.addHeader("userName", userName);
                    req.addHeader("token", token);

                    // getBytes encodes the JSON text with the platform default charset.
                    req.setBody(json.toString().getBytes(), "application/json");
                    HttpResponse res = req.execute();
                    assert res != null;

                    int statusCode = res.getStatusCode();
                    ChatLogger.debug("MarketingHttpClient", "marketing status_code:" + statusCode);

                    if (statusCode >= 200 && statusCode < 300) {
                        StringBuffer content = new StringBuffer();
                        res.readContent(content);
                        String content1 = content.toString();

                        if (callback != null) {
                            callback.onSuccess(content1);
                        }
                    } else {
                        if (callback != null) {

                            callback.onError(-1, "send marketing status fail");
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {

                        callback.onError(-1, CommonHelper.newStringBuilder("error:")
                                .append(e.getMessage()).toString());
                    }
                }
            }
        });
    }


    /**
     * This copy of the SDK has no server lookup for the conversation id of a session, so the id is
     * unknown (null) when the store does not hold it.
     */
    public static String fetchConversationId(String sessionId) {
        return null;
    }
}
