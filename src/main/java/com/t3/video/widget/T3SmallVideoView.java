/*
 * Wraps a T3VideoView in a compact player with play/pause, mute, rotate and back buttons, loading
 * and error overlays, and gesture feedback for brightness, volume and seeking. The host must call
 * initPlayer (or initPlayerWithNoBrightnessSettings) first: it builds the PlayerController, the
 * volume observer and Settings, then wires every button and player listener. startPlay or
 * startPlayWithAutoRetry then loads mVideoPath. Player info events drive the loading overlay and
 * the play icon, while errors either schedule a delayed retry through mHandler or show the error
 * layout. The host forwards onStart, onStop, onBackPressed and onDestroy so playback is paused,
 * sent to the background or released.
 */
package com.t3.video.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.t3.video.R;
import com.t3.video.media.PlayerController;
import com.t3.video.receiver.VolumeChangeObserver;
import app.common.NetworkUtils;
import com.t3.video.util.Settings;
import com.t3.video.util.ThreadUtil;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class T3SmallVideoView extends LinearLayout {

    private static final String TAG = "T3SmallVideoView";

    private Context mContext;
    /**
     * Set by initPlayer; the back button finishes this activity when the controller is in
     * only-full-screen mode.
     */
    private Activity mActivity;

    /**
     * Null until initPlayer builds it and rebuilt on every initPlayer call, so callers here
     * null-check it before use.
     */
    private PlayerController mPlayerController;

    private T3VideoView mVideoView;
    private ImageView mIvPlay;
    private ImageView mIvChangeSound;
    private ImageView mIvChangeScreen;

    private FrameLayout mFlControl;

    private ImageView mIvBack; //返回

    private VideoLoadingIndicatorView mVideoLoading; //视频loading

    private LinearLayout mLyVideoVolume; //音量组合布局
    private ImageView mIvVideoVolume;
    private TextView mTvVideoVolume;

    private LinearLayout mLyVideoBrightness; //亮度组合布局
    private ImageView mIvVideoBrightness;
    private TextView mTvVideoBrightness;

    private LinearLayout mLyVideoFastForward; //快进组合布局
    private TextView mTvVideoFastForward;
    private TextView mTvVideoFastForwardTarget;
    private TextView mTvVideoFastForwardAll;

    private LinearLayout mLyError; //加载错误布局
    private TextView mTvErrorTips;
    private TextView mTvRefresh; //刷新

    private LinearLayout mLyLightHint;//亮度调节提示
    private LinearLayout mLyVolumeHint;//音量调节提示

    private ConstraintLayout mClRoot; //父容器

    /**
     * Source loaded by startPlay and by the info-sequence reload; while it is null, startPlay
     * still tears playback down but loads nothing.
     */
    private String mVideoPath;

    private Settings mSettings;

    private VolumeChangeObserver mVolumeChangeObserver;
    /**
     * Mirrors the sound icon: icon_sound is shown while muted and icon_closesound while audible,
     * both here and in updateVolumeUI.
     */
    private boolean mIsMute;//静音
    /**
     * Written by the volume gesture with the percent it reports.
     */
    private int mCurVolume;

    private OnCompletionListener mOnCompletionListener;

    /**
     * One-shot flag raised by the mute button; the volume observer consumes it and skips exactly
     * one change event instead of applying it.
     */
    private boolean mIsOpenVolumeListener;

    private OnErrorListener mOnErrorListener;

    /**
     * Raised only in only-full-screen mode, so the first play tap loads the source through
     * startPlay instead of resuming a player that has nothing loaded.
     */
    private boolean mIsFirstPlay; //第一次播放

    /**
     * Set by startPlayWithAutoRetry and cleared once rendering starts, so errors after a
     * successful start go straight to the error UI.
     */
    private boolean mAutoRetryPlay; //自动重试播放
    private int mTotalRetryTimes;  //总重试次数
    /**
     * Interval in seconds; onError multiplies it by 1000 for the handler delay.
     */
    private int mDurationRetryTime; //重试间隔时间
    private int mCurrentRetryCount; //当前重试次数

    public T3SmallVideoView(Context context) {
        super(context);
        initView(context);
    }

    public T3SmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public T3SmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Rounds to the nearest pixel, e.g. 40dip at density 2.0 gives 40*2+0.5 = 80.5, truncated to
     * 80; 15dip at density 1.5 gives 22.5+0.5 = 23.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Only inflates the layout and looks up child views; listeners are attached later in
     * initListener because they need the controller, Settings and the volume observer that
     * initPlayer creates.
     */
    private void initView(Context context) {
        inflate(context, R.layout.small_video_view, this);
        mContext = context;
        mIvPlay = findViewById(R.id.iv_play);
        mIvChangeSound = findViewById(R.id.iv_change_sound);
        mIvChangeScreen = findViewById(R.id.iv_change_screen);

        mFlControl = findViewById(R.id.fl_control);

        mClRoot = findViewById(R.id.cl_root);

        mVideoView = (T3VideoView) findViewById(R.id.t3_video_view);

        mIvBack = findViewById(R.id.iv_video_view_back);

        mVideoLoading = findViewById(R.id.video_loading);

        mLyVideoVolume = findViewById(R.id.ly_volume_box);
        mIvVideoVolume = findViewById(R.id.iv_video_volume);
        mTvVideoVolume = findViewById(R.id.tv_video_volume);

        mLyVideoBrightness = findViewById(R.id.ly_brightness_box);
        mIvVideoBrightness = findViewById(R.id.iv_brightness);
        mTvVideoBrightness = findViewById(R.id.tv_brightness);

        mLyVideoFastForward = findViewById(R.id.ly_fastForward_box);
        mTvVideoFastForward = findViewById(R.id.tv_fastForward);
        mTvVideoFastForwardTarget = findViewById(R.id.tv_fastForward_target);
        mTvVideoFastForwardAll = findViewById(R.id.tv_fastForward_all);

        mLyError = findViewById(R.id.ly_error);
        mTvErrorTips = findViewById(R.id.tv_error_tips);
        mTvRefresh = findViewById(R.id.tv_refresh);

        mLyLightHint = findViewById(R.id.ly_light_hint);

        mLyVolumeHint = findViewById(R.id.ly_volume_hint);

    }

    /**
     * Called from initPlayer after the observer and controller exist; it dereferences
     * mVolumeChangeObserver directly, so calling it earlier would fail.
     */
    private void initListener() {

        mIvChangeSound.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Unmuting restores the controller's current volume, while muting drops it to the
                // minimum.
                if (mIsMute) { //之前是静音

                    mIsMute = false;
                    if (null != mPlayerController) {
                        mPlayerController.setCurrentVolume();
                    }
                    mIvChangeSound.setImageResource(R.drawable.icon_closesound);

                } else { //音量不为0

                    mIsMute = true;
                    // Raised before setMinVolume so the observer ignores the next change event
                    // rather than treating it as a user volume change.
                    mIsOpenVolumeListener = true;
                    mIvChangeSound.setImageResource(R.drawable.icon_sound);
                    if (null != mPlayerController) {
                        mPlayerController.setMinVolume();
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 返回点击回调
         */
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With a controller not limited to full screen, back rotates the screen; in
                // only-full-screen mode it finishes the host activity instead.
                if (mPlayerController != null && !mPlayerController.getIsOnlyFullScreen()) {
                    //一体式竖屏后，点击返回为正常的横竖屏切换
                    mPlayerController.toggleScreenOrientation();
                } else {
                    mActivity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 播放控制
         */
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Pausing keeps the loaded media; resuming calls start on it, except on the first
                // tap in only-full-screen mode, which loads the source.
                if (mVideoView.isPlaying()) { //当前为播放状态
                    //停止播放
                    mIvPlay.setImageResource(R.drawable.icon_play);
                    mVideoView.pause();
                } else { //当前为停止状态

                    if (mIsFirstPlay) {

                        mIvPlay.setImageResource(R.drawable.icon_pause);
                        mIsFirstPlay = false;
                        startPlay();

                    } else {
                        //继续播放
                        mIvPlay.setImageResource(R.drawable.icon_pause);
                        mVideoView.start();
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 全屏和非全屏切换
         */
        mIvChangeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mPlayerController != null) {

                    mPlayerController.toggleScreenOrientation();

                    // On a first play the brightness hint appears after rotation; the brightness
                    // gesture later swaps it for the volume hint, and the volume gesture hides
                    // both and clears the flag.
                    if (mSettings.getFirstPlay()) {
                        mLyLightHint.setVisibility(VISIBLE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Gestures and the auto control panel are switched back on here because onError switches
        // them off; the speed is reset to normal for each new preparation.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                hideVideoLoading();
                mVideoView.startVideoInfo();
                if (null != mPlayerController) {
                    mPlayerController.setGestureEnabled(true).setAutoControlPanel(true);
                    mPlayerController.setSpeed(1.0f);
                }
            }
        });

        mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume) {
                // Consumes the one-shot flag set by the mute button, so that event neither changes
                // the controller volume nor flips the icon.
                if (mIsOpenVolumeListener) {
                    mIsOpenVolumeListener = false;
                } else {
                    if (null != mPlayerController) {
                        mPlayerController.setVolume(volume);
                    }

                    // A hardware volume of 0 counts as muted, anything else as audible, keeping
                    // mIsMute in step with the icon.
                    if (volume == 0) {
                        mIsMute = true;
                        mIvChangeSound.setImageResource(R.drawable.icon_sound);
                    } else {
                        mIsMute = false;
                        mIvChangeSound.setImageResource(R.drawable.icon_closesound);
                    }
                }
            }
        });

        // expected order of info codes after 10005; any deviation triggers a reload
        ArrayList<Integer> audios = new ArrayList<>();
        // Six codes, which matches the cap of six on temp_audios, so index-by-index comparison
        // stays in range.
        audios.add(10005);
        audios.add(10006);
        audios.add(10007);

        audios.add(10001);

        audios.add(10003);
        audios.add(10002);


        // Holds the codes seen since the most recent 10005; it is cleared and restarted each time
        // 10005 arrives.
        ArrayList<Integer> temp_audios = new ArrayList<>();
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (what == 10005) {
                    temp_audios.clear();
                    temp_audios.add(what);
                } else {
                    // Codes after the sixth are ignored, so the check below never reads past the
                    // end of the expected list.
                    // The buffering start code itself is not part of the sequence.
                    if (temp_audios.size() < 6 && what != IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        temp_audios.add(what);
                    }
                }
                // The handler returns true for every code; codes without a case only feed the
                // sequence list.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: //视频开始渲染
                        // Rendering proves the source works, so any pending retry is cancelled and
                        // auto-retry is switched off.
                        mHandler.removeMessages(PLAY_VIDEO);
                        mAutoRetryPlay = false;
                        hideVideoLoading();
                        updatePlayUI(false);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START: //开始缓冲
                        showVideoLoading();
                        // When offline, playback is also paused and the icon set to play, while
                        // the loading overlay stays visible.
                        if (!NetworkUtils.isNetworkConnected()) {
                            updatePlayUI(true);
                        }

                        // The sequence check runs only when the player setting returns 2.
                        if (mSettings.getPlayer() == 2) {
                            // A snapshot is taken because temp_audios keeps changing on the UI
                            // thread while the background check reads it.
                            final ArrayList<Integer> recorded = new ArrayList<>(temp_audios);
                            ThreadUtil.runInThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a prefix is compared: [10005, 10006, 10001] fails at
                                    // index 2, where 10007 is expected, and triggers a reload;
                                    // [10005, 10006] matches and does nothing.
                                    if (!recorded.isEmpty() && recorded.get(0) == 10005) {
                                        for (int i = 0; i < recorded.size(); i++) {
                                            if (!audios.get(i).equals(recorded.get(i))) {
                                                // Tears down the current playback before reloading.
                                                // Teardown, setting the path and starting again must
                                                // go back to the UI thread because they touch the view.
                                                ThreadUtil.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        onDestroyVideo();
                                                        if (mVideoPath != null) {
                                                            mVideoView.setVideoPath(mVideoPath);
                                                            mVideoView.start();
                                                        }
                                                    }
                                                });
                                                // Stops after the first mismatch so at most one
                                                // reload is posted per buffering start.
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        }

                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END: //缓冲结束
                        hideVideoLoading();
                        mIvPlay.setEnabled(true);
                        // If still playing this calls start and shows the pause icon; if not, it
                        // pauses and shows the play icon, so icon and player state agree after
                        // buffering.
                        updatePlayUI(!mVideoView.isPlaying());
                        // In only-full-screen mode the brightness hint for a first play is shown
                        // once buffering ends, since there is no rotate button to trigger it.
                        if (mPlayerController != null && mPlayerController.getIsOnlyFullScreen()
                                && mSettings.getFirstPlay()) {
                            mLyLightHint.setVisibility(VISIBLE);
                        }
                        break;
                    // Treated like rendering start for the UI: the loading overlay goes away and
                    // playback resumes with the pause icon.
                    case 10002:
                        hideVideoLoading();
                        updatePlayUI(false);
                        break;
                    case 10007:
                        hideVideoLoading();
                        updatePlayUI(false);
                        break;
                }
                // Returning true marks every info event as handled by this listener.
                return true;
            }
        });

        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // The host callback runs before the view pauses and shows the play icon.
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
                updatePlayUI(true);
            }
        });

        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Gestures stay disabled until the next onPrepared re-enables them.
                if (null != mPlayerController) {
                    mPlayerController.setGestureEnabled(false).setAutoControlPanel(false);
                }
                mVideoView.stopVideoInfo();

                // With retryTimes 5, errors one to five each schedule a retry and raise the count
                // to 5; the sixth error falls through to the error UI.
                if (mAutoRetryPlay && mCurrentRetryCount < mTotalRetryTimes) {
                    mCurrentRetryCount++;
                    // The delayed PLAY_VIDEO message ends up in startPlay, which tears down and
                    // reloads mVideoPath.
                    mHandler.sendEmptyMessageDelayed(PLAY_VIDEO, mDurationRetryTime * 1000);
                } else {
                    // Without retries left, the host is told and the error layout shows a message
                    // picked from the error code.
                    hideVideoLoading();
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError();
                    }
                    updateErrorUI(what);
                }

                return true;
            }
        });

    }

    /**
     * 更新播放状态
     *
     * @param isPaused
     */
    private void updatePlayUI(Boolean isPaused) {
        // Changes the player as well as the icon, so calling it with false starts playback even
        // when nothing was playing.
        if (isPaused) {
            //停止播放
            mIvPlay.setImageResource(R.drawable.icon_play);
            mVideoView.pause();
        } else {
            //继续播放
            mIvPlay.setImageResource(R.drawable.icon_pause);
            mVideoView.start();
        }
    }

    /**
     * 更新音量UI
     */
    private void updateVolumeUI() {
        // Without a controller the view is treated as audible.
        if (mPlayerController != null && mPlayerController.getVolume() == 0) {
            mIsMute = true;
            mIvChangeSound.setImageResource(R.drawable.icon_sound);
        } else {
            mIsMute = false;
            mIvChangeSound.setImageResource(R.drawable.icon_closesound);
        }
    }

    /**
     * 更新播放错误状态
     */
    private void updateErrorUI(int errorType) {
        // The refresh listener is replaced on each call; tapping it hides the layout and runs
        // startPlay, which rechecks the network.
        mLyError.setVisibility(View.VISIBLE);
        mTvErrorTips.setText(getErrorHintText(errorType));
        mTvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mLyError.setVisibility(GONE);
                startPlay();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showVideoLoading() {
        if (mVideoLoading != null) {
            mVideoLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideVideoLoading() {
        if (mVideoLoading != null) {
            mVideoLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new volume observer and registers it, a new Settings and a new
     * controller, then reattaches all listeners, which replaces the earlier ones on the video
     * view.
     */
    public void initPlayer(Activity activity, String mediaUrl, boolean isOnlyFullScreen) {

        hideVideoLoading();

        mVideoPath = mediaUrl;

        mVolumeChangeObserver = new VolumeChangeObserver(mContext);
        mVolumeChangeObserver.registerReceiver();

        // The previous controller is dropped before the new one is built; onDestroy is not called
        // on it here.
        mPlayerController = null;
        mActivity = activity;

        mSettings = new Settings(mContext);

        // The builder chain configures portrait start, ratios, keep-screen-on and the
        // full-screen-only mode, and hooks mFlControl for automatic hiding.
        mPlayerController = new PlayerController(mActivity, mVideoView)
                .setVideoParentLayout(mClRoot) //设置parent，方便控制横竖屏使用
                .setVolumeController()
                .setBrightnessController()
                .setForbidDoulbeUp(false)
                .setVideoParentRatio(4) //父视图比例
                .setVideoRatio(4)
                .setPortrait(true)
                .setKeepScreenOn(true)
                .setOnlyFullScreen(isOnlyFullScreen)
                .setAutoControlListener(mFlControl)
                .setPanelControl(new PlayerController.PanelControlListener() {
                    @Override
                    public void operatorPanel(boolean show) {
                        if (show) {
                            mFlControl.setVisibility(View.VISIBLE);
                            // The back button appears with the panel only in landscape; in
                            // portrait it stays hidden.
                            if (!mPlayerController.isPortrait()) {
                                mIvBack.setVisibility(VISIBLE);
                            }
                        } else {
                            mFlControl.setVisibility(View.GONE);
                            mIvBack.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void orientationChange(boolean isLandscape) {

                        // A hidden view ignores orientation changes so its buttons are not
                        // rearranged while it is gone.
                        if (getVisibility() == GONE) {
                            return;
                        }

                        //显示全屏按钮时，需让声音按钮错开全屏按钮
                        if (isLandscape) {
                            mIvBack.setVisibility(GONE);
                            mIvChangeScreen.setVisibility(VISIBLE);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                            // E.g. at density 3.0 the margin is 40*3+0.5 = 120.5, truncated to 120
                            // pixels from the right edge.
                            layoutParams.rightMargin = dip2px(mContext, 40);
                            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                            mIvChangeSound.setLayoutParams(layoutParams);
                        } else {
                            mIvChangeScreen.setVisibility(GONE);
                            mIvBack.setVisibility(VISIBLE);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT);
                            // In portrait the rotate button is hidden, so the sound button returns
                            // to the right edge.
                            layoutParams.rightMargin = 0;
                            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                            mIvChangeSound.setLayoutParams(layoutParams);
                        }
                    }
                })
                .setSyncProgressListener(new PlayerController.SyncProgressListener() {
                    // Progress updates are accepted but nothing is displayed.
                    @Override
                    public void syncTime(long currentPosition, long totalDuration) {
                    }
                })
                .setGestureListener(new PlayerController.GestureListener() {

                    @Override
                    public void onBrightnessSlide(float percent) {

                        // Moving from the brightness hint to the volume hint is the second step of
                        // the first-play tutorial.
                        if (mSettings.getFirstPlay()) {
                            mLyLightHint.setVisibility(GONE);
                            mLyVolumeHint.setVisibility(VISIBLE);
                        }

                        mLyVideoVolume.setVisibility(GONE);
                        mLyVideoBrightness.setVisibility(VISIBLE);
                        mLyVideoFastForward.setVisibility(GONE);

                        // The fraction is truncated, e.g. 0.456 becomes 45 and displays "45%".
                        mTvVideoBrightness.setText((int) (percent * 100) + "%");
                    }

                    @Override
                    public void onProgressSlide(long newPosition, long duration, int fastPosition) {

                        mLyVideoVolume.setVisibility(GONE);
                        mLyVideoBrightness.setVisibility(GONE);
                        mLyVideoFastForward.setVisibility(View.VISIBLE);

                        mTvVideoFastForwardTarget.setText(PlayerController.generateTime(newPosition) + "/");
                        mTvVideoFastForwardAll.setText(PlayerController.generateTime(duration));

                        // A plus sign is added only for positive values: 15 shows "+15s", -10
                        // shows "-10s" and 0 shows "0s".
                        String temp = fastPosition > 0 ? "+" : "";
                        temp = temp + fastPosition;
                        mTvVideoFastForward.setVisibility(View.VISIBLE);
                        mTvVideoFastForward.setText(String.format("%ss", temp));

                    }

                    @Override
                    public void onVolumeSlide(int volume) {
                        mLyVideoVolume.setVisibility(VISIBLE);
                        mLyVideoBrightness.setVisibility(GONE);
                        mLyVideoFastForward.setVisibility(GONE);

                        mCurVolume = volume;
                        mTvVideoVolume.setText(volume + "%");

                        // The volume gesture ends the tutorial: both hints are hidden and the
                        // stored first-play flag is cleared so they do not reappear.
                        if (mSettings.getFirstPlay()) {
                            mLyLightHint.setVisibility(GONE);
                            mLyVolumeHint.setVisibility(GONE);
                            /**
                             * 播放视频时，第一次拖动全屏时，先隐藏亮度调节和音量调节
                             */
                            mSettings.setFirstPlay(false);
                        }

                    }

                    @Override
                    public void endGesture() {
                        // All three feedback boxes are hidden when a gesture ends, whichever one
                        // was showing.
                        mLyVideoVolume.setVisibility(GONE);
                        mLyVideoBrightness.setVisibility(GONE);
                        mLyVideoFastForward.setVisibility(GONE);
                    }
                });

        // Sets the mute icon from the new controller's volume before any listener can change it.
        updateVolumeUI();

        initListener();

        // Only-full-screen mode starts with the panel visible, the play icon and no rotate button,
        // and waits for a play tap before loading.
        if (mPlayerController.getIsOnlyFullScreen()) {

            mFlControl.setVisibility(View.VISIBLE);
            mIvPlay.setImageResource(R.drawable.icon_play);

            mIvChangeScreen.setVisibility(View.GONE);

            mIvBack.setVisibility(VISIBLE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 0;
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            mIvChangeSound.setLayoutParams(layoutParams);

            mIsFirstPlay = true;
        }

    }

    /**
     * Keep-screen-on and brightness gestures are turned off after initPlayer, overriding what the
     * builder chain set.
     */
    public void initPlayerWithNoBrightnessSettings(Activity activity, String url, boolean isOnlyFullScreen) {
        initPlayer(activity, url, isOnlyFullScreen);

        //禁用屏幕常亮
        if (null != mPlayerController) {
            mPlayerController.setKeepScreenOn(false);
            //禁用手势控制亮度
            mPlayerController.disableGestureControlBrightness();
        }
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError();
    }

    /**
     * Each known error code gets its own message; any other code gets the generic failure text.
     */
    private String getErrorHintText(int errorType) {
        String text;
        switch (errorType) {
            case 100:
                text = "服务器连接异常，播放失败";
                break;
            case -110:
                text = "连接超时，播放失败";
                break;
            case -1004:
                text = "文件处理失败，播放失败";
                break;
            case -1010:
                text = "不支持的格式，播放失败";
                break;
            case 200:
                text = "数据错误，播放失败";
                break;
            default:
                text = "播放失败";
        }
        return text;
    }

    /**
     * 开始播放前的调用
     */
    public void setVideoUrl(String videoPath) {
        // Only stores the path; nothing loads until startPlay.
        mVideoPath = videoPath;
    }

    /**
     * When online, the current playback is torn down before the path is loaded again, so repeated
     * calls restart from scratch.
     */
    public void startPlay() {
        if (NetworkUtils.isNetworkConnected()) {
            // Also disposes the controller through onDestroyVideo, so gestures and panel control
            // may need onPrepared or a new initPlayer to work again.
            onDestroyVideo();
            if (null != mVideoPath) {
                showVideoLoading();
                mVideoView.setVideoPath(mVideoPath);
                mVideoView.start();
            }
        } else {
            // When offline, the error layout and host error callback are used instead, and a retry
            // scheduled through mHandler stops here without scheduling another.
            mLyError.setVisibility(VISIBLE);
            mTvErrorTips.setText("暂无网络，请打开网络后重试");
            mTvRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mLyError.setVisibility(GONE);
                    startPlay();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (mOnErrorListener != null) {
                mOnErrorListener.onError();
            }
        }

    }

    /**
     * 开始播放前的调用,支持自动重试
     * retryDuration :每次重试间隔时长,默认4秒
     * retryTimes:总共重试次数,默认5次
     */
    public void startPlayWithAutoRetry(int retryDuration, int retryTimes) {
        mAutoRetryPlay = true;
        mCurrentRetryCount = 0;
        // Zero or negative arguments fall back to the defaults: startPlayWithAutoRetry(0, 0) gives
        // 5 retries 4 seconds apart.
        mTotalRetryTimes = retryTimes <= 0 ? 5 : retryTimes;
        mDurationRetryTime = retryDuration <= 0 ? 4 : retryDuration;
        startPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A hidden view leaves the configuration change unhandled, matching the check in
        // orientationChange.
        if (getVisibility() == GONE) {
            return;
        }
        if (mPlayerController != null) {
            mPlayerController.onConfigurationChanged();
        }
    }

    /**
     * Releases the controller and the player and stops background play and video info, leaving the
     * view ready for a new setVideoPath.
     */
    private void onDestroyVideo() {
        if (mPlayerController != null) {
            mPlayerController.onDestroy();
        }

        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
            mVideoView.stopVideoInfo();
        }
    }

    /**
     * Needs initPlayer to have run, since it unregisters the observer created there; pending retry
     * messages are dropped so none fire after teardown.
     */
    public void onDestroy() {
        mVolumeChangeObserver.unregisterReceiver();
        onDestroyVideo();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Raised by onBackPressed when the controller does not consume back, so onStop pauses instead
     * of entering background play.
     */
    private boolean mBackPressed;

    /**
     * Returns false when the controller consumed the press, e.g. by leaving full screen; true lets
     * the host continue with its own back handling.
     */
    public boolean onBackPressed() {

        if (mPlayerController != null) {
            if (mPlayerController.onBackPressed()) return false;
        }
        mBackPressed = true;
        return true;
    }

    /**
     * Resumes on return to the foreground only without background play and outside
     * only-full-screen mode, where playback waits for a tap.
     */
    public void onStart() {
        //使用后台播放的话，会保留必要的音频资源
        if (!mVideoView.isBackgroundPlayEnabled()) {

            if (mPlayerController != null && !mPlayerController.getIsOnlyFullScreen()) {
                updatePlayUI(false);
            }
        }
    }

    /**
     * Background play continues only when it is enabled and the user did not leave with back;
     * otherwise playback is paused.
     */
    public void onStop() {
        if (!mBackPressed && mVideoView.isBackgroundPlayEnabled()) {
            mVideoView.enterBackground();
        } else {
            updatePlayUI(true);
        }
    }

    /**
     * Only message type handled; onError posts it with a delay and rendering start removes it.
     */
    private static final int PLAY_VIDEO = 0;
    /*
     * 接收消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case PLAY_VIDEO:
                    startPlay();
                    break;
            }
        }

    };

}
