// Stand-in for the privinex chat SDK's ChatClient (IM engine entry point; the SDK itself is not
// served). Only the members the app calls. Plain stand-in: init keeps the options, nothing connects.
package com.privinex.chat;

import android.content.Context;

import com.privinex.core.callback.CallCallback;

import java.util.List;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    public boolean ackEnabled;
    public boolean agentStateEnabled;
    public boolean visitorWaitEnabled;
    public boolean videoWaitEnabled;

    private Context appContext;
    private Options options = new Options();
    private boolean initialized;
    private boolean debugMode;
    private String currentUser;
    private final MessageHandler messageHandler = new MessageHandler();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, Options options) {
        this.appContext = context.getApplicationContext();
        this.options = options;
        AppContextHolder.getInstance().setContext(appContext);
        initialized = true;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppKey() {
        return options.appKey;
    }

    public String getTenantId() {
        return options.tenantId;
    }

    public String getBaseUrl() {
        return options.kefuRestServer;
    }

    public String getServerUrl() {
        return options.restServer;
    }

    public String getDnsUrl() {
        return null;
    }

    public String getSdkVersion() {
        return "";
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public String getCurrentUserName() {
        return currentUser;
    }

    public String getUsername() {
        return currentUser;
    }

    public String getUserId() {
        return currentUser;
    }

    public String getAccessToken() {
        return AppContextHolder.getInstance().getToken();
    }

    public boolean isLoggedIn() {
        return AppContextHolder.getInstance().isLoggedIn();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isSecondPipeEnabled() {
        return false;
    }

    public boolean isKeepAliveEnabled() {
        return false;
    }

    public long getKeepAliveTime() {
        return 0;
    }

    public void login(String userName, String password, CallCallback callback) {
        if (callback != null) {
            callback.onError(-1, "stand-in: no IM transport");
        }
    }

    public void logout(boolean unbindDeviceToken, CallCallback callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void onLoginFailed() {
    }

    public void notifyDisconnected(int code) {
    }

    public void resetSession() {
    }

    public ConversationManager chatManager() {
        return ConversationManager.getInstance();
    }

    public ConversationManager getConversationManager() {
        return ConversationManager.getInstance();
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    /** Hands received messages to the app. */
    public static class MessageHandler {
        public void addMessage(ChatMessage message, boolean notify) {
        }

        public boolean isHandled(ChatMessage message) {
            return false;
        }

        public void processCmd(ChatMessage message) {
        }

        public void onMessages(List<ChatMessage> messages) {
        }

        public void processCmdList(List<ChatMessage> messages) {
        }

        public String saveMessage(ChatMessage message) {
            return null;
        }
    }

    /** SDK options set before init. */
    public static class Options {
        String appKey;
        String tenantId;
        String kefuRestServer;
        String restServer;
        String chatServer;
        int chatPort;
        boolean consoleLogEnable;

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public void setKefuRestServer(String server) {
            this.kefuRestServer = server;
        }

        public void setRestServer(String server) {
            this.restServer = server;
        }

        public void setChatServer(String server) {
            this.chatServer = server;
        }

        public void setChatPort(int port) {
            this.chatPort = port;
        }

        public void setConsoleLogEnable(boolean enable) {
            this.consoleLogEnable = enable;
        }

        public void applyDefaults() {
        }

        public void finishSetup() {
        }
    }
}
