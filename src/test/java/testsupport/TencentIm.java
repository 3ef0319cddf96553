package testsupport;

import com.tencent.imsdk.IMBridge;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.common.ICallback;
import com.tencent.imsdk.conversation.ConversationListener;
import com.tencent.imsdk.conversation.MessageListener;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test host's stand-in for the native part of Tencent IM's SDK (libImSDK, which exists only for
 * the device): the SDK's Java classes run as they are and their native methods are answered here.
 * The library "loads", any user with a signature logs in, conversations (until deleted) keep the messages sent in
 * them (newest first when read back), a message sent is delivered at once, and users are known
 * by their ids. Group and other friendship calls, logging and the SDK's other native settings do
 * nothing (Robolectric answers the native methods of a shadowed class that a shadow leaves out
 * with default values).
 */
public final class TencentIm {
    private TencentIm() {}

    private static final class Message {
        final List<TIMElem> elems = new ArrayList<>();
        long conversation;
        String sender = "";
        boolean self;
        long time = System.currentTimeMillis() / 1000;
        int status = 1; // sending, until delivered
        int customInt;
        String customStr = "";
        TIMMessageOfflinePushSettings push;
    }

    private static final class Conversation {
        final int type;
        final String peer;
        final List<Long> messages = new ArrayList<>();

        Conversation(int type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    private static final Map<Long, Message> messages = new LinkedHashMap<>();
    private static final Map<Long, Conversation> conversations = new LinkedHashMap<>();
    private static long nextId = 1;
    private static String user;

    /** The user logged in to IM, or null. */
    public static synchronized String loggedIn() {
        return user;
    }

    /** The texts delivered to a peer in the one-to-one conversation, oldest first. */
    public static synchronized List<String> delivered(String peer) {
        List<String> texts = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (conversation.peer.equals(peer) && conversation.type == TIMConversationType.C2C.value()) {
                for (long id : conversation.messages) {
                    for (TIMElem elem : messages.get(id).elems) {
                        if (elem instanceof TIMTextElem) {
                            texts.add(((TIMTextElem) elem).getText());
                        }
                    }
                }
            }
        }
        return texts;
    }

    private static synchronized Message message(long id) {
        return messages.computeIfAbsent(id, k -> new Message());
    }

    private static Msg msg(long id) {
        return ReflectionHelpers.callConstructor(Msg.class, ClassParameter.from(long.class, id));
    }

    /** The library loads. */
    @Implements(className = "com.tencent.imsdk.manager.IMSystemUtil$ExperimentalAPI", isInAndroidSdk = false)
    public static class Library {
        @Implementation
        protected static boolean loadLibrary(String name) {
            return true;
        }
    }

    /** Start, login and logout; the SDK's other native settings do nothing. */
    @Implements(className = "com.tencent.imsdk.manager.NativeManager", isInAndroidSdk = false)
    public static class Manager {
        @Resetter
        public static void reset() {
            synchronized (TencentIm.class) {
                messages.clear();
                conversations.clear();
                user = null;
            }
        }

        @Implementation
        protected static void nativeLogin(String identifier, String userSig, boolean autoLogin, ICallback callback) {
            if (userSig == null || userSig.isEmpty()) {
                callback.fail(70001, "userSig is empty");
                return;
            }
            synchronized (TencentIm.class) {
                user = identifier;
            }
            callback.done(null);
        }

        @Implementation
        protected static void nativeLogout(ICallback callback) {
            synchronized (TencentIm.class) {
                user = null;
            }
            callback.done(null);
        }

        @Implementation
        protected static String nativeGetIdentifier() {
            return loggedIn() == null ? "" : loggedIn();
        }

        @Implementation
        protected static long nativeGetServerTime() {
            return System.currentTimeMillis() / 1000;
        }
    }

    /** The SDK's log goes nowhere. */
    @Implements(className = "com.tencent.imsdk.log.QLog", isInAndroidSdk = false)
    public static class Log {}

    /** Groups are not used by the app. */
    @Implements(className = "com.tencent.imsdk.group.GroupNativeManager", isInAndroidSdk = false)
    public static class Groups {}

    /** Users are known by their ids alone (no nickname or face) and have no IM friends; other friendship calls are not answered. */
    @Implements(className = "com.tencent.imsdk.friendship.FriendshipNativeManager", isInAndroidSdk = false)
    public static class Friends {
        @Implementation
        protected static void nativeGetUsersProfile(List<String> ids, boolean fromServer, List<String> fields, ICallback callback) {
            List<TIMUserProfile> profiles = new ArrayList<>();
            for (String id : ids) {
                TIMUserProfile profile = new TIMUserProfile();
                profile.setIdentifier(id);
                profiles.add(profile);
            }
            callback.done(profiles);
        }

        @Implementation
        protected static void nativeGetFriendList(ICallback callback) {
            callback.done(new ArrayList<>());
        }
    }

    /** The conversation list: the conversations that hold messages. */
    @Implements(className = "com.tencent.imsdk.conversation.ConversationManager", isInAndroidSdk = false)
    public static class Conversations {
        @Implementation
        protected void nativeSetMessageListener(MessageListener listener) {}

        @Implementation
        protected void nativeSetConversationListener(ConversationListener listener) {}

        @Implementation
        protected void nativeDeleteConversationAndLocalMsgs(int type, String peer, ICallback callback) {
            synchronized (TencentIm.class) {
                conversations.values().removeIf(c -> c.type == type && c.peer.equals(peer));
            }
        }

        @Implementation
        protected void nativeGetConversations(List<TIMConversation> into) {
            synchronized (TencentIm.class) {
                for (Conversation conversation : conversations.values()) {
                    if (!conversation.messages.isEmpty()) {
                        into.add(IMBridge.newTIMConversation(type(conversation.type), conversation.peer));
                    }
                }
            }
        }
    }

    static TIMConversationType type(int value) {
        for (TIMConversationType type : TIMConversationType.values()) {
            if (type.value() == value) {
                return type;
            }
        }
        return TIMConversationType.Invalid;
    }

    /** One conversation: sending delivers and keeps the message; reading back gives the newest first. */
    @Implements(className = "com.tencent.imsdk.conversation.Conversation", isInAndroidSdk = false)
    public static class OneConversation {
        @Implementation
        protected static long nativeGetConversation(int type, String peer) {
            synchronized (TencentIm.class) {
                for (Map.Entry<Long, Conversation> entry : conversations.entrySet()) {
                    if (entry.getValue().type == type && entry.getValue().peer.equals(peer)) {
                        return entry.getKey();
                    }
                }
                long id = nextId++;
                conversations.put(id, new Conversation(type, peer));
                return id;
            }
        }

        @Implementation
        protected static void nativeDeleteConversation(long conversation) {}

        @Implementation
        protected static int nativeGetUnreadNum(long conversation) {
            return 0;
        }

        @Implementation
        protected static Msg nativeGetLastMsg(long conversation) {
            synchronized (TencentIm.class) {
                List<Long> list = conversations.get(conversation).messages;
                return list.isEmpty() ? null : msg(list.get(list.size() - 1));
            }
        }

        @Implementation
        protected static boolean nativeHasDraft(long conversation) {
            return false;
        }

        @Implementation
        protected static TIMMessageDraft nativeGetDraft(long conversation) {
            return null;
        }

        @Implementation
        protected static void nativeSetDraft(long conversation, TIMMessageDraft draft) {}

        @Implementation
        protected long nativeGetActiveTime(long conversation) {
            return System.currentTimeMillis() / 1000;
        }

        @Implementation
        protected void nativeSendMessage(long conversation, long msg, boolean online, ICallback callback) {
            synchronized (TencentIm.class) {
                Message message = message(msg);
                message.conversation = conversation;
                message.self = true;
                message.sender = user;
                message.time = System.currentTimeMillis() / 1000;
                message.status = 2; // delivered
                conversations.get(conversation).messages.add(msg);
            }
            callback.done(null);
        }

        @Implementation
        protected void nativeGetMessage(long conversation, long last, int count, boolean older, boolean local, ICallback callback) {
            List<Msg> page = new ArrayList<>();
            synchronized (TencentIm.class) {
                List<Long> list = conversations.get(conversation).messages;
                int end = last == 0 || !list.contains(last) ? list.size() : list.indexOf(last);
                for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                    page.add(msg(list.get(i)));
                }
            }
            callback.done(page);
        }

        @Implementation
        protected void nativeReportReaded(long conversation, long msg, ICallback callback) {
            callback.done(null);
        }

        @Implementation
        protected void nativeDeleteLocalMessage(long conversation, ICallback callback) {
            synchronized (TencentIm.class) {
                conversations.get(conversation).messages.clear();
            }
            callback.done(null);
        }
    }

    /** A message's content and state. */
    @Implements(className = "com.tencent.imsdk.conversation.Msg", isInAndroidSdk = false)
    public static class OneMessage {
        @Implementation
        protected static long nativeNewMsg() {
            synchronized (TencentIm.class) {
                long id = nextId++;
                message(id);
                return id;
            }
        }

        @Implementation
        protected static void nativeDeleteMsg(long msg) {}

        @Implementation
        protected static long nativeCopyFrom(long msg) {
            synchronized (TencentIm.class) {
                long id = nextId++;
                message(id).elems.addAll(message(msg).elems);
                return id;
            }
        }

        @Implementation
        protected static int nativeAddElem(long msg, int type, TIMElem elem) {
            message(msg).elems.add(elem);
            return 0;
        }

        @Implementation
        protected static int nativeElemSize(long msg) {
            return message(msg).elems.size();
        }

        @Implementation
        protected static TIMElem nativeGetElement(long msg, int index) {
            List<TIMElem> elems = message(msg).elems;
            return index < elems.size() ? elems.get(index) : null;
        }

        @Implementation
        protected static boolean nativeIsSelf(long msg) {
            return message(msg).self;
        }

        @Implementation
        protected static int nativeMsgStatus(long msg) {
            return message(msg).status;
        }

        @Implementation
        protected static String nativeGetSender(long msg) {
            return message(msg).sender;
        }

        @Implementation
        protected static boolean nativeSetSender(long msg, String sender) {
            message(msg).sender = sender;
            return true;
        }

        @Implementation
        protected static long nativeMsgTime(long msg) {
            return message(msg).time;
        }

        @Implementation
        protected static boolean nativeSetTimestamp(long msg, long time) {
            message(msg).time = time;
            return true;
        }

        @Implementation
        protected static long nativeMsgUniqueId(long msg) {
            return msg;
        }

        @Implementation
        protected static String nativeGetMsgId(long msg) {
            return "msg-" + msg;
        }

        @Implementation
        protected static long nativeMsgSeq(long msg) {
            return msg;
        }

        @Implementation
        protected static long nativeMsgRand(long msg) {
            return msg;
        }

        @Implementation
        protected static int nativeMsgRecvFlag(long msg) {
            return 0;
        }

        @Implementation
        protected static boolean nativeIsRead(long msg) {
            return true;
        }

        @Implementation
        protected static boolean nativeIsPeerRead(long msg) {
            return false;
        }

        @Implementation
        protected static boolean nativeRemove(long msg) {
            message(msg).status = 4; // deleted
            return true;
        }

        @Implementation
        protected static boolean nativeSetCustomInt(long msg, int value) {
            message(msg).customInt = value;
            return true;
        }

        @Implementation
        protected static int nativeGetCustomInt(long msg) {
            return message(msg).customInt;
        }

        @Implementation
        protected static boolean nativeSetCustomStr(long msg, String value) {
            message(msg).customStr = value;
            return true;
        }

        @Implementation
        protected static String nativeGetCustomStr(long msg) {
            return message(msg).customStr;
        }

        @Implementation
        protected static int nativeMsgPriority(long msg) {
            return 1;
        }

        @Implementation
        protected static void nativeSetPriority(long msg, int priority) {}

        @Implementation
        protected static long nativeMsgLifetime(long msg) {
            return 0;
        }

        @Implementation
        protected static void nativeSetLifetime(long msg, int lifetime) {}

        @Implementation
        protected static boolean nativeGetOfflinePushInfo(long msg, TIMMessageOfflinePushSettings into) {
            return false;
        }

        @Implementation
        protected static void nativeSetOfflinePushInfo(long msg, TIMMessageOfflinePushSettings settings) {
            message(msg).push = settings;
        }

        @Implementation
        protected static boolean nativeGetSenderProfile(long msg, TIMUserProfile into) {
            return false;
        }

        @Implementation
        protected static TIMGroupMemberInfo nativeGetSenderGroupMemberInfo(long msg) {
            return null;
        }

        @Implementation
        protected static TIMConversation nativeGetConversation(long msg) {
            Conversation conversation;
            synchronized (TencentIm.class) {
                conversation = conversations.get(message(msg).conversation);
            }
            return conversation == null ? null : IMBridge.newTIMConversation(type(conversation.type), conversation.peer);
        }
    }
}
