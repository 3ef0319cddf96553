/*
 * Drives one video call screen. onCreate checks permissions, then initViews either shows an
 * incoming call or registers receivers and starts a queued outgoing call through VideoCallManager.
 * SDK callbacks, broadcast receivers, timers and the phone-state listener mostly post numbered
 * messages to uiHandler on the main looper, while callHandler on a private HandlerThread sends the
 * accept-call request. Remote streams live in streamItems keyed by stream id, with one view in
 * mainVideoLayout and the rest in smallVideosLayout; tapping a small view swaps it with the main
 * one. Call-ending paths reach hangUpAndFinish, and onDestroy then releases the SDK, receivers,
 * handlers and dialogs.
 */
package com.privinex.ui.video;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.privinex.core.callback.CallCallback;
import com.privinex.chat.ChatCallManager;
import com.privinex.chat.ChatClient;
import com.privinex.chat.CallManager;
import com.privinex.chat.ChatMediaStream;
import com.privinex.chat.ChatMessage;
import com.privinex.log.ChatLogger;
import com.privinex.ui.PajfVideoHelper;
import com.privinex.ui.R;
import com.privinex.ui.RegisteredActivity;
import com.privinex.ui.utils.NetworkUtil2;
import com.privinex.ui.utils.PermissionsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quaveren.mediamanager.EMediaDefines;

import imip.com.csd.custom.CustomVideoView;
import imip.com.csd.manager.CSDClient;
import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.util.PreferencesUtil;
import imip.com.csd.util.StreamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class VideoActivity extends RegisteredActivity implements View.OnClickListener,
        PajfVideoHelper.ApplicationCallBack, PermissionsUtil.PermissionResult2,
        VideoCallManager.CallManagerDelegate,
        VideoCallManager.StartCallCallBack,
        VideoCallManager.VisitorWaitListener,
        VideoCallManager.MessageListener,
        VideoCallManager.PajfCallBack {
    /**
     * Static, so it is shared across instances; onCreate sets it false and the end of onDestroy
     * sets it true, so it is false while a video screen is alive.
     */
    public static boolean isActive = true;
    /**
     * Static connected flag: message 10 sets it and releaseViews in onDestroy clears it. It
     * decides whether hang-up asks for confirmation, whether the network dialog offers a close
     * button, and whether onResume and onRestart act.
     */
    public static boolean callConnected = false;
    /**
     * Stream id of the remote stream shown in mainVideoLayout, or null while the local preview is
     * the main view; updated by addStream2, swapVideoView, removeStream2 and onRestart.
     */
    public static String remoteStreamId = null;

    /**
     * All four must be granted before initViews runs; the same array is re-requested with request
     * code 100, which onRequestPermissionsResult checks.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    // Common UI
    public ConstraintLayout rootView;
    /**
     * Hidden in initViews, revealed by message 40 if still unconnected 1 s into waiting, and
     * hidden again when the call is answered.
     */
    public TextView emergencyDesc;

    // Waiting to call UI
    public TextView waitingNumberDesc;
    public TextView waitingTitleDesc;
    public Chronometer waitingChronometer;

    // Incoming call UI
    public TextView remoteTitle;
    public TextView remoteDesc;
    public LinearLayout acceptCallContainer;
    public ImageView acceptButton;

    // Return back or hang up.
    public ImageView hangUpButton;
    public LinearLayout hangUpCallContainer;
    public TextView hangUpText;

    // In call UI
    public LinearLayout speakerContainer;
    public ImageView speakerButton;
    public LinearLayout muteContainer;
    public ImageView muteButton;
    public LinearLayout shareScreenContainer;
    public ImageView shareScreenButton;
    public LinearLayout toggleCameraContainer;
    public ImageView toggleCameraButton;
    public LinearLayout switchCameraContainer;
    public ImageView switchCameraButton;

    public ImageView minimizeButton;

    public FrameLayout mainVideoLayout;
    public LinearLayout smallVideosLayout;
    public CustomVideoView mainVideoView;
    /**
     * Views placed in smallVideosLayout by addStream2 and swapVideoView, kept so releaseViews can
     * release each one; entries are removed together with their layout child.
     */
    private List<CustomVideoView> remoteVideoViews = new ArrayList<>();
    public CustomVideoView localVideoView;
    /**
     * Remote streams keyed by stream id; the local preview has no entry. addStream2 adds,
     * removeStream2 removes, and swapVideoView updates each item's videoView as views move.
     */
    private Map<String, StreamItem> streamItems = new HashMap<>();
    /**
     * Mirrors the speaker icon; enableSpeaker and disableSpeaker set it, and the speaker button
     * picks between them based on it.
     */
    private boolean speakerOn = false;
    private boolean cameraOff = false;
    private boolean micMuted = false;
    /**
     * Flipped by onSuccess when a publish or unpublish reports success, not when the request is
     * sent; message 14 reads it to pick publish or unpublish.
     */
    private boolean sharing = false;

    public Chronometer videoTimer;
    public Dialog shareScreenDialog;
    public Dialog exitConfirmDialog;
    public Dialog cameraErrorDialog;
    public Dialog networkAbortDialog;
    public Dialog permissionDialog;

    // Call state
    private boolean comingCall = false;
    private String calledNumber = null;
    /**
     * Registered in initViews only for outgoing calls (comingCall false), which is why onDestroy
     * unregisters it under the same condition.
     */
    private OrderedResultReceiver incomingCallReceiver = new OrderedResultReceiver();
    /**
     * Created lazily when the ordered broadcast reports an accepted call; onDestroy unregisters it
     * and resets it to null.
     */
    private HeadsetPlugReceiver headsetReceiver = null;
    /**
     * Registered in initViews for both call directions; onDestroy unregisters it and sets it to
     * null.
     */
    private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
    private int maxWaitSeconds = Integer.MAX_VALUE;
    public Ringtone ringtone;
    public Vibrator vibrator;
    public AudioManager audioManager;
    /**
     * Set by onAppInBackground when a share was stopped for the background, so onAppInForeground
     * offers the share dialog once.
     */
    private boolean resumeShareOnForeground = false;
    private boolean videoOff = false;
    private boolean videoFocused = true;
    /**
     * Set by message 19 when the call is still unconnected 5 s after onStartCallSucceed; reset
     * when the waiting UI shows.
     */
    private boolean answerTimedOut = false;

    // Disconnection related variables.
    private boolean multiUser = false;
    /**
     * Set by the share dialog's OK button and cleared at the end of message 14.
     */
    private boolean publishPending = false;
    /**
     * Set by onStartCallFailed; message 13 clears it when it shows the start-failure toast.
     */
    private boolean startCallFailed = false;
    /**
     * Set when the ordered incoming-call broadcast carries no true result; message 13 clears it
     * after its toast.
     */
    private boolean jointVideoFailed = false;
    /**
     * Set true by showNetworkAbortDialog and cleared through setConnectingTimeout when the network
     * returns or when message 13 shows the timeout toast.
     */
    private boolean networkAbortShowing = false; // Network timed out during call
    /**
     * True after goSettings, false after noPermission; picks whether the permission dialog's OK
     * re-requests or opens app settings, and whether Cancel is shown.
     */
    private boolean canOpenSettings = false;

    /**
     * Started in the constructor and quit in onDestroy, so each activity instance owns one
     * background looper for callHandler.
     */
    public HandlerThread callThread;
    public CallHandler callHandler;
    public UiHandler uiHandler;
    /**
     * Runs on callThread: message 2 sends the accept-call request and reports the outcome to
     * uiHandler; messages 3 and 4 end the call through uiHandler.
     */
    public class CallHandler extends Handler {
        public CallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // ACK answer call msg.
                    String phone = CSDClient.getInstance().getUserPhone();
                    VideoCallManager.getInstance().acceptCall(phone, new VideoCallManager.PajfCallBack() {
                        @Override
                        public void onSuccess() {
                            PajfVideoHelper.getInstance().notifyVideoAnswered();
                            // Message 10 switches the screen to the connected layout on the main
                            // thread.
                            uiHandler.sendEmptyMessage(10);
                        }

                        @Override
                        public void onError(int code, String error) {
                            PajfVideoHelper.getInstance().notifyVideoError();
                            // Message 13 finishes the call; with none of its flags set and
                            // exitAllowed true it shows the generic timeout toast.
                            uiHandler.sendEmptyMessage(13);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                    break;
                // Message 4 is the delayed no-answer timeout posted by showWaitingUi; it marks
                // multiUser so message 13 picks the matching toast. Message 3 ends the call
                // without setting a flag.
                case 3:
                case 4:
                    if (msg.what == 4) {
                        multiUser = true;
                    }
                    uiHandler.sendEmptyMessage(13);
                    break;
            }
        }
    }

    /**
     * Runs on the main looper, so the view changes requested through these message codes happen on
     * the UI thread in posting order.
     */
    public class UiHandler extends Handler {
        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    callConnected = true;
                    // Cancels the 1-second emergency-text message if it is still pending, so that
                    // text cannot appear after connecting.
                    uiHandler.removeMessages(40);

                    stopRinging(VideoActivity.this);
                    showConnectedUi(VideoActivity.this);
                    // Initial audio route: a wired headset keeps audio off the speakerphone,
                    // otherwise the speaker is turned on.
                    if (audioManager.isWiredHeadsetOn()) {
                        disableSpeaker();
                    } else {
                        enableSpeaker();
                    }
                    break;
                case 11:
                    // Add stream.
                    StreamItem item;
                    ChatMediaStream stream = (ChatMediaStream) (msg.obj);
                    item = new StreamItem();
                    item.stream = stream;
                    // The first remote stream becomes the main view only when mainVideoLayout is
                    // empty. In an outgoing call showWaitingUi has already put the local preview
                    // there, so remote streams join the small strip; in an incoming call the first
                    // remote stream fills the main layout.
                    if (mainVideoLayout.getChildCount() > 0) {
                        addStreamView(VideoActivity.this, item, false, false, -1);
                    } else {
                        addStreamView(VideoActivity.this, item, false, true, -1);
                    }
                    break;
                case 12:
                    // Remove stream.
                    String streamId = (String) msg.obj;
                    // Precondition: the id must be in streamItems, since removeStream2
                    // dereferences the looked-up item.
                    removeStreamView(VideoActivity.this, streamId);
                    break;
                case 13:
                    // Finish call
                    if (isExitAllowed(VideoActivity.this)) {
                        if (multiUser) {
                            Toast.makeText(getApplicationContext(), R.string.gd_video_too_many_people_desc, Toast.LENGTH_SHORT).show();
                        } else if (networkAbortShowing) {
                            setConnectingTimeout(VideoActivity.this, false);
                            Toast.makeText(getApplicationContext(), R.string.gd_video_connecting_timeout_desc, Toast.LENGTH_SHORT).show();
                        } else if (startCallFailed) {
                            setStartCallFailed(VideoActivity.this, false);
                            Toast.makeText(getApplicationContext(), R.string.gd_video_error_start_video_desc, Toast.LENGTH_SHORT).show();
                        } else if (jointVideoFailed) {
                            setJointVideoFailed(VideoActivity.this, false);
                            Toast.makeText(getApplicationContext(), R.string.gd_video_error_joint_video_desc, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.gd_video_connecting_time_out, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        setExitAllowed(VideoActivity.this, true);
                    }
                    // Runs in both branches; hangUpAndFinish finishes the task and onDestroy
                    // releases the call.
                    finishCall(VideoActivity.this);
                    break;
                case 14:
                    // Toggle share screen
                    if (!isSharing(VideoActivity.this)) {
                        int desktopCount = 0;
                        // getStreamItems returns a raw Map, hence the unchecked casts.
                        for (Map.Entry entry : (Set<Map.Entry>) getStreamItems(VideoActivity.this).entrySet()) {
                            StreamItem item1 = (StreamItem) entry.getValue();
                            if (item1 != null && item1.stream != null && item1.stream.streamType == EMediaDefines.EMediaStreamType.EMSTREAM_TYPE_DESKTOP) {
                                desktopCount += 1;
                            }
                        }
                        // Example: if the other side already shares its desktop, desktopCount is 1
                        // and nothing is published, so sharing stays off with no message.
                        if (desktopCount <= 0) {
                            VideoCallManager.getInstance().publishWindow(VideoActivity.this, VideoActivity.this);
                        }
                    } else {
                        VideoCallManager.getInstance().unPublishWindow(VideoActivity.this);
                        isPublishPending(VideoActivity.this);
                    }
                    setPublishPending(VideoActivity.this, false);
                    break;
                case 15:
                    // Runs after onSuccess flips sharing, so the icon shows the new state.
                    if (isSharing(VideoActivity.this)) {
                        shareScreenButton.setImageResource(R.drawable.gd_video_share_on);
                    } else {
                        shareScreenButton.setImageResource(R.drawable.gd_video_share_off);
                    }
                    break;
                case 16:
                    // Posted by onCmdMessage when the other side asks for a share; isViewOnly true
                    // selects the invitation text and a reject button.
                    openShareScreenDialog(VideoActivity.this, true);
                    break;
                case 17:
                    // Posted 5 s after the answered UI shows.
                    setVideoFocused(VideoActivity.this, false);
                    break;
                case 18:
                    if (callConnected) {
                        break;
                    }
                    break;
                case 19:
                    // Posted 5 s after onStartCallSucceed; marks the answer as timed out if there
                    // is no connection by then.
                    if (!callConnected) {
                        setAnswerTimedOut(VideoActivity.this, true);
                    }
                    break;
                case 20:
                    // Posted by onCallEnd after it set remoteHungUp, so onDestroy reports a remote
                    // end.
                    Toast.makeText(getApplicationContext(), R.string.gd_video_end_call_remote_desc, Toast.LENGTH_SHORT).show();
                    finishCall(VideoActivity.this);
                    break;
                case 21:
                    // Scheduled by showWaitingUi expireSeconds after waiting starts and cancelled
                    // when the call is answered.
                    VideoCallManager.getInstance().doOnCallNotAnswered(expireSeconds);
                    break;
                case 40:
                    // Posted 1 s after the waiting screen appears; shows the emergency text only
                    // if still unconnected.
                    if (!callConnected) {
                        emergencyDesc.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaced in onCreate by the KEY_QUEUE_TYPE extra, which is required; passed to startCall and
     * sendCaptureImageMessage.
     */
    private String queueType = "32639925";
    /**
     * Replaced in onCreate by the required KEY_USER_DATA extra; parsed as JSON for its
     * videoSessionUUID in onCreate and showCallAnsweredUi.
     */
    private String userData = "{\"pingan\":\"ceshi\"}";
    public int defaultMode = 1;
    private CameraManager cameraManager = null;
    private CameraManager.AvailabilityCallback availabilityCallback = null;
    /**
     * Written by the camera availability callback registered in onCreate and read by onResume
     * while connected.
     */
    private boolean cameraUnavailable = false;
    /**
     * Set when a phone call goes off-hook; passed to videoRelease in onDestroy and then reset.
     */
    private boolean callEndedLocally;
    /**
     * Set by onCallEnd; onDestroy uses it to choose between remote and local end notifications and
     * passes it to videoRelease.
     */
    private boolean remoteHungUp = false;

    /**
     * Handlers are built in the constructor so they exist before onCreate; each instance starts
     * its own thread, which onDestroy quits.
     */
    public VideoActivity() {
        callThread = new HandlerThread("callHandlerThread");
        callThread.start();
        callHandler = new CallHandler(callThread.getLooper());
        uiHandler = new UiHandler(Looper.getMainLooper());
    }

    //点击事件
    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View paramView) {
            int id = paramView.getId();
            if (id == R.id.gd_video_ok_tv) {
                if (shareScreenDialog != null)
                    shareScreenDialog.dismiss();
                setPublishPending(VideoActivity.this, true);
                uiHandler.sendEmptyMessage(14);
            } else if (id == R.id.gd_video_cancel_tv) {
                if (shareScreenDialog != null)
                    shareScreenDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
        }
    };

    //点击事件
    public View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View paramView) {
            int id = paramView.getId();
            if (id == R.id.gd_video_ok_tv) {
                if (exitConfirmDialog != null)
                    exitConfirmDialog.dismiss();
                uiHandler.sendEmptyMessage(13);
            } else if (id == R.id.gd_video_cancel_tv) {
                if (exitConfirmDialog != null)
                    exitConfirmDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
        }
    };

    /**
     * From the EXPIRE extra with a default of -1; any value of 0 or less schedules no message 21.
     */
    public int expireSeconds = -1;
    /**
     * Any open share dialog is dismissed and a new one built, so one is shown at a time.
     * isViewOnly changes the texts only when not sharing; requestWindowFeature(1) is
     * Window.FEATURE_NO_TITLE and must come before setContentView.
     */
    private void showShareScreenDialog(boolean isViewOnly) {
        if (shareScreenDialog != null && shareScreenDialog.isShowing()) {
            shareScreenDialog.dismiss();
        }

        shareScreenDialog = new Dialog(this);
        shareScreenDialog.requestWindowFeature(1);
        shareScreenDialog.setContentView(R.layout.gd_video_share_screen_dialog);
        TextView desc = (TextView)shareScreenDialog.findViewById(R.id.gd_video_input_common_message_et);
        TextView okBtn = (TextView)shareScreenDialog.findViewById(R.id.gd_video_ok_tv);
        TextView cancelBtn = (TextView)shareScreenDialog.findViewById(R.id.gd_video_cancel_tv);

        String okText, cancelText, descText = "";
        // Three texts: not sharing and invited by the other side (isViewOnly), not sharing and
        // started locally, or already sharing, where OK confirms stopping.
        if (!sharing) {
            if (isViewOnly) {
                descText = "对方邀请您共享屏幕，确认开启？";
            } else {
                descText = "开启共享后，对方将可以观看您的当前屏幕";
            }
            okText = "确认开启";
            cancelText = "取消";
            if (isViewOnly)
                cancelText = "拒绝";
        } else {
            descText = "关闭共享后，对方将无法观看您的当前屏幕";
            okText = "确认关闭";
            cancelText = "取消";
        }
        desc.setText(descText);
        okBtn.setText(okText);
        cancelBtn.setText(cancelText);
        okBtn.setOnClickListener(this.shareClickListener);
        cancelBtn.setOnClickListener(this.shareClickListener);
        shareScreenDialog.show();
    }


    private String providerName = null;
    /**
     * Uses the formatted string with the provider name from the PROVINCE extra when non-empty,
     * otherwise the plain string.
     */
    private void updateProviderDesc() {
        if (!TextUtils.isEmpty(providerName)) {
            hangUpText.setText(String.format(getString(R.string.gd_video_provider_desc2), providerName));
        } else {
            hangUpText.setText(R.string.gd_video_provider_desc);
        }
    }

    /**
     * Runs only once all permissions are granted, from onCreate or onRequestPermissionsResult. It
     * binds views, reads intent extras, registers the network receiver, then shows the
     * incoming-call screen or starts an outgoing call.
     */
    private void initViews() {
        emergencyDesc = ((TextView)findViewById(R.id.gd_video_emergency_desc));
        emergencyDesc.setVisibility(View.GONE);

        acceptButton = ((ImageView)findViewById(R.id.gd_video_accept_button_iv));
        hangUpButton = ((ImageView)findViewById(R.id.gd_video_hang_up_button_iv));

        acceptCallContainer = ((LinearLayout)findViewById(R.id.gd_video_accept_call_container_ll));
        hangUpCallContainer = ((LinearLayout)findViewById(R.id.gd_video_hang_up_call_container_ll));

        acceptButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);

        hangUpText = ((TextView)findViewById(R.id.gd_video_hang_up_text_tv));

        // providerName must be read before showWaitingUi or showIncomingCallUi call
        // updateProviderDesc below.
        if (getIntent() != null)
            providerName = getIntent().getStringExtra("PROVINCE");

        this.waitingNumberDesc = ((TextView)findViewById(R.id.gd_video_waiting_number_desc_tv));
        this.waitingTitleDesc = ((TextView)findViewById(R.id.gd_video_waiting_title_desc_tv));
        if (getIntent() != null){
            String addressStr = getIntent().getStringExtra("LOCATION");
            if (addressStr != null) {
                waitingTitleDesc.setText(addressStr);
            }
        }
        this.waitingChronometer = ((Chronometer)findViewById(R.id.gd_video_waiting_call_chronometer));
        this.remoteTitle = ((TextView)findViewById(R.id.gd_video_remote_title_tv));
        this.remoteDesc = ((TextView)findViewById(R.id.gd_video_remote_desc_tv));
        this.minimizeButton = ((ImageView)findViewById(R.id.gd_video_minimize_video));
        this.minimizeButton.setOnClickListener(this);
        this.speakerContainer = ((LinearLayout)findViewById(R.id.gd_video_toggle_speaker_container_ll));
        this.speakerButton = ((ImageView)findViewById(R.id.gd_video_toggle_speaker_button_iv));
        this.speakerButton.setOnClickListener(this);
        this.muteContainer = ((LinearLayout)findViewById(R.id.gd_video_mute_microphone_container_ll));
        this.muteButton = ((ImageView)findViewById(R.id.gd_video_mute_microphone_button_iv));
        this.muteButton.setOnClickListener(this);
        this.shareScreenContainer = ((LinearLayout)findViewById(R.id.gd_video_share_screen_container_ll));
        this.shareScreenButton = ((ImageView)findViewById(R.id.gd_video_share_screen_button_iv));
        this.shareScreenButton.setOnClickListener(this);
        this.toggleCameraContainer = ((LinearLayout)findViewById(R.id.gd_video_toggle_camera_container_ll));
        this.toggleCameraButton = ((ImageView)findViewById(R.id.gd_video_toggle_camera_button_iv));
        this.toggleCameraButton.setOnClickListener(this);
        this.switchCameraContainer = ((LinearLayout)findViewById(R.id.gd_video_switch_camera_container_ll));
        this.switchCameraButton = ((ImageView)findViewById(R.id.gd_video_switch_camera_button_iv));
        this.switchCameraButton.setOnClickListener(this);
        this.videoTimer = ((Chronometer)findViewById(R.id.gd_video_video_timer));
        this.mainVideoLayout = ((FrameLayout)findViewById(R.id.gd_video_main_video_fl));
        this.mainVideoLayout.setOnClickListener(this);
        this.smallVideosLayout = ((LinearLayout)findViewById(R.id.gd_video_small_videos_container_ll));

        // isComingCall picks the flow: true shows accept and hang-up buttons, false queues an
        // outgoing call.
        comingCall = getIntent().getBooleanExtra("isComingCall", false);
        Uri localUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(this, localUri);
        vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));

        // Connectivity changes drive the network abort dialog in both flows.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(networkReceiver, intentFilter);

        if (comingCall) {
            showIncomingCallUi();
        } else {
            // Priority 1000 puts this receiver early in the ordered broadcast; its onReceive
            // aborts the broadcast so later receivers do not get it.
            IntentFilter filter = new IntentFilter(VideoCallManager.getInstance().getIncomingCallBroadcastAction());
            filter.setPriority(1000);
            registerReceiver(incomingCallReceiver, filter);
            showWaitingUi();
            // Both callbacks start the same call, so the call starts whether binding succeeds or
            // fails; this activity is passed as the start-call listener.
            ChatClient.getInstance().getCallManager().bindCallback(new VideoCallManager.PajfValueCallback() {
                @Override
                public void onSuccess(Object value) {
                    VideoCallManager.getInstance().startCall(getApplicationContext(),
                            isVideoOff(VideoActivity.this), getQueueType(VideoActivity.this), true, null,
                            getUserData(VideoActivity.this), VideoActivity.this, -1L);
                }

                @Override
                public void onError(int code, String error) {
                    VideoCallManager.getInstance().startCall(getApplicationContext(),
                            isVideoOff(VideoActivity.this), getQueueType(VideoActivity.this), true, null,
                            getUserData(VideoActivity.this), VideoActivity.this, -1L);
                }
            });
        }

    }


    // Waiting for the call.
    private void showWaitingUi() {
        remoteTitle.setVisibility(View.GONE);
        remoteDesc.setVisibility(View.GONE);
        acceptCallContainer.setVisibility(View.GONE);
        minimizeButton.setVisibility(View.GONE);
        speakerContainer.setVisibility(View.GONE);
        muteContainer.setVisibility(View.GONE);
        shareScreenContainer.setVisibility(View.GONE);
        toggleCameraContainer.setVisibility(View.GONE);
        switchCameraContainer.setVisibility(View.GONE);
        videoTimer.setVisibility(View.GONE);

        mainVideoLayout.setVisibility(View.VISIBLE);
        smallVideosLayout.setVisibility(View.GONE);

        updateProviderDesc();
        waitingChronometer.setVisibility(View.VISIBLE);
        // Setting the base to now before start makes the chronometer count from 00:00.
        waitingChronometer.setBase(SystemClock.elapsedRealtime());
        waitingChronometer.stop();
        waitingChronometer.start();
        // Disconnect the call when no one answered after 3 minutes.
        callHandler.sendEmptyMessageDelayed(4, 3 * 60 * 1000);
        answerTimedOut = false;
        uiHandler.sendEmptyMessageDelayed(40, 1000);
        if (expireSeconds > 0) {
            uiHandler.sendEmptyMessageDelayed(21, 1000 * expireSeconds);
        }

        // Local preview: null item, local, shown in the main layout.
        addStream2(null, true, true, -1);
    }

    // Call answered, enter in-call mode.
    private void showCallAnsweredUi() {
        emergencyDesc.setVisibility(View.GONE);
        remoteTitle.setVisibility(View.GONE);
        remoteDesc.setVisibility(View.GONE);
        acceptCallContainer.setVisibility(View.GONE);

        updateProviderDesc();
        waitingNumberDesc.setVisibility(View.GONE);
        waitingTitleDesc.setVisibility(View.GONE);
        waitingChronometer.setVisibility(View.GONE);
        waitingChronometer.setBase(SystemClock.elapsedRealtime());
        waitingChronometer.stop();

        // videoOff comes from the KEY_VIDEO_OFF extra; localVideoView may be null when no local
        // preview was added, hence the checks.
        if (videoOff) {
            cameraOff = true;
            toggleCameraButton.setImageResource(R.drawable.gd_video_camera_close);
            if (localVideoView != null)
                localVideoView.hideSurfaceView();
        } else {
            cameraOff = false;
            toggleCameraButton.setImageResource(R.drawable.gd_video_camera_open);
            if (localVideoView != null)
                localVideoView.showSurfaceView();
        }

        minimizeButton.setVisibility(View.VISIBLE);
        speakerContainer.setVisibility(View.VISIBLE);
        muteContainer.setVisibility(View.VISIBLE);
        shareScreenContainer.setVisibility(View.VISIBLE);
        toggleCameraContainer.setVisibility(View.VISIBLE);
        switchCameraContainer.setVisibility(View.VISIBLE);
        videoTimer.setVisibility(View.VISIBLE);

        mainVideoLayout.setVisibility(View.VISIBLE);
        smallVideosLayout.setVisibility(View.VISIBLE);

        videoTimer.setBase(SystemClock.elapsedRealtime());
        videoTimer.stop();
        videoTimer.start();

        uiHandler.sendEmptyMessageDelayed(17, 5000);
        // Without this the 3-minute no-answer message would still end the answered call; message
        // 21 is cancelled for the same reason.
        callHandler.removeMessages(4);
        uiHandler.removeMessages(21);

        // If userData is not JSON or lacks videoSessionUUID, the exception path still reports the
        // answer, with a null UUID.
        if(userData != null){
            try {
                JSONObject jsonObject = new JSONObject(userData);
                String uuid = jsonObject.getString("videoSessionUUID");
                ChatLogger.debug("PajfVideo", "Video Answered, UUID:"+uuid);
                VideoCallManager.getInstance().doOnCallAnswered(uuid);
            } catch (Exception e) {
                VideoCallManager.getInstance().doOnCallAnswered(null);
            }
        }
    }

    /**
     * Unlike the waiting screen, adds no local preview and schedules no timeouts; the call is
     * taken from the accept button.
     */
    private void showIncomingCallUi() {
        waitingNumberDesc.setVisibility(View.GONE);
        waitingTitleDesc.setVisibility(View.GONE);
        waitingChronometer.setVisibility(View.GONE);
        waitingChronometer.setBase(SystemClock.elapsedRealtime());
        waitingChronometer.stop();

        minimizeButton.setVisibility(View.GONE);
        speakerContainer.setVisibility(View.GONE);
        muteContainer.setVisibility(View.GONE);
        shareScreenContainer.setVisibility(View.GONE);
        toggleCameraContainer.setVisibility(View.GONE);
        switchCameraContainer.setVisibility(View.GONE);
        videoTimer.setVisibility(View.GONE);


        mainVideoLayout.setVisibility(View.VISIBLE);
        smallVideosLayout.setVisibility(View.GONE);

        updateProviderDesc();
        remoteTitle.setVisibility(View.VISIBLE);
        remoteDesc.setVisibility(View.VISIBLE);

        acceptCallContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the on-video-call flag set in onCreate; finishAndRemoveTask then leads to onDestroy,
     * which releases the call.
     */
    private void hangUpAndFinish() {
        ChatClient.getInstance().getCallManager().setOnVideoCall(false);
        finishAndRemoveTask();
    }

    /**
     * local selects the preview (item must be null) or a remote stream (item required). display
     * puts the view in mainVideoLayout and makes it mainVideoView; otherwise it goes into the
     * small strip at index, or at the end when index is negative, drawn above the main surface and
     * tap-to-swap.
     */
    private void addStream2(final StreamItem item,
                            boolean local, boolean display, int index) {
        if (!local) {
            if (item == null) {
                throw new RuntimeException("Remote stream can not be null");
            }
            // Also requires item.stream; its id tags the view so swaps and removals can find the
            // stream item.
            String streamId = item.stream.streamId;
            final CustomVideoView remoteView = new CustomVideoView(this, display);
            remoteView.setTag(streamId);
            remoteView.setLocal(local);
            item.videoView = remoteView;
            remoteView.setLabel("远程");
            if (display) {
                remoteStreamId = streamId;
                mainVideoView = item.videoView;
                mainVideoLayout.addView(remoteView);
            } else {
                remoteVideoViews.add(remoteView);
                if (index >= 0) {
                    smallVideosLayout.addView(remoteView, index);
                } else {
                    smallVideosLayout.addView(remoteView);
                }
                // Draws this small SurfaceView over the main video surface instead of behind it.
                item.videoView.getSurfaceView().setZOrderMediaOverlay(true);
                remoteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        handleVideoClick(VideoActivity.this, (CustomVideoView) v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The remote view starts as GONE and is shown once the subscription succeeds.
            streamItems.put(streamId, item);
            item.videoView.setVisibility(View.GONE);
            // The view becomes visible on the UI thread once subscription succeeds; on error or
            // progress nothing happens, so it stays hidden.
            VideoCallManager.getInstance().subscribe(item.stream, item.videoView.getSurfaceView(), new VideoCallManager.PajfCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remoteView.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        } else {
            if (item != null) {
                // The local preview has no stream item and is never stored in streamItems.
                throw new RuntimeException("Local has no stream");
            }
            final CustomVideoView localView = new CustomVideoView(this, display);
            // A null tag marks the local view; swapVideoView and removeStream2 expect remote views
            // to carry a stream id instead.
            localView.setTag(null);
            localView.setLocal(local);
            localView.setLabel("本地");
            if (display) {
                remoteStreamId = null;
                mainVideoView = localView;
                mainVideoLayout.addView(localView);
            } else {
                remoteVideoViews.add(localView);
                if (index >= 0) {
                    smallVideosLayout.addView(localView, index);
                } else {
                    smallVideosLayout.addView(localView);
                }
                localView.getSurfaceView().setZOrderMediaOverlay(true);
                localView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        handleVideoClick(VideoActivity.this, (CustomVideoView) v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The SDK renders the camera into the newest local view's surface.
            localVideoView = localView;
            VideoCallManager.getInstance().setLocalView(localVideoView.getSurfaceView());
        }
    }

    /**
     * Swaps a tapped small view with the main view; a view not in the strip (index -1) is ignored.
     * Three cases: local tapped while a remote is main, remote tapped while local is main, or both
     * remote. Example: main A, strip [local, B]; tapping local rebuilds A at strip index 0 and
     * local as main, giving strip [A, B].
     */
    private void swapVideoView(CustomVideoView clickedView) {
        int index = smallVideosLayout.indexOfChild(clickedView);
        if (index == -1) {
            return;
        }
        // Local tapped: the main view must then be remote, so its tag holds a stream id.
        if (clickedView.isLocal()) {
            String mainStreamId = (String)mainVideoView.getTag();
            if (mainStreamId == null) {
                throw new RuntimeException("Remote view should have stream id");
            }
            StreamItem removedStreamItem = streamItems.get(mainStreamId);

            // The old main view is released and removed before new views are built;
            // setLocalView(null) below detaches the SDK from the removed local surface.
            mainVideoView.release();
            mainVideoLayout.removeAllViews();

            smallVideosLayout.removeViewAt(index);
            remoteVideoViews.remove(clickedView);

            VideoCallManager.getInstance().setLocalView(null);

            CustomVideoView mainView = new CustomVideoView(this, false);
            mainView.setTag(removedStreamItem.stream.streamId);
            mainView.setLocal(false);
            mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    handleVideoClick(VideoActivity.this, (CustomVideoView)v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            removedStreamItem.videoView = mainView;
            mainView.setLabel("远程");
            remoteVideoViews.add(index, mainView);
            smallVideosLayout.addView(mainView, index);
            mainView.getSurfaceView().setZOrderMediaOverlay(true);
            // Rebinds the existing remote stream to the new surface instead of subscribing again.
            VideoCallManager.getInstance().setRemoteView(removedStreamItem.stream.streamId, mainView.getSurfaceView());

            addStream2(null, true, true, -1);
        } else if (mainVideoView.isLocal()) { // Replace local view.
            mainVideoView.release();
            mainVideoLayout.removeAllViews();

            smallVideosLayout.removeViewAt(index);
            remoteVideoViews.remove(clickedView);

            VideoCallManager.getInstance().setLocalView(null);

            // Recreates the local preview in the strip at the tapped view's index, which also
            // rebinds the local camera.
            addStream2(null, true, false, index);

            String streamId = (String)clickedView.getTag();
            if (streamId == null) {
                throw new RuntimeException("Remote view should have stream id");
            }

            StreamItem mainStreamItem = streamItems.get(streamId);

            CustomVideoView mainView = new CustomVideoView(this, true);
            mainView.setTag(mainStreamItem.stream.streamId);
            mainView.setLocal(false);
            mainStreamItem.videoView = mainView;
            mainView.setLabel("远程");
            remoteStreamId = mainStreamItem.stream.streamId;
            mainVideoView = mainView;
            mainVideoLayout.addView(mainView);
            VideoCallManager.getInstance().setRemoteView(mainStreamItem.stream.streamId, mainView.getSurfaceView());
        } else {
            String streamId = (String)clickedView.getTag();
            if (streamId == null) {
                throw new RuntimeException("Remote view should have stream id");
            }

            final StreamItem clickedStreamItem = streamItems.get(streamId);

            String mainStreamId = (String)mainVideoView.getTag();
            final StreamItem mainStreamItem = streamItems.get(mainStreamId);
            clickedStreamItem.videoView = mainVideoView;
            // Retagging the reused main view keeps tag-based lookups pointing at the stream it now
            // shows.
            mainVideoView.setTag(streamId);
            remoteStreamId = streamId;
            // The surface rebind runs 500 ms later from the main view's message queue.
            mainVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoCallManager.getInstance().setRemoteView(streamId, clickedStreamItem.videoView.getSurfaceView());
                }
            }, 500);

            smallVideosLayout.removeViewAt(index);
            remoteVideoViews.remove(clickedView);

            VideoCallManager.getInstance().unSubscribe(mainStreamItem.stream, new StreamSubscribeCallBack(this, mainStreamItem, index));
        }
    }

    /**
     * Drops a remote stream's view; the id must be in streamItems. A small view is removed and its
     * surface released. If the stream was main, the first other remote in the strip moves into the
     * reused main view, rebound after 500 ms. Example: main A, strip [local, B]; removing A takes
     * B out of the strip and shows it in the main view.
     */
    private void removeStream2(String streamId) {
        StreamItem item = streamItems.get(streamId);

        final CustomVideoView videoView = item.videoView;
        int index = smallVideosLayout.indexOfChild(videoView);
        if (index >= 0) {
            smallVideosLayout.removeViewAt(index);
            videoView.getSurfaceView().release();
            remoteVideoViews.remove(videoView);
        } else if (mainVideoView == videoView) {
            for (int i = 0; i < smallVideosLayout.getChildCount(); i++) {
                CustomVideoView view = (CustomVideoView) smallVideosLayout.getChildAt(i);
                String viewStreamId = (String)view.getTag();
                // Skips the local preview, whose tag is null, and any view marked local.
                if (viewStreamId == null || view.isLocal()) {
                    continue;
                }
                // Only a different stream can replace the one being removed.
                if (!viewStreamId.equals(streamId)) {
                    smallVideosLayout.removeView(view);
                    remoteVideoViews.remove(view);

                    final StreamItem anotherStreamItem = streamItems.get(viewStreamId);
                    anotherStreamItem.videoView = mainVideoView;
                    remoteStreamId = viewStreamId;
                    mainVideoView.setTag(viewStreamId);
                    mainVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String _tagId = (String)viewStreamId;
                            VideoCallManager.getInstance().setRemoteView(_tagId, anotherStreamItem.videoView.getSurfaceView());
                        }
                    }, 500);
                    break;
                }
            }
        }

        // The entry is removed whether or not a view was found for it.
        streamItems.remove(streamId);
    }

    /**
     * The activity is passed as PermissionsUtil's result listener; goSettings and noPermission
     * implement that interface below.
     */
    private void checkPermissions() {
        PermissionsUtil.checkPermissions(this, PERMISSIONS, this);
    }

    /**
     * Reuses the exit dialog layout with Cancel hidden; OK only closes the dialog and the call
     * continues.
     */
    private void showCameraErrorDialog() {
        if (cameraErrorDialog != null && cameraErrorDialog.isShowing()) {
            cameraErrorDialog.dismiss();
        }
        cameraErrorDialog = new Dialog(this);
        cameraErrorDialog.requestWindowFeature(1);
        cameraErrorDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        TextView desc = (TextView) cameraErrorDialog.findViewById(R.id.gd_video_input_common_message_et);
        TextView okBtn = (TextView) cameraErrorDialog.findViewById(R.id.gd_video_ok_tv);
        TextView cancelBtn = (TextView) cameraErrorDialog.findViewById(R.id.gd_video_cancel_tv);
        cancelBtn.setVisibility(View.GONE);
        desc.setText(R.string.gd_video_camera_error_desc);
        okBtn.setText(R.string.gd_video_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (cameraErrorDialog != null) {
                    cameraErrorDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cameraErrorDialog.show();
    }

    /**
     * isBackPress sets back-specific texts; otherwise the layout's own texts stay. Both buttons go
     * to exitClickListener.
     */
    private void showExitConfirmDialog(boolean isBackPress) {
        if (exitConfirmDialog != null && exitConfirmDialog.isShowing())
            exitConfirmDialog.dismiss();
        exitConfirmDialog = new Dialog(this);
        exitConfirmDialog.requestWindowFeature(1);
        exitConfirmDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        TextView desc = (TextView)exitConfirmDialog.findViewById(R.id.gd_video_input_common_message_et);
        TextView okBtn = (TextView)exitConfirmDialog.findViewById(R.id.gd_video_ok_tv);
        TextView cancelBtn = (TextView)exitConfirmDialog.findViewById(R.id.gd_video_cancel_tv);
        if (isBackPress) {
            desc.setText(R.string.gd_video_return_desc);
            okBtn.setText(R.string.gd_video_confirm_return);
            cancelBtn.setText(R.string.gd_video_cancel);
        }
        okBtn.setOnClickListener(this.exitClickListener);
        cancelBtn.setOnClickListener(this.exitClickListener);
        exitConfirmDialog.show();
    }

    /**
     * Releases the main and small views, empties streamItems and detaches the SDK's local view.
     * callConnected is static, so clearing it here keeps it from carrying into the next video
     * screen.
     */
    private void releaseViews() {
        if (mainVideoView != null) {
            mainVideoView.release();
        }
        if (mainVideoLayout != null) {
            mainVideoLayout.removeAllViews();
        }
        if (remoteVideoViews != null) {
            for (CustomVideoView remoteView:remoteVideoViews) {
                remoteView.release();
            }
            remoteVideoViews.clear();
        }
        if (smallVideosLayout != null) {
            smallVideosLayout.removeAllViews();
        }
        if (streamItems != null) {
            streamItems.clear();
        }

        VideoCallManager.getInstance().setLocalView(null);

        callConnected = false;
    }

    /**
     * OK opens wireless settings and leaves the dialog up, the close button only dismisses it, and
     * Cancel ends the call.
     */
    private View.OnClickListener abortClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View paramView) {
            int id = paramView.getId();
            if (id == R.id.gd_video_ok_tv) {
                Intent wifiIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(wifiIntent);
            } else if (id == R.id.gd_video_close_dialog) {
                if (networkAbortDialog != null && networkAbortDialog.isShowing())
                    networkAbortDialog.dismiss();
            } else if (id == R.id.gd_video_cancel_tv) {
                finishCall(VideoActivity.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
        }
    };

    /**
     * Non-cancelable dialog for lost connectivity. It sets networkAbortShowing and schedules
     * message 13 in 15,000 ms; if the network returns first, NetworkChangeReceiver removes that
     * message. Example: offline at 0 ms and still offline at 15,000 ms ends the call through
     * message 13.
     */
    private void showNetworkAbortDialog() {
        if (networkAbortDialog != null && networkAbortDialog.isShowing()) {
            networkAbortDialog.dismiss();
        }
        networkAbortDialog = new Dialog(this);
        networkAbortDialog.requestWindowFeature(1);
        networkAbortDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        networkAbortDialog.setCancelable(false);
        networkAbortDialog.setCanceledOnTouchOutside(false);
        TextView desc = (TextView)networkAbortDialog.findViewById(R.id.gd_video_input_common_message_et);
        TextView okBtn = (TextView)networkAbortDialog.findViewById(R.id.gd_video_ok_tv);
        desc.setText(R.string.gd_video_network_abort);
        okBtn.setText(R.string.gd_video_ok);
        TextView cancelBtn = (TextView)networkAbortDialog.findViewById(R.id.gd_video_cancel_tv);
        okBtn.setOnClickListener(abortClickListener);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setText(R.string.gd_video_hang_up);
        cancelBtn.setOnClickListener(abortClickListener);
        FrameLayout closeBtn = (FrameLayout)networkAbortDialog.findViewById(R.id.gd_video_close_dialog);
        // The close button is made visible only while connected; before that the layout's default
        // visibility applies.
        if(callConnected) {
            closeBtn.setVisibility(View.VISIBLE);
        }
        closeBtn.setOnClickListener(abortClickListener);
        networkAbortDialog.show();
        networkAbortShowing = true;
        uiHandler.sendEmptyMessageDelayed(13, 15000);
    }

    /**
     * Dismisses first. OK without a settings path re-requests with code 100; with one it opens
     * this app's settings page and ends the call. Cancel ends the call.
     */
    private View.OnClickListener permissionClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View paramView) {
            int id = paramView.getId();
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            if (id == R.id.gd_video_ok_tv) {
                if (!canOpenSettings(VideoActivity.this)) {
                    ActivityCompat.requestPermissions(VideoActivity.this, PERMISSIONS, 100);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    finishCall(VideoActivity.this);
                }
            } else if (id == R.id.gd_video_cancel_tv) {
                finishCall(VideoActivity.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
        }
    };

    /**
     * Non-cancelable, so the user must press a button; Cancel is offered only when the settings
     * path is available.
     */
    private void showPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new Dialog(this);
        permissionDialog.requestWindowFeature(1);
        permissionDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        TextView desc = (TextView)permissionDialog.findViewById(R.id.gd_video_input_common_message_et);
        TextView okBtn = (TextView)permissionDialog.findViewById(R.id.gd_video_ok_tv);
        desc.setText(R.string.gd_video_open_permission);
        okBtn.setText(R.string.gd_video_get_permission);
        TextView cancelBtn = (TextView)permissionDialog.findViewById(R.id.gd_video_cancel_tv);
        okBtn.setOnClickListener(permissionClickListener);
        cancelBtn.setOnClickListener(permissionClickListener);
        if (canOpenSettings) {
            cancelBtn.setText(R.string.gd_video_cancel);
            cancelBtn.setVisibility(View.VISIBLE);
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        permissionDialog.show();
    }

    /**
     * MODE_IN_COMMUNICATION is set before routing; any exception is printed, and if it occurs
     * before the flag update the flag and icon stay unchanged.
     */
    public void enableSpeaker() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            speakerOn = true;
            speakerButton.setImageResource(R.drawable.gd_video_speaker_on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as enableSpeaker but routes away from the speakerphone, and does nothing when
     * audioManager is null.
     */
    public void disableSpeaker() {
        try {
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
                speakerOn = false;
                speakerButton.setImageResource(R.drawable.gd_video_speaker_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each stop is guarded, so calling it when nothing rings or vibrates does nothing.
     */
    private void stopRingAndVibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /**
     * Settings path available: the permission dialog's OK opens app settings and Cancel is shown.
     */
    @Override
    public void goSettings() {
        canOpenSettings = true;
        showPermissionDialog();
    }

    /**
     * No settings path: OK re-requests the permissions and Cancel is hidden.
     */
    @Override
    public void noPermission() {
        canOpenSettings = false;
        showPermissionDialog();
    }

    @Override
    public void onMessage(List list) {

    }

    /**
     * Handles the ordered incoming-call broadcast of an outgoing call. A true result extra accepts
     * via callHandler message 2 and starts following headset plugs; false or missing marks a join
     * failure and ends the call. The broadcast is aborted in both cases.
     */
    public class OrderedResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            boolean shouldIntercept = intent.getBooleanExtra("result", false);

            if (shouldIntercept) {
                callHandler.sendEmptyMessage(2);
                if(headsetReceiver == null) {
                    headsetReceiver = new HeadsetPlugReceiver();
                }
                registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            } else {
                VideoActivity.setJointVideoFailed(VideoActivity.this, true);
                uiHandler.sendEmptyMessage(13);
            }
            this.abortBroadcast();
        }
    }

    /**
     * Only the off-hook state affects the video call: it is flagged as ended locally and finished
     * through message 13; ringing and idle just update inCall.
     */
    public class PhoneCallStateListener extends PhoneStateListener {
        public boolean inCall = false;
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    inCall = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    inCall = true;
                    VideoActivity.setCallEndedLocally(VideoActivity.this, true);
                    uiHandler.sendEmptyMessage(13);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    inCall = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Headset plugged in (state 1) moves audio off the speakerphone and unplugged (state 0) turns
     * it on; a missing extra counts as 0 and other values are ignored.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // 0 for earphone out; 1 for earphone in.
                int status = intent.getIntExtra("state", 0);
                if (status == 1) { // Headset is in
                    disableSpeaker();
                } else if (status == 0) { // Headset is out
                    enableSpeaker();
                }
            }
        }
    }

    /**
     * When NetworkUtil2 reports type 0 the abort dialog is shown; any other type dismisses it,
     * clears networkAbortShowing and removes every pending message 13, including a disconnect
     * timeout from onNotice.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            int netWorkType = NetworkUtil2.getNetworkType(context);
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                if (netWorkType == 0) {
                    VideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           showNetworkAbort(VideoActivity.this);
                        }
                    });
                } else {
                    VideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (networkAbortDialog != null && networkAbortDialog.isShowing()) {
                                networkAbortDialog.dismiss();
                            }
                            setConnectingTimeout(VideoActivity.this, false);
                            uiHandler.removeMessages(13);
                        }
                    });
                }
            }
        }
    }

    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {

        }
    }

    /**
     * Enabled in onCreate when the device can detect orientation and disabled in onDestroy.
     */
    public OrientationEventListener orientationListener = null;
    private PhoneCallStateListener phoneListener;
    /**
     * Order matters: the on-video-call flag is set, both intent extras are validated (a missing
     * one throws), window features are requested before setContentView, listeners are registered,
     * and views are bound only once permissions are granted.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        ChatClient.getInstance().getCallManager().setOnVideoCall(true);

        if (getIntent() != null) {
            queueType = getIntent().getStringExtra("KEY_QUEUE_TYPE");
            if (queueType == null) {
                throw new RuntimeException("queueType can not be null");
            }
            userData = getIntent().getStringExtra("KEY_USER_DATA");
            if (userData == null) {
                throw new RuntimeException("userData can not be null");
            }
        }
        isActive = false;
        // FEATURE_NO_TITLE (value 1) must be requested before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gd_video_activity_video);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        expireSeconds = getIntent().getIntExtra("EXPIRE", -1);

        this.videoOff = getIntent().getBooleanExtra("KEY_VIDEO_OFF", false);
        // Registered here and removed in onDestroy; the callbacks check isFinishing before
        // posting.
        VideoCallManager.getInstance().addCallManagerListener(this);
        VideoCallManager.getInstance().addMessageListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        this.rootView = ((ConstraintLayout) findViewById(R.id.gd_video_root_view));
        // Lets the screen wake, show over the lock screen and stay on; onDestroy clears the same
        // flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                   WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                   WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                   WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        orientationListener = new OrientationListener(this);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        phoneListener = new PhoneCallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Call-state listening ends in onDestroy with LISTEN_NONE.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        this.cameraManager = ((CameraManager) getSystemService(CAMERA_SERVICE));
        this.availabilityCallback = new CameraManager.AvailabilityCallback() {
            @Override
            public void onCameraAvailable(@NonNull String cameraId) {
                super.onCameraAvailable(cameraId);
                setCameraUnavailable(VideoActivity.this, true);
            }

            @Override
            public void onCameraUnavailable(@NonNull String cameraId) {
                super.onCameraUnavailable(cameraId);
                setCameraUnavailable(VideoActivity.this, false);
            }
        };
        if (cameraManager != null) {
            // Availability callbacks run on uiHandler's main looper.
            cameraManager.registerAvailabilityCallback(availabilityCallback, uiHandler);
        }

        // Only logs the session UUID; a parse failure is printed and ignored.
        if(userData != null){
            try {
                JSONObject jsonObject = new JSONObject(userData);
                String uuidStr = jsonObject.getString("videoSessionUUID");
                ChatLogger.debug("PajfVideo", "Video Call Launched, UUID:"+ uuidStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Without every permission the root view stays hidden until onRequestPermissionsResult
        // grants them; the call flow starts only in initViews.
        if(PermissionsUtil.permissionsGranted(PERMISSIONS, this)){
            rootView.setVisibility(View.VISIBLE);
            initViews();
        } else {
            rootView.setVisibility(View.GONE);
            checkPermissions();
        }
    }

    /**
     * Accept closes out the pending call as accepted, then sends the accept request from
     * callHandler. Hang-up sets exitAllowed false so message 13 ends the call silently, asking
     * first while connected. Speaker, mute and camera buttons toggle their flag, icon and SDK
     * state together. Tapping the main video toggles videoFocused only while connected.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gd_video_accept_button_iv) {
            ChatCallManager.getInstance().closeOutCall(1, CallCallback.REASON_ACCEPT, null);
            callHandler.sendEmptyMessage(2);
        } else if (id == R.id.gd_video_hang_up_button_iv) {
            this.exitAllowed = false;
            if (callConnected) {
                showExitConfirmDialog(false);
            } else {
                uiHandler.sendEmptyMessage(13);
            }
        } else if (id == R.id.gd_video_toggle_speaker_button_iv) {
            if (speakerOn) {
                disableSpeaker();
            } else {
                enableSpeaker();
            }
        } else if (id == R.id.gd_video_mute_microphone_button_iv) {
            if (micMuted) {
                VideoCallManager.getInstance().resumeVoice();
                micMuted = false;
                muteButton.setImageResource(R.drawable.gd_video_microphone_on);
            } else {
                VideoCallManager.getInstance().pauseVoice();
                micMuted = true;
                muteButton.setImageResource(R.drawable.gd_video_microphone_off);
            }
        } else if (id == R.id.gd_video_share_screen_button_iv) {
            showShareScreenDialog(false);
        } else if (id == R.id.gd_video_toggle_camera_button_iv) {
            // cameraOff drives pauseVideo or resumeVideo and hides or shows the local surface.
            if (!cameraOff) {
                VideoCallManager.getInstance().pauseVideo();
                cameraOff = true;
                toggleCameraButton.setImageResource(R.drawable.gd_video_camera_close);
                localVideoView.hideSurfaceView();
            } else {
                VideoCallManager.getInstance().resumeVideo();
                cameraOff = false;
                toggleCameraButton.setImageResource(R.drawable.gd_video_camera_open);
                localVideoView.showSurfaceView();
            }
        } else if (id == R.id.gd_video_switch_camera_button_iv) {
            VideoCallManager.getInstance().switchCamera();
        } else if (id == R.id.gd_video_minimize_video) {
            CustomVideoView mainView = mainVideoView;
        } else if (id == R.id.gd_video_main_video_fl) {
            if (callConnected) {
                this.videoFocused = !this.videoFocused;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The static helpers below forward to the given activity's private members; each setter
     * returns the value it stored.
     */
    public static void showConnectedUi(VideoActivity activity) {
        activity.showCallAnsweredUi();
    }

    public static HeadsetPlugReceiver getHeadsetReceiver(VideoActivity activity) {
        return activity.headsetReceiver;
    }

    public static HeadsetPlugReceiver setHeadsetReceiver(VideoActivity activity, HeadsetPlugReceiver headsetReceiver) {
        activity.headsetReceiver = headsetReceiver;
        return headsetReceiver;
    }

    public static boolean isNetworkAbortShowing(VideoActivity activity) {
        return activity.networkAbortShowing;
    }

    /**
     * Writes networkAbortShowing; message 13 and NetworkChangeReceiver call it with false to clear
     * that state.
     */
    public static boolean setConnectingTimeout(VideoActivity activity, boolean connectingTimeout) {
        activity.networkAbortShowing = connectingTimeout;
        return connectingTimeout;
    }

    public static boolean isStartCallFailed(VideoActivity activity) {
        return activity.startCallFailed;
    }

    public static boolean setStartCallFailed(VideoActivity activity, boolean startCallFailed) {
        activity.startCallFailed = startCallFailed;
        return startCallFailed;
    }

    public static boolean isJointVideoFailed(VideoActivity activity) {
        return activity.jointVideoFailed;
    }

    public static boolean setJointVideoFailed(VideoActivity activity, boolean jointVideoFailed) {
        activity.jointVideoFailed = jointVideoFailed;
        return jointVideoFailed;
    }

    public static boolean isMultiUser(VideoActivity activity) {
        return activity.multiUser;
    }

    public static boolean setMultiUser(VideoActivity activity, boolean multiUser) {
        activity.multiUser = multiUser;
        return multiUser;
    }

    public static void showNetworkAbort(VideoActivity activity) {
        activity.showNetworkAbortDialog();
    }

    public static void stopRinging(VideoActivity activity) {
        activity.stopRingAndVibrate();
    }

    public static boolean setAnswerTimedOut(VideoActivity activity, boolean answerTimedOut) {
        activity.answerTimedOut = answerTimedOut;
        return answerTimedOut;
    }

    public static void handleVideoClick(VideoActivity activity, CustomVideoView videoView) {
        activity.swapVideoView(videoView);
    }

    public static void addStreamView(VideoActivity activity, StreamItem item, boolean local, boolean display, int index) {
        activity.addStream2(item, local, display, index);
    }

    public static void removeStreamView(VideoActivity activity, String streamId) {
        activity.removeStream2(streamId);
    }

    public static boolean setVideoFocused(VideoActivity activity, boolean videoFocused) {
        activity.videoFocused = videoFocused;
        return videoFocused;
    }

    public static boolean isSharing(VideoActivity activity) {
        return activity.sharing;
    }

    /**
     * Returns the activity's own map, so changes through it affect streamItems.
     */
    public static Map getStreamItems(VideoActivity activity) {
        return activity.streamItems;
    }

    public static void openShareScreenDialog(VideoActivity activity, boolean isViewOnly) {
        activity.showShareScreenDialog(isViewOnly);
    }

    public static boolean isPublishPending(VideoActivity activity) {
        return activity.publishPending;
    }

    public static boolean setPublishPending(VideoActivity activity, boolean publishPending) {
        activity.publishPending = publishPending;
        return publishPending;
    }

    public static boolean setCallEndedLocally(VideoActivity activity, boolean callEndedLocally) {
        activity.callEndedLocally = callEndedLocally;
        return callEndedLocally;
    }

    public static boolean isVideoOff(VideoActivity activity) {
        return activity.videoOff;
    }

    public static String getQueueType(VideoActivity activity) {
        return activity.queueType;
    }

    public static String getUserData(VideoActivity activity) {
        return activity.userData;
    }

    public static boolean setCameraUnavailable(VideoActivity activity, boolean cameraUnavailable) {
        activity.cameraUnavailable = cameraUnavailable;
        return cameraUnavailable;
    }

    public static void finishCall(VideoActivity activity) {
        activity.hangUpAndFinish();
    }

    public static boolean canOpenSettings(VideoActivity activity) {
        return activity.canOpenSettings;
    }

    /**
     * True by default. Hang-up and back set it false so the next message 13 finishes without a
     * failure toast; message 13 then sets it back to true.
     */
    private boolean exitAllowed = true;
    public static boolean isExitAllowed(VideoActivity activity) {
        return activity.exitAllowed;
    }
    public static boolean setExitAllowed(VideoActivity activity, boolean exitAllowed) {
        activity.exitAllowed = exitAllowed;
        return exitAllowed;
    }

    /**
     * Does not call super, so back never closes the screen directly; it asks for confirmation, and
     * confirming ends the call through message 13.
     */
    @Override
    public void onBackPressed() {
        this.exitAllowed = false;
        showExitConfirmDialog(true);
    }

    /**
     * Releases everything the call used: listeners and callbacks, window flags, the SDK call,
     * views, receivers, handlers, the background thread and dialogs, then restores isActive and
     * tells the helper the call ended.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(phoneListener!=null){
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            }
        }

        if (cameraManager != null && availabilityCallback != null) {
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        }

        this.orientationListener.disable();

        PreferencesUtil.setLastIMHangUpTime(this, System.currentTimeMillis());

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // remoteHungUp, set by onCallEnd, picks the end notification.
        if (remoteHungUp) {
            PajfVideoHelper.getInstance().notifyVideoEndRemotely();
        } else {
            PajfVideoHelper.getInstance().notifyVideoEndLocally();
        }
        // Must run before releaseViews, which resets callConnected; the three flags are cleared
        // right after.
        VideoCallManager.getInstance().videoRelease(callConnected, callEndedLocally, multiUser, remoteHungUp);
        callEndedLocally = false;
        multiUser = false;
        remoteHungUp = false;
        releaseViews();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when initViews never ran because permissions were denied.
        try {
            // Same condition as its registration in initViews.
            if (!comingCall && incomingCallReceiver != null) {
                unregisterReceiver(incomingCallReceiver);
            }

            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
                headsetReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        VideoCallManager.getInstance().removeMessageListener(this);
        VideoCallManager.getInstance().removeCallManagerListener(this);
        VideoCallManager.getInstance().removeVisitorVideoWaitListener(this);

        ChatCallManager.getInstance().resetVideoIdentity();

        ChatClient.getInstance().getChatCallManager().stopVideoWaitPolling();

        stopRingAndVibrate();

        // Restores normal audio mode and unmutes the microphone for the rest of the app.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMicrophoneMute(false);

        // Dropping all pending messages stops timers such as 4, 13, 19, 21 and 40 from firing
        // after destruction.
        callHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // Once its looper quits, later posts to callHandler are not delivered.
        callThread.quit();

        if (shareScreenDialog != null && shareScreenDialog.isShowing()) {
            shareScreenDialog.dismiss();
        }

        if (exitConfirmDialog != null && exitConfirmDialog.isShowing()) {
            exitConfirmDialog.dismiss();
        }

        if (cameraErrorDialog != null && cameraErrorDialog.isShowing()) {
            cameraErrorDialog.dismiss();
        }

        if (networkAbortDialog != null && networkAbortDialog.isShowing()) {
            networkAbortDialog.dismiss();
        }

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

        // Marks no video screen as active again.
        isActive = true;

        PajfVideoHelper.getInstance().notifyVideoCallEnd();
    }

    /**
     * While connected, shows the camera error dialog when cameraUnavailable is set, without
     * stacking a second copy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (callConnected && this.cameraUnavailable) {
            if (cameraErrorDialog == null || !cameraErrorDialog.isShowing())
                showCameraErrorDialog();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * After the outgoing call is queued: polls the wait state every 5,000 ms for the stored target
     * user, listens for wait updates, and checks after 5 s whether the call connected.
     */
    @Override
    public void onStartCallSucceed() {
        ChatClient.getInstance().getChatCallManager().startVideoWaitPolling(PreferencesUtil.getToUserId(getApplicationContext()), 5000L);
        ChatClient.getInstance().getChatCallManager().addVisitorWaitListener(this);
        uiHandler.sendEmptyMessageDelayed(19, 5000);
    }

    @Override
    public void waitCount(int count) {
        isFinishing();
    }

    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onProgress(int progress, String status) {

    }

    /**
     * The flag picks the start-failure toast in message 13; nothing is posted once finishing.
     */
    @Override
    public void onStartCallFailed() {
        if (this.isFinishing()) {
            return;
        }
        this.startCallFailed = true;
        this.uiHandler.sendEmptyMessage(13);
    }

    /**
     * Scans command messages in order. A shareScreen attribute asks the user to share unless
     * already sharing and stops the scan; a type attribute equal to 10 forwards serviceSessionId
     * to the helper; attribute read failures are printed and scanning continues.
     */
    @Override
    public void onCmdMessage(List<ChatMessage> messages) {
        if (this.isFinishing()) {
            return;
        }

        for (ChatMessage message : messages) {
            if (message != null) {
                Map<String, Object> attributes = message.getAttributes();
                if (attributes != null && attributes.containsKey("shareScreen")) {
                    if (!this.sharing) {
                        uiHandler.sendEmptyMessage(16);
                    }
                    break;
                } else if (attributes != null && attributes.containsKey("type")){
                    try {
                        int msgType = message.getIntAttribute("type");
                        String recordId = message.getStringAttribute("serviceSessionId");
                        if(10 == msgType) {
                            PajfVideoHelper.getInstance().notifyRequestAddress(recordId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (attributes != null && attributes.containsKey("weichat")) {

                }
            }
        }

    }

    @Override
    public void onMessageSent() {

    }

    @Override
    public void onMessageStatusUpdate() {

    }

    /**
     * A camera-picture notice sends a capture message with this call's queue type and user data. A
     * disconnect notice schedules message 13 after 70,000 ms, and a reconnect notice removes every
     * pending 13, which also cancels the network dialog's 15 s timeout.
     */
    @Override
    public void onNotice(CallManager.NoticeType type, String content, String desc, Object ext) {
        if (type == CallManager.NoticeType.HMediaNoticeTakeCameraPicture) {
            VideoCallManager.getInstance().sendCaptureImageMessage(ext, getApplicationContext(), queueType, userData);
        } else if (type == CallManager.NoticeType.HMediaNoticeDisconn){
            uiHandler.sendEmptyMessageDelayed(13, 70000);
        } else if (type == CallManager.NoticeType.HMediaNoticeReconn) {
            uiHandler.removeMessages(13);
        }
    }

    /**
     * Marks a remote hang-up before posting 20, so onDestroy reports a remote end and videoRelease
     * receives the flag.
     */
    @Override
    public void onCallEnd(int code, String error) {
        if (this.isFinishing()) {
            return;
        }
        this.remoteHungUp = true;
        this.uiHandler.sendEmptyMessage(20);
    }

    /**
     * Results are forwarded unchanged to VideoCallManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VideoCallManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only request code 100 is handled. Any denied permission, or an empty result array, shows a
     * failure toast and ends the call; all granted shows the screen and runs initViews. Example:
     * [granted, denied, granted, granted] stops at the second entry and finishes.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    rootView.setVisibility(View.VISIBLE);
                    initViews();
                    return;
                }
            }
            Toast.makeText(this, R.string.gd_video_get_permission_failed, Toast.LENGTH_SHORT).show();
            hangUpAndFinish();
        }
    }

    /**
     * When returning while connected, rebinds the main view's surface to the SDK after 1,000 ms:
     * as the local view when it is local, otherwise as the remote view for its tagged stream, also
     * restoring remoteStreamId.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        final ViewGroup mainView = this.mainVideoView;

        if (mainView != null && callConnected) {
            mainView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainVideoView.isLocal()) {
                        remoteStreamId = null;
                        localVideoView = mainVideoView;
                        VideoCallManager.getInstance().setLocalView(mainVideoView.getSurfaceView());
                    } else {
                        remoteStreamId = (String)mainVideoView.getTag();
                        VideoCallManager.getInstance().setRemoteView(remoteStreamId, mainVideoView.getSurfaceView());
                    }
                }
            }, 1000);
        }
    }

    /**
     * Hands the stream to message 11 so the view is built on the main thread; ignored once
     * finishing.
     */
    @Override
    public void onAddStream(ChatMediaStream stream) {
        if (this.isFinishing()) {
            return;
        }

        Message msg = new Message();
        msg.what = 11;
        msg.obj = stream;
        this.uiHandler.sendMessage(msg);
    }

    @Override
    public void onUpdateStream(ChatMediaStream stream) {

    }

    /**
     * Only the stream id travels to message 12.
     */
    @Override
    public void onRemoveStream(ChatMediaStream stream) {
        if (this.isFinishing()) {
            return;
        }

        Message msg = new Message();
        msg.what = 12;
        msg.obj = stream.streamId;
        this.uiHandler.sendMessage(msg);
    }

    /**
     * Each success reported to this activity's PajfCallBack flips sharing, then message 15
     * refreshes the icon.
     */
    @Override
    public void onSuccess() {
        if (this.isFinishing()) {
            return;
        }

        this.sharing = !this.sharing;
        uiHandler.sendEmptyMessage(15);
    }

    /**
     * Stops an active share by posting 14, which unpublishes while sharing, and remembers to offer
     * it again in the foreground.
     */
    @Override
    public void onAppInBackground() {
        if (this.isFinishing()) {
            return;
        }
        boolean resumeShare = false;
        if (this.sharing) {
            uiHandler.sendEmptyMessage(14);
            resumeShare = true;
        }
        this.resumeShareOnForeground = resumeShare;
    }

    /**
     * Offers the share dialog once after returning, then forgets the request.
     */
    @Override
    public void onAppInForeground() {
        if (this.isFinishing()) {
            return;
        }
        if (resumeShareOnForeground) {
            showShareScreenDialog(false);
            resumeShareOnForeground = false;
        }
    }
}
