// Stand-in for the privinex chat SDK's core holder (context, IM session and message transport);
// the SDK itself is not served. Only the members the app calls; plain stand-in: nothing is sent.
package com.privinex.chat;

import android.content.Context;

import com.privinex.MessageCallback;
import com.privinex.MessageEventListener;

import java.util.ArrayList;
import java.util.List;

public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;
    private String token;
    private boolean loggedIn;
    private final MessageDispatcher dispatcher = new MessageDispatcher();
    private final SessionHandler sessionHandler = new SessionHandler();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getToken() {
        return token;
    }

    public MessageDispatcher getMessageDispatcher() {
        return dispatcher;
    }

    public SessionHandler getSessionHandler() {
        return sessionHandler;
    }

    public void login(String userName, String password, MessageCallback callback) {
        if (callback != null) {
            callback.onError(-1, "stand-in: no IM transport");
        }
    }

    public void loginWithToken(String userName, String token, MessageCallback callback) {
        if (callback != null) {
            callback.onError(-1, "stand-in: no IM transport");
        }
    }

    public int logout(boolean unbindDeviceToken) {
        loggedIn = false;
        return 0;
    }

    public void logout(boolean unbindDeviceToken, MessageCallback callback) {
        loggedIn = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public ConversationManager chatManager() {
        return ConversationManager.getInstance();
    }

    /** Sends SDK messages and reports message events to listeners. */
    public static class MessageDispatcher {
        private final List<MessageEventListener> listeners = new ArrayList<>();

        public void addListener(MessageEventListener listener) {
            listeners.add(listener);
        }

        public void sendMessage(ResultCodes message) {
        }
    }

    /** Told when the IM session has logged in. */
    public static class SessionHandler {
        public void onLoggedIn() {
        }
    }
}
