// Stand-in for the privinex video-call UI helper (com.privinex.ui, the video-call engine's front;
// not served and cannot run here). Only the members the app calls. Plain stand-in: no call starts.
package com.privinex.ui;

import android.content.Context;

import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.modle.ImipOptions;

public class PajfVideoHelper {
    private static final PajfVideoHelper INSTANCE = new PajfVideoHelper();

    private Context appContext;
    private VideoEndCallBack videoEndCallBack;
    private VideoEventCallBackInternal videoEventCallBack;
    private VideoCallManager.StartCallCallBackExternal startCallback;

    /** Told when a video call has ended. */
    public interface VideoEndCallBack {
        void onVideoEnd();
    }

    /** Events of a running video call. */
    public interface VideoEventCallBackInternal {
        void onVideoAnswered();

        void onVideoEndLocally();

        void onVideoEndRemotely();

        void onError();

        void onRequestAddress(String sessionId);
    }

    /** Result of registering and logging in the video user. */
    public interface InitListener {
        void onInitSucceed();

        void onInitFailed(int code, String info);
    }

    public static PajfVideoHelper getInstance() {
        return INSTANCE;
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    public void setVideoEndCallBack(VideoEndCallBack callBack) {
        this.videoEndCallBack = callBack;
    }

    public void setVideoEventCallBackInternal(VideoEventCallBackInternal callBack) {
        this.videoEventCallBack = callBack;
    }

    public void setStartVideoCallback(VideoCallManager.StartCallCallBackExternal callback) {
        this.startCallback = callback;
    }

    public void initWithRegisterAndLogin(ImipOptions options, Context context, InitListener listener) {
        if (listener != null) {
            listener.onInitFailed(-1, "stand-in: no video-call engine");
        }
    }

    public void startVideoChat(String router, String userData, String phone, String province, String outTime) {
    }

    public void logout() {
    }
}
