// Stand-in for the imip video-call engine's VideoCallManager (the engine is not served and cannot
// run here); only the members the app calls. Plain stand-in: no call is offered.
package imip.com.csd.manager;

import com.privinex.core.callback.CallCallback;

import org.json.JSONObject;

public class VideoCallManager {
    private static final VideoCallManager INSTANCE = new VideoCallManager();

    /** Result of an engine call such as logout. */
    public interface PajfCallBack extends CallCallback {
    }

    /** Told by the app's side when a video call is started. */
    public interface StartCallCallBackExternal {
    }

    /** An incoming call invitation. */
    public static class CallInvitation {
        public final String ticket;
        public final String nickname;
        public final JSONObject extend;

        public CallInvitation(String ticket, String nickname, JSONObject extend) {
            this.ticket = ticket;
            this.nickname = nickname;
            this.extend = extend;
        }
    }

    public static VideoCallManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCallListener() {
        return false;
    }

    public void onCallReceived(String callType, CallInvitation invitation) {
    }
}
