/*
 * Wraps a media-session library so the app can join a call with a ticket, publish the local
 * stream, subscribe to remote streams and pass session events on to registered CallListeners. The
 * singleton's constructor installs global log and connection listeners and builds one session
 * delegate, whose callbacks update the shared stream and member maps and joinState. Remote streams
 * that arrive before a publishStream succeeds are buffered in pendingStreams. That success calls
 * flushPendingStreams, which sets ready, and after that streams are dispatched directly. join
 * waits up to three seconds on lock while startJoin's callbacks move joinState, and startJoin must
 * create the session, and the extras JSON, before publish, subscribe or buildPublishConfiguration
 * use them.
 */
package com.privinex.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.privinex.core.callback.CallCallback;
import com.privinex.core.callback.ResultCallback;
import com.privinex.log.ChatLogger;
import com.quaveren.mediamanager.EMediaDefines;
import com.quaveren.mediamanager.EMediaEntities;
import com.quaveren.mediamanager.EMediaManager;
import com.quaveren.mediamanager.EMediaSession;
import com.quaveren.mediamanager.EMediaStream;
import com.quaveren.mediamanager.ScreenCaptureManager;
import com.quaveren.mediamanager.XClientBridger;
import com.quaveren.sdk.VideoViewRenderer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.util.CommonHelper;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallManager {

    /**
     * Session made by newSessionWithTicket in startJoin. It is null before the first join, after a
     * failed creation and once exitSession hands it to the library's exit.
     */
    private EMediaSession session;
    private EMediaManager mediaManager;
    /**
     * Set only by startPublish's success callback and cleared by exitSession. While it is null,
     * stopPublish returns without doing anything.
     */
    private String publishedStreamId;

    /**
     * Written from join, startJoin, the delegate and library callbacks. join's wait loop polls it
     * under lock to decide whether to keep waiting.
     */
    private JoinState joinState = JoinState.UNJOIN;
    /**
     * Tickets waiting to join. notifyJoin takes one only while joinState is UNJOIN, and a
     * successful publishStream discards whatever is still queued.
     */
    private ConcurrentLinkedQueue<JoinTicket> ticketQueue = new ConcurrentLinkedQueue<>();

    /**
     * Monitor that join waits on. It is notified from join's success and error callbacks and from
     * startJoin's null-session branch, so the three-second wait can end early.
     */
    public final Object lock = new Object();

    /**
     * Read by buildPublishConfiguration: enabled becomes video-off, silent becomes mute, ordered
     * becomes back camera, maxRetries becomes height and timeout becomes width. mute, unmute,
     * enableVideo and disableVideo keep these flags in step, so a later publish starts in the same
     * state.
     */
    private ChatOptions callOptions = new ChatOptions();
    /**
     * Given to newSessionWithTicket in startJoin, so every session this class creates reports to
     * these callbacks.
     */
    private EMediaSession.EMediaSessionDelegate delegate;

    private CallManager() {
        // Library log lines go to ChatLogger under the "rtc" tag, with the level number and text.
        EMediaManager.setLoggerDelegate(new XClientBridger.Logcallbackfunc() {
            @Override
            public void onLog(int i, String s) {
                ChatLogger.debug("rtc", "i->" + i + ", s ->" + s);
            }
        });
        // Connection events are only logged. They change no state here.
        EMediaManager.setManagerListener(new EMediaManager.EMediaManagerListener() {
            @Override
            public void onConnected(String reason) {
                logCallEvent("C-> member [" + reason + "] + onConnected");
            }

            @Override
            public void onConnectionsetup(String reason) {
                logCallEvent("C-> member [" + reason + "] + onConnectionsetup");
            }

            @Override
            public void onDisconnected(String reason) {
                logCallEvent("C-> member [" + reason + "] + onDisconnected");
            }
        });
        // Global library setup runs once, from the singleton constructor, using the context
        // ChatClient already holds.
        EMediaManager.initGlobal(ChatClient.getInstance().getContext());

        delegate = new EMediaSession.EMediaSessionDelegate() {
            @Override
            public void passiveCloseReason(EMediaSession session, int i, String s) {
                logCallcoreMessage("CallDelegate: onCallEnd: instanceId=" + session.instanceId +
                        ", reason:" + i + ",desc:" + s);
                // Only an end for the current session's instanceId resets joinState. An end from
                // any other instance still reaches listeners through notifyCallEnd below. The null
                // check keeps equals from being called on a null id.
                if (null != session.instanceId && CallManager.this.session != null && session.instanceId.equals(CallManager.this.session.instanceId)) {
                    setJoinState(JoinState.UNJOIN);
                }
                notifyCallEnd(session, i, s);
            }

            @Override
            public void addStream(final EMediaSession session, final EMediaStream stream) {
                logCallcoreMessage(CommonHelper.newStringBuilder(
                        "CallDelegate: onAddStream: instanceId=").append(session.instanceId)
                        .append(", [").append(stream.memberName)
                        .append("]-[").append(stream.streamId)
                        .append("]-[").append(stream.streamName)
                        .append("], t=").append(stream.streamType)
                        .append(", v=").append(!stream.videoOff)
                        .append(", a=").append(!stream.audioOff)
                        .append(",ext=").append(stream.extension).toString());
                // Drops this client's own stream by comparing memberName with myName, which
                // startJoin copies from session.myName. This comparison is case-sensitive, unlike
                // the one in joinMember.
                if (stream.memberName.equals(myName)) {
                    return;
                }
                // A streamId already in streamsById is ignored, so listeners get one onAddStream
                // per id until removeStream drops the entry.
                if (streamsById.containsKey(stream.streamId)) {
                    return;
                }
                handleAddStream(session,stream);
            }

            @Override
            public void removeStream(EMediaSession session, EMediaStream stream) {
                logCallcoreMessage(CommonHelper.newStringBuilder("CallDelegate: removeStreamWithId: instanceId=")
                        .append(session.instanceId).append(", memberName=").append(stream.memberName)
                        .append(", streamId=").append(stream.streamId)
                        .append(",ext=").append(stream.extension).toString());
                if (streamsById.containsKey(stream.streamId)) {
                    streamsById.remove(stream.streamId);
                }
                // Before ready, a stream still buffered is only taken out of the buffer.
                // flushPendingStreams will then not announce it, and no remove event is sent.
                if (ready) {
                    removeStreamEvent(session, stream);
                } else {
                    synchronized (pendingStreams) {
                        if (pendingStreams.containsKey(stream.streamId)) {
                            pendingStreams.remove(stream.streamId);
                        }
                    }
                }
                // When the last tracked remote stream leaves while JOINED, listeners get onCallEnd
                // with code 1. joinState itself is not changed here.
                if (streamsById.isEmpty() && joinState == JoinState.JOINED) {
                    notifyCallEnd(session, 1, "no other stream");
                }
            }

            @Override
            public void exitMember(EMediaSession session, EMediaEntities.EMediaMember member) {
                logMessage("CallDelegate: onMemberExit: instanceId=" + session.instanceId +
                        ", memberName=" + member.memberName);
                logCallEvent("C-> exited member [" + member.memberName + ",ext="+member.extension+"]");
                removeMember(member);
            }

            @Override
            public void joinMember(EMediaSession session, EMediaEntities.EMediaMember member) {
                logMessage("CallDelegate: onMemberJoin: instanceId=" + session.instanceId +
                        ", memberName=" + member.memberName);
                logCallEvent("C-> joined member [" + member.memberName + ",ext="+member.extension+"]");
                // Own membership is matched case-insensitively, so "Bob" and "bob" are both
                // skipped when myName is "bob".
                if (member.memberName.equalsIgnoreCase(myName)) {
                    return;
                }
                addMember(member);
            }

            @Override
            public void updateStream(final EMediaSession session, final EMediaStream stream) {
                logMessage(CommonHelper.newStringBuilder("C-> upd [").append(session.myName)
                        .append("]-[").append(stream.streamId)
                        .append("]-[").append(stream.streamName)
                        .append("], t=").append(stream.streamType)
                        .append(", v=").append(!stream.videoOff)
                        .append(", a=").append(!stream.audioOff)
                        .append(",ext=").append(stream.extension).toString());
                // Before ready, an update only replaces an entry that is already buffered, so the
                // flush announces the latest state. An update for a stream that is not buffered is
                // dropped.
                if (ready) {
                    notifyUpdateStream(session, stream);
                } else {
                    synchronized (pendingStreams) {
                        if (pendingStreams.containsKey(stream.streamId)) {
                            PendingStream pending = new PendingStream();
                            pending.session = session;
                            pending.stream = stream;
                            pendingStreams.put(stream.streamId, pending);
                        }
                    }
                }
            }

            @Override
            public void notice(EMediaSession session, EMediaDefines.EMediaNoticeCode code, String label, String desc, Object value) {
                logCallEvent("C-> notice ["+code+"]-["+label+"]-["+desc+"]-["+value+"]");
                // This chain only writes extra log lines. The mapping to NoticeType happens in the
                // switch below.
                if (code == EMediaDefines.EMediaNoticeCode.EMEDIA_NOTICE_PUBLISH_SETUP) {
                    logCallEvent("EMEDIA_NOTICE_PUBLISH_SETUP");
                } else if (code == EMediaDefines.EMediaNoticeCode.EMEDIA_NOTICE_SUBSCRIPTION_SETUP) {
                    logCallEvent("EMEDIA_NOTICE_SUBSCRIPTION_SETUP");
                } else if (code == EMediaDefines.EMediaNoticeCode.EMEDIA_NOTICE_TAKE_CAMERA_PICTURE) {
                    logCallEvent("EMEDIA_NOTICE_TAKE_CAMERA_PICTURE "+"url="+value.toString());
                }
                // Library codes not listed in the switch keep HMediaNoticeNone and are still
                // dispatched to listeners.
                NoticeType type = NoticeType.HMediaNoticeNone;
                switch (code) {
                    case EMEDIA_NOTICE_STATS:
                        type = NoticeType.HMediaNoticeStats;
                        break;
                    case EMEDIA_NOTICE_RECONN:
                        type = NoticeType.HMediaNoticeReconn;
                        break;
                    case EMEDIA_NOTICE_DISCONN:
                        type = NoticeType.HMediaNoticeDisconn;
                        break;
                    case EMEDIA_NOTICE_CUSTOM_MSG:
                        type = NoticeType.HMediaNoticeCustomMsg;
                        break;
                    case EMEDIA_NOTICE_POOR_QUALITY:
                        type = NoticeType.HMediaNoticePoorQuality;
                        break;
                    case EMEDIA_NOTICE_OPEN_MIC_FAIL:
                        type = NoticeType.HMediaNoticeOpenMicFail;
                        break;
                    case EMEDIA_NOTICE_PUBLISH_SETUP:
                        type = NoticeType.HMediaNoticePublishSetup;
                        break;
                    case EMEDIA_NOTICE_OPEN_CAMERA_FAIL:
                        type = NoticeType.HMediaNoticeOpenCameraFail;
                        break;
                    case EMEDIA_NOTICE_SUBSCRIPTION_SETUP:
                        type = NoticeType.HMediaNoticeSubscriptionSetup;
                        break;
                    case EMEDIA_NOTICE_TAKE_CAMERA_PICTURE:
                        type = NoticeType.HMediaNoticeTakeCameraPicture;
                        break;
                }
                notifyNotice(session, type, label, desc, value);
            }
        };
        // Taken after the delegate is built. Every publish, subscribe, join and exit call below
        // goes through this instance.
        mediaManager = EMediaManager.getInstance();
    }

    private static volatile CallManager instance;

    /**
     * Double-checked locking on a volatile field. The constructor also initialises the
     * media library globally, so it must run only once.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds a session and stream pair until flushPendingStreams announces it. The private
     * constructor means only CallManager creates these.
     */
    public class PendingStream {
        public EMediaSession session;
        public EMediaStream stream;

        private PendingStream() {
        }
    }

    /**
     * join and startJoin move UNJOIN to JOINING. Success moves it to JOINED. An error, join's
     * timeout, the end of the current session or exitSession moves it back to UNJOIN.
     */
    public enum JoinState {
        UNJOIN,
        JOINING,
        JOINED,
    }

    /**
     * Each value carries a numeric code. The dispatch methods pass the enum value itself to
     * listeners, and the number is left for them to read.
     */
    public enum NoticeType {
        HMediaNoticeNone(0),
        HMediaNoticeStats(100),
        HMediaNoticeDisconn(120),
        HMediaNoticeReconn(121),
        HMediaNoticePoorQuality(122),
        HMediaNoticePublishSetup(123),
        HMediaNoticeSubscriptionSetup(124),
        HMediaNoticeTakeCameraPicture(125),
        HMediaNoticeCustomMsg(126),

        HMediaNoticeOpenCameraFail(201),
        HMediaNoticeOpenMicFail(202),
        ;
        public final int code;

        private NoticeType(int code) {
            this.code = code;
        }
    }

    /**
     * Methods are called on the thread running the dispatch, while that thread holds the listeners
     * monitor.
     */
    public interface CallListener {
        void onNotice(NoticeType type, String content, String extra, Object reserved);

        void onAddStream(ChatMediaStream stream);

        void onRemoveStream(ChatMediaStream stream);

        void onUpdateStream(ChatMediaStream stream);

        void onCallEnd(int code, String reason);
    }


    /**
     * Remote streams accepted by addStream, keyed by streamId. Used for the duplicate check and to
     * spot the last stream leaving. exitSession clears it.
     */
    private final Map<String, EMediaStream> streamsById = Collections.synchronizedMap(new HashMap<String, EMediaStream>());
    /**
     * Keyed by memberName. A later join under the same name does not replace the stored member.
     */
    private final Map<String, EMediaEntities.EMediaMember> membersByName = Collections.synchronizedMap(new HashMap<String, EMediaEntities.EMediaMember>());
    /**
     * The dispatch methods iterate over a copy taken while holding this list's own monitor. A
     * listener that calls addListener or removeListener from inside a callback runs on the same
     * thread, re-enters the lock, and changes only the list, not the copy being iterated.
     */
    private final List<CallListener> listeners = CommonHelper.newSynchronizedList();

    /**
     * Keyed by streamId. Compound checks also lock this map's monitor, because flushPendingStreams
     * changes ready under the same monitor.
     */
    private final Map<String, PendingStream> pendingStreams = Collections.synchronizedMap(new HashMap<String, PendingStream>());
    /**
     * False until flushPendingStreams runs and reset by exitSession. It is volatile so
     * storeStream's unlocked fast path sees the value the flush wrote.
     */
    private volatile boolean ready;

    private String myName;
    /**
     * startJoin stores the ticket with every &quot; entity turned into a double quote.
     */
    private String ticket;
    /**
     * Set by join from its sessionKey argument and cleared by exitSession.
     */
    private String joinMode;
    /**
     * JSON built by startJoin. buildPublishConfiguration adds "nickname" to this same object, so a
     * nickname stays until a later publish overwrites it.
     */
    private JSONObject extras;

    /**
     * Read by join's success callback to choose between a true and a false result broadcast.
     */
    private boolean onVideoCall = false;

    /**
     * Builds a new ChatMediaStream from the stream's fields. The dispatch methods call it once per
     * listener, so each listener gets its own object.
     */
    private ChatMediaStream toStreamInfo(EMediaStream stream) {
        if (stream == null) {
            return null;
        }
        ChatMediaStream s = new ChatMediaStream(stream.streamId, stream.memberName,
                stream.streamType, stream.streamName, stream.videoOff, stream.audioOff, stream.extension);
        return s;
    }

    /**
     * Synchronized on the CallManager instance, so the check and put cannot interleave with
     * removeMember.
     */
    private synchronized void addMember(EMediaEntities.EMediaMember member) {
        if (!membersByName.containsKey(member.memberName)) {
            membersByName.put(member.memberName, member);
        }
    }

    private synchronized void removeMember(EMediaEntities.EMediaMember member) {
        if (membersByName.containsKey(member.memberName)) {
            membersByName.remove(member.memberName);
        }
    }

    /**
     * If a desktop stream's extension is not valid JSON, the JSONException is caught and the
     * stream is neither stored nor dispatched. The shareMems test is a substring match: with
     * shareMems "a,b" and a summary of "b", contains is true and the stream is stored.
     */
    private void handleAddStream(EMediaSession session, EMediaStream stream){
        // desktop streams carrying "shareMems" are only kept when they are shared with this session
        if(stream.streamType == EMediaDefines.EMediaStreamType.EMSTREAM_TYPE_DESKTOP && !TextUtils.isEmpty(stream.extension)){
            try {
                JSONObject JSONExtension = new JSONObject(stream.extension);
                if (JSONExtension.has("shareMems")){
                    final String shareMems = JSONExtension.getString("shareMems");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on a new thread. storeStream can therefore happen after
                            // later delegate callbacks for the same stream, including its removal.
                            String sessionId = ChatCallManager.getInstance().getSessionSummary();
                            if (shareMems.contains(sessionId)){
                                storeStream(session,stream);
                            }
                        }
                    }).start();
                }else{
                    storeStream(session,stream);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            storeStream(session,stream);
        }
    }

    /**
     * The id is recorded first so the duplicate check in addStream sees it. If not ready, ready is
     * checked again inside the monitor, because a flush may have set it and cleared the buffer in
     * between. Without that second check, a stream buffered just after the clear would never be
     * dispatched.
     */
    private void storeStream(EMediaSession session, EMediaStream stream) {
        streamsById.put(stream.streamId, stream);
        if (ready) {
            dispatchAddStream(session,stream);
        } else {
            synchronized (pendingStreams) {
                if (ready) {
                    dispatchAddStream(session,stream);
                    return;
                }
                PendingStream pending = new PendingStream();
                pending.session = session;
                pending.stream = stream;
                pendingStreams.put(stream.streamId, pending);
            }
        }
    }

    /**
     * Null entries in the listener list are skipped, and the session argument is not passed on to
     * listeners.
     */
    private void dispatchAddStream(EMediaSession session, EMediaStream stream) {
        synchronized (listeners) {
            for (CallListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onAddStream(toStreamInfo(stream));
                }
            }
        }
    }

    private void dispatchUpdateStream(EMediaSession session, EMediaStream stream) {
        synchronized (listeners) {
            for (CallListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onUpdateStream(toStreamInfo(stream));
                }
            }
        }
    }

    private void dispatchRemoveStream(EMediaSession session, EMediaStream stream) {
        synchronized (listeners) {
            for (CallListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onRemoveStream(toStreamInfo(stream));
                }
            }
        }
    }

    /**
     * reason and desc reach listeners unchanged. From passiveCloseReason they are the library's
     * values, and from removeStream they are 1 and "no other stream".
     */
    private void dispatchCallEnd(EMediaSession session, int reason, String desc) {
        synchronized (listeners) {
            for (CallListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onCallEnd(reason, desc);
                }
            }
        }
    }

    private void dispatchNotice(EMediaSession session, NoticeType type, String content, String extra, Object reserved) {
        synchronized (listeners) {
            for (CallListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onNotice(type, content, extra, reserved);
                }
            }
        }
    }


    /**
     * ready is set while the buffer is locked, so each stream is either buffered and delivered
     * here or dispatched directly by storeStream, exactly once. mediaIndex and streamId are not
     * read anywhere.
     */
    private void flushPendingStreams() {
        int mediaIndex = pendingStreams.size();
        synchronized (pendingStreams) {
            ready = true;
            // Buffered streams are dispatched while the monitor is held, so a delegate callback on
            // another thread that needs the buffer waits until all of them are announced.
            for (PendingStream pending : pendingStreams.values()) {
                dispatchAddStream(pending.session,pending.stream);
                String streamId = pending.stream.streamId;
            }
            // The buffer is cleared only after the loop, so iterating over values() is not
            // disturbed.
            pendingStreams.clear();
        }
    }

    private void setVideoView(String streamId, VideoViewRenderer renderNode) {
        // Attaches a remote renderer to streamId. A null renderer is passed through to the
        // library.
        mediaManager.setVideoViews(streamId, null, renderNode, false);
    }

    private void setJoinState(JoinState state) {
        this.joinState = state;
    }

    private void notifyCallEnd(EMediaSession session, int reason, String desc) {
        dispatchCallEnd(session, reason, desc);
    }

    private void notifyNotice(EMediaSession session, NoticeType type, String content, String extra, Object reserved) {
        dispatchNotice(session, type, content, extra, reserved);
    }

    private void notifyUpdateStream(EMediaSession session, EMediaStream stream) {
        dispatchUpdateStream(session,stream);
    }

    /**
     * logDebug, logInfo, logMessage, logCallEvent and logCallcoreMessage all end in logCallcore,
     * which logs at debug level under "callcore".
     */
    private void logDebug(String message) {
        logInfo(message);
    }

    private void logInfo(String message) {
        logCallcore(message);
    }

    private void logMessage(String message) {
        logInfo(message);
    }

    private void logCallEvent(String message) {
        logDebug(message);
    }

    private void logCallcore(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the logger.
        ChatLogger.debug("callcore", "" + message);
    }

    private void logCallcoreMessage(String message) {
        logCallcore(message);
    }

    public void setOnVideoCall(boolean onVideoCall){
        this.onVideoCall = onVideoCall;
    }

    public boolean isOnVideoCallState(){
        return this.onVideoCall;
    }

    private void removeStreamEvent(EMediaSession session, EMediaStream stream) {
        dispatchRemoveStream(session, stream);
    }

    /**
     * A queued join request. notifyJoin passes its ticket and sessionKey to join in that order.
     */
    public static class JoinTicket {
        public String sessionKey;
        public String ticket;
        public JSONObject extension;

        public JoinTicket(String sessionKey, String ticket, JSONObject extension) {
            this.sessionKey = sessionKey;
            this.ticket = ticket;
            this.extension = extension;
        }
    }

    /**
     * Builds publish settings from callOptions and extras. For example, maxRetries 0 with timeout
     * 640 leaves the height at the library default and sets the width to 640. The extension sent
     * is extras with "nickname" set from streamName, falling back to the current user name.
     */
    public EMediaSession.EMediaPublishConfiguration buildPublishConfiguration(String streamName) {
        EMediaSession.EMediaPublishConfiguration configuration = new EMediaSession.EMediaPublishConfiguration();
        configuration.setVideoOff(callOptions.enabled);
        configuration.setMute(callOptions.silent);
        configuration.setUseBackCamera(callOptions.ordered);
        // Zero or negative values are skipped, so the library keeps its own size.
        if (callOptions.maxRetries > 0) {
            configuration.setVheight(callOptions.maxRetries);
        }
        if (callOptions.timeout > 0) {
            configuration.setVwidth(callOptions.timeout);
        }
        try {
            if (!TextUtils.isEmpty(streamName)) {
                extras.put("nickname", streamName);
            }else{
                String name = ChatClient.getInstance().getCurrentUserName();
                if (!TextUtils.isEmpty(name)){
                    extras.put("nickname", name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        configuration.setExtension(extras.toString());
        return configuration;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //开启录屏功能 并调取下一层方法
        if ((resultCode == Activity.RESULT_OK) && requestCode == 1000) {
            ScreenCaptureManager.getInstance().initMediaProjection(resultCode, data);
        }
    }

    /**
     * A null session reports -1 through the callback. A null activity returns with no callback at
     * all. On a successful publish, screen capture starts only if it is idle, and each captured
     * bitmap is fed to the library as external video.
     */
    public void startPublish(Activity activity, final CallCallback callback) {
        if (session == null) {
            if (callback != null) {
                callback.onError(-1, "session is null");
            }
            return;
        }
        final WeakReference weakReference = new WeakReference(activity);
        if (weakReference.get() == null) {
            logCallcore("activity is finished");
            return;
        }
        mediaManager.publish(session, buildPublishConfiguration(null), true, new EMediaEntities.EMediaIdBlockType() {
            @Override
            public void onDone(Object o, EMediaEntities.EMediaError error) {
                logCallcoreMessage("[callOption] isVideoOff-"+callOptions.enabled+" & isMute-"+callOptions.silent
                        +" & useBackCamera-"+callOptions.ordered+" & videoHeight-"+callOptions.maxRetries
                        +" & videoWidth-"+callOptions.timeout+" & currentUserName-"+ChatClient.getInstance().getCurrentUserName());
                if (error != null) {
                    logCallcoreMessage(new StringBuilder("Publish failed code=").append(error.code).append(", desc=").append(error.errorDescription).toString());
                    if (callback != null) {
                        callback.onError(error.code.errorcode, error.errorDescription);
                    }
                } else {
                    // Recorded before the activity check, so stopPublish can still unpublish even
                    // when onError reports a finished activity.
                    publishedStreamId = String.valueOf(o);
                    logCallcoreMessage("Publish success Stream id - " + o);
                    if (weakReference.get() == null) {
                        logCallcoreMessage("activity is finished");
                        if (callback != null) {
                            callback.onError(-1, "activity is finished");
                        }
                        return;
                    }
                    // Starting only from IDLE means a second successful publish does not set
                    // capture up again while it is running.
                    if(ScreenCaptureManager.getInstance().state == ScreenCaptureManager.State.IDLE) {
                        ScreenCaptureManager.getInstance().init(activity);
                        ScreenCaptureManager.getInstance().setScreenCaptureCallback(new ScreenCaptureManager.ScreenCaptureCallback() {
                            @Override
                            public void onBitmap(Bitmap bitmap) {
                                mediaManager.inputExternalVideoData(bitmap);
                            }
                        });
                        ScreenCaptureManager.getInstance().start();
                    }

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    public String getIncomingCallAction() {
        // For a package named a.b, the action is "a.b.action.incomingcall". join's broadcasts use
        // this action.
        return ChatClient.getInstance().getContext().getPackageName() + ".action.incomingcall";
    }

    public void addListener(CallListener listener) {
        // Duplicates are detected with contains, so a listener that is already registered, by
        // equals, is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CallListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setCallOptions(ChatOptions callOptions) {
        // A null argument is ignored. The caller's object itself is kept, so mute and disableVideo
        // later change that same instance.
        if (callOptions != null) {
            this.callOptions = callOptions;
        }
    }

    /**
     * A null view clears the local renderer.
     */
    public void setLocalRenderer(ChatVideoView videoView) {
        if (videoView != null) {
            mediaManager.setVideoViews(null, videoView.getRenderer(), null, true);
        } else {
            mediaManager.setVideoViews(null, null, null, true);
        }
    }

    public void setStreamVideoView(String streamId, ChatVideoView videoView) {
        // A null streamId is ignored. A null view detaches the stream's renderer.
        if (streamId == null) {
            return;
        }
        setVideoView(streamId, videoView != null ? videoView.getRenderer() : null);
    }

    public void closeCurrentSession(ResultCallback callback) {
        closeSession(ChatCallManager.getInstance().getSessionId(), callback);
    }

    public void closeSession(String sessionId, final ResultCallback callback) {
        ChatLogger.debug("callcore", "closeSession ++");
        // The video connection id is cleared before the close is handed over, whatever the close's
        // result turns out to be.
        ChatCallManager.getInstance().clearVideoConnId();
        ChatCallManager.getInstance().closeSession(sessionId, callback);
    }

    public void releaseSession(String sessionId, ResultCallback callback) {
        ChatCallManager.getInstance().closeRoute(sessionId, callback);
    }

    public void publish(String option, final CallCallback callback) {
        publishStream(option, callback);
    }

    public void subscribeStream(final EMediaStream stream, ChatVideoView renderer, final CallCallback callback) {
        // Copied to a local so the null check and the subscribe call see the same session, even if
        // exitSession clears the field meanwhile. stream and renderer must be non-null because
        // both are dereferenced.
        EMediaSession currentSession = session;
        if (currentSession == null) {
            throw new IllegalStateException("currentSession is null, please join first");
        }
        mediaManager.subscribe(currentSession, stream.streamId, renderer.getRenderer(), new EMediaEntities.EMediaIdBlockType() {
            @Override
            public void onDone(final Object o, EMediaEntities.EMediaError error) {
                if (error != null) {
                    logMessage(CommonHelper.newStringBuilder("C-> fail to subsr [")
                            .append(stream.memberName).append("]-[")
                            .append(stream.streamId).append("]-[")
                            .append(stream.streamName).append("], err=[")
                            .append(error.code).append("]-[")
                            .append(error.errorDescription).append("]").toString());
                    if (callback != null) {
                        callback.onError(error.code.errorcode, error.errorDescription);
                    }
                } else {
                    logCallEvent(CommonHelper.newStringBuilder("C-> subsr [")
                            .append(stream.memberName).append("]-[")
                            .append(stream.streamId).append("]-[")
                            .append(stream.streamName).append("]").toString());
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * A missing session throws right away instead of reaching the callback. The result comes back
     * through the library's callback.
     */
    public void unsubscribeStream(final EMediaStream stream, final CallCallback callback) {
        EMediaSession currentSession = session;
        if (currentSession == null) {
            throw new IllegalStateException("currentSession is null, please join first");
        }
        mediaManager.unsubscribe(currentSession, stream.streamId, new EMediaEntities.EMediaIdBlockType() {
            @Override
            public void onDone(final Object o, EMediaEntities.EMediaError error) {
                if (error != null) {
                    logMessage(CommonHelper.newStringBuilder("C-> unsub error [")
                            .append(error.code).append("]-[")
                            .append(error.errorDescription).append("]").toString());
                    if (callback != null) {
                        callback.onError(error.code.errorcode, error.errorDescription);
                    }
                } else {
                    logMessage(CommonHelper.newStringBuilder("C-> unsub [")
                            .append(stream.memberName).append("]-[")
                            .append(stream.streamId).append("]-[")
                            .append(stream.streamName).append("]").toString());
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * ticket must be non-null because replace is called on it. For example, {&quot;a&quot;:1}
     * becomes {"a":1}. The join extension is {"identity":"visitor","role":"visitor"}, plus
     * "extend" when an extension is given.
     */
    public void startJoin(String ticket, JSONObject extension, final CallCallback callback) {
        logDebug(CommonHelper.concatTwoStrings("startJoin:ticket->", ticket));
        this.ticket = ticket.replace("&quot;", "\"");
        try {
            JSONObject extend = new JSONObject();
            extend.put("identity", "visitor");
            extend.put("role", "visitor");
            if (extension != null) {
                extend.put("extend", extension);
            }
            extras = extend;
            session = mediaManager.newSessionWithTicket(this.ticket, extend.toString(), delegate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (session == null) {
            ChatLogger.debug("callcore", "currentSession = null");
            // Notifying lock lets a join that is blocked in its wait return at once instead of
            // after three seconds.
            joinState = JoinState.UNJOIN;
            synchronized (lock) {
                lock.notify();
            }
            if (callback != null) {
                callback.onError(-1, "currentSession = null");
            }
            return;
        }
        ChatLogger.debug("callcore", CommonHelper.newStringBuilder("currentSession\uff1a")
                .append(session.instanceId).append(";").append(session.myRtcId).toString());
        ChatLogger.debug("callcore", "currentSession != null start mediaManager join");
        joinState = JoinState.JOINING;
        myName = session.myName;
        // Leftover buffered streams are discarded. ready is not touched here and is reset only by
        // exitSession.
        pendingStreams.clear();
        mediaManager.join(session, null, new EMediaEntities.EMediaIdBlockType() {
            @Override
            public void onDone(Object o, EMediaEntities.EMediaError error) {
                ChatLogger.debug("callcore", "mediaManager join onDone");
                // session may have been cleared by exitSession while the join was in flight. The
                // callback then gets -1 and joinState is left unchanged.
                if (session == null) {
                    ChatLogger.debug("callcore", "onDone currentSession = null");
                    if (callback != null) {
                        callback.onError(-1, "currentSession = null");
                    }
                    return;
                }
                if (error != null) {
                    setJoinState(JoinState.UNJOIN);
                    logMessage(CommonHelper.newStringBuilder("C-> join error ")
                            .append(error.code).append("-[")
                            .append(error.errorDescription).append("]").toString());
                    // The error is reported whether or not other tickets are waiting.
                    if (callback != null) {
                        // The callback always receives -1 as the code. The library's code appears
                        // only in the log.
                        callback.onError(-1, error.errorDescription);
                    }
                } else {
                    setJoinState(JoinState.JOINED);
                    logCallEvent("me joined Success");
                    logMessage("C-> joined me");

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    /**
     * Only in UNJOIN does this poll one ticket and call join, which blocks the caller for up to
     * three seconds.
     */
    private void notifyJoin(String option) {
        logDebug(CommonHelper.newStringBuilder("notifyJoin: currentJoinState = ").append(joinState.ordinal()).toString());
        if (joinState == JoinState.UNJOIN) {
            logDebug(CommonHelper.newStringBuilder("ticketQueue: size = ").append(ticketQueue.size()).toString());
            if (!ticketQueue.isEmpty()) {
                JoinTicket joinTicket = ticketQueue.poll();
                join(option, joinTicket.ticket, joinTicket.sessionKey, joinTicket.extension);
            }
        }
    }

    /**
     * Runs join on the caller's thread. If a join is already in progress, the ticket stays queued
     * until a later enqueueJoin, because notifyJoin is only called from here.
     */
    public void enqueueJoin(String option, JoinTicket joinTicket) {
        ticketQueue.add(joinTicket);
        notifyJoin(option);
    }

    /**
     * The second parameter is passed to startJoin as the ticket and the third is stored as
     * joinMode. notifyJoin passes joinTicket.ticket as the ticket and joinTicket.sessionKey as
     * the sessionKey, so the order of arguments matters at every call site.
     */
    public void join(final String option, String ticket, String sessionKey, JSONObject extension) {
        // join sets JOINING before startJoin. startJoin sets it again, and its callbacks or null
        // branch later move it on.
        joinMode = sessionKey;
        joinState = JoinState.JOINING;
        logDebug("current join state is joining");
        startJoin(ticket, extension, new CallCallback() {
            @Override
            public void onProgress(int i, final String s) {

            }

            @Override
            public void onError(int code, final String error) {
                setJoinState(JoinState.UNJOIN);
                logCallEvent("current join state is unjoin");
                synchronized (lock) {
                    lock.notify();
                }
                try {
                    // A failed join is announced as an ordered broadcast with result false and the
                    // error text.
                    Intent intent = new Intent(getIncomingCallAction());
                    intent.putExtra("type", "video");
                    intent.putExtra("result", false);
                    intent.putExtra("error", error);
                    ChatClient.getInstance().getContext().sendOrderedBroadcast(intent, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess() {
                setJoinState(JoinState.JOINED);
                logCallEvent("current join state is joined");
                synchronized (lock) {
                    lock.notify();
                }
                try {
                    Intent intent = new Intent(getIncomingCallAction());
                    intent.putExtra("type", "video");
                    // Example: with onVideoCall false and isCallVideo true, the broadcast carries
                    // result false and "session is close". Otherwise it carries result true with
                    // option as conferenceType.
                    if (!onVideoCall && ChatCallManager.getInstance().isCallVideo()) {
                        intent.putExtra("result", false);
                        intent.putExtra("error", "session is close");
                    } else {
                        intent.putExtra("result", true);
                        intent.putExtra("conferenceType", option);
                    }
                    ChatClient.getInstance().getContext().sendOrderedBroadcast(intent, null);
                    logCallEvent("after send broadcast:isOnVideoCall=" + onVideoCall + ",isCallVideo=" + ChatCallManager.getInstance().isCallVideo());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Blocks the calling thread for at most 3 seconds, or until one of the startJoin callbacks
        // or the null-session branch moves joinState on and calls lock.notify(). A notify that
        // fires before this wait begins is seen through joinState, so no wait happens then.
        synchronized (lock) {
            try {
                // remaining is recomputed from a fixed deadline after each wakeup, so spurious
                // wakeups do not stretch the total wait. For example, waking at 1200 ms leaves a
                // 1800 ms wait.
                long deadline = System.currentTimeMillis() + 3 * 1000;
                long remaining = 3 * 1000;
                while (joinState == JoinState.JOINING && remaining > 0) {
                    lock.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait and falls through to the timeout check below.
                e.printStackTrace();
            }
        }
        if (joinState == JoinState.JOINING) {
            // A join still pending after the wait is marked UNJOIN. A library callback arriving
            // later can still set JOINED or UNJOIN.
            joinState = JoinState.UNJOIN;
        }
    }

    /**
     * option becomes the nickname in the publish extension. On success the caller's callback runs
     * before flushPendingStreams announces the buffered streams.
     */
    public void publishStream(String option, final CallCallback callback) {
        EMediaSession.EMediaPublishConfiguration configuration = buildPublishConfiguration(option);
        mediaManager.publish(session, configuration, new EMediaEntities.EMediaIdBlockType() {
            @Override
            public void onDone(Object o, EMediaEntities.EMediaError error) {
                if (error == null) {
                    logCallEvent("C-> pub ok:" + o);
                    setJoinState(JoinState.JOINED);
                    // Once a publish succeeds, any tickets still waiting are discarded.
                    ticketQueue.clear();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    flushPendingStreams();
                } else {
                    logCallEvent(CommonHelper.newStringBuilder("C-> pub error [")
                            .append(error.code).append("]-[")
                            .append(error.errorDescription).append("]").toString());
                    if (callback != null) {
                        callback.onError(error.code.errorcode, error.errorDescription);
                    }
                }
            }
        });
    }

    public void unpublish(final String streamId, final CallCallback callback) {
        logDebug("C-> start unpub");
        // Uses the current session field. The result is reported only through the library
        // callback.
        mediaManager.unpublish(session, streamId, new EMediaEntities.EMediaIdBlockType() {
            @Override
            public void onDone(final Object o, EMediaEntities.EMediaError error) {
                if (error != null) {
                    logCallEvent(CommonHelper.newStringBuilder("C-> unpub error [")
                            .append(error.code).append("]-[")
                            .append(error.errorDescription).append("]").toString());
                    if (callback != null) {
                        callback.onError(error.code.errorcode, error.errorDescription);
                    }
                } else {
                    logCallEvent("C-> unpub ok");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    public void stopPublish(CallCallback callback) {
        // Without a recorded stream id it returns without calling the callback. Otherwise screen
        // capture stops before the unpublish request is sent.
        if (publishedStreamId == null) {
            return;
        }
        ScreenCaptureManager.getInstance().stop();
        unpublish(publishedStreamId, callback);
    }

    /**
     * Resets the video-off and mute flags, so the next publish starts with video on and sound
     * unmuted. Clearing ready means the next session's streams are buffered until its own publish.
     * With no session, it only logs and the callback is not called.
     */
    private void exitSession(final CallCallback callback) {
        joinMode = null;
        callOptions.enabled = false;
        callOptions.silent = false;
        joinState = JoinState.UNJOIN;
        logDebug("current join state is unjoin");
        if (session != null) {
            ready = false;
            pendingStreams.clear();
            streamsById.clear();
            publishedStreamId = null;
            if(ScreenCaptureManager.getInstance().state != ScreenCaptureManager.State.IDLE) {
                ScreenCaptureManager.getInstance().stop();
            }
            logInfo("C-> exiting...");
            // The field is cleared before exit is requested, so calls made during the exit see no
            // session.
            EMediaSession exitingSession = session;
            session = null;
            mediaManager.exit(exitingSession, new EMediaEntities.EMediaIdBlockType() {
                @Override
                public void onDone(final Object o, EMediaEntities.EMediaError error) {
                    if (error != null) {
                        logMessage(CommonHelper.newStringBuilder("C-> exit error ")
                                .append(error.code).append("-[")
                                .append(error.errorDescription).append("]").toString());
                        if (callback != null) {
                            callback.onError(error.code.errorcode, error.errorDescription);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        logMessage("C-> exited me");
                    }
                }
            });
        } else {
            logInfo("currentSession is null");
        }
    }


    public void hangUp() {
        // Same as leaveCall with no result callback.
        leaveCall((ResultCallback) null);
    }

    public void mute() {
        // The silent flag is kept in step, so a later buildPublishConfiguration also publishes
        // muted.
        mediaManager.setMuteEnabled(true);
        callOptions.silent = true;
    }

    public void unmute() {
        mediaManager.setMuteEnabled(false);
        callOptions.silent = false;
    }

    public void disableVideo() {
        mediaManager.setVideoEnabled(false);
        // enabled is passed as video-off when publishing, so disabling video sets it to true and
        // enableVideo sets it back to false.
        callOptions.enabled = true;
    }

    public void enableVideo() {
        mediaManager.setVideoEnabled(true);
        callOptions.enabled = false;
    }

    /**
     * Synchronized on the CallManager instance, the same monitor as addMember and removeMember.
     */
    public synchronized void switchCamera() {
        mediaManager.switchCamera();
    }

    @Deprecated
    public void leaveCall(final ResultCallback callback) {
        // The local renderer is detached before the session exits. The success result reaches the
        // caller as null.
        setLocalRenderer(null);
        exitSession(new CallCallback() {
            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }
}
