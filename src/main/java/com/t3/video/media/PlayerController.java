package com.t3.video.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.t3.video.widget.T3VideoView;

import java.util.Locale;

/**
 * Controls one video view: screen orientation, the control panel shown on tap, and the slide
 * gestures (left half brightness, right half volume, horizontal seek). Volumes are percentages of
 * the music stream maximum.
 */
public class PlayerController {
    private final Activity activity;
    private final T3VideoView videoView;
    private final AudioManager audioManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private View videoParentLayout;
    private View controlView;
    private PanelControlListener panelControlListener;
    private SyncProgressListener syncProgressListener;
    private GestureListener gestureListener;

    private boolean portrait = true;
    private boolean onlyFullScreen;
    private boolean gestureEnabled;
    private boolean autoControlPanel;
    private boolean forbidDoubleUp;
    private boolean volumeControl;
    private boolean brightnessControl;
    private boolean panelShown;
    private int videoParentRatio;
    private int videoRatio;
    private float speed = 1.0f;
    private int lastVolume;

    // state of the running slide gesture: 0 none, 1 brightness, 2 volume, 3 seek
    private int slideType;
    private float startBrightness;
    private int startVolume;
    private long seekPosition = -1;

    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (syncProgressListener != null) {
                syncProgressListener.syncTime(videoView.getCurrentPosition(), videoView.getDuration());
                handler.postDelayed(this, 1000);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public PlayerController(Activity activity, T3VideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                slideType = 0;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (autoControlPanel) {
                    showPanel(!panelShown);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (!gestureEnabled || down == null) {
                    return false;
                }
                onSlide(down, move);
                return true;
            }
        });
        videoView.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                endSlide();
            }
            return handled;
        });
    }

    private void onSlide(MotionEvent down, MotionEvent move) {
        int width = videoView.getWidth();
        int height = videoView.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float deltaX = move.getX() - down.getX();
        float deltaY = down.getY() - move.getY();
        if (slideType == 0) {
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                slideType = 3;
            } else if (down.getX() < width / 2f) {
                slideType = brightnessControl ? 1 : -1;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                startBrightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
            } else {
                slideType = volumeControl ? 2 : -1;
                startVolume = getVolume();
            }
        }
        if (slideType == 1) {
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + deltaY / height));
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = brightness;
            activity.getWindow().setAttributes(lp);
            if (gestureListener != null) {
                gestureListener.onBrightnessSlide(brightness);
            }
        } else if (slideType == 2) {
            int volume = Math.max(0, Math.min(100, startVolume + (int) (deltaY * 100 / height)));
            applyVolume(volume);
            if (gestureListener != null) {
                gestureListener.onVolumeSlide(volume);
            }
        } else if (slideType == 3) {
            long duration = videoView.getDuration();
            long current = videoView.getCurrentPosition();
            // a full-width slide moves at most 100 seconds, and never past the ends
            long offset = (long) (Math.min(100000L, duration) * deltaX / width);
            seekPosition = Math.max(0, Math.min(duration, current + offset));
            if (gestureListener != null) {
                gestureListener.onProgressSlide(seekPosition, duration, (int) ((seekPosition - current) / 1000));
            }
        }
    }

    private void endSlide() {
        if (slideType == 3 && seekPosition >= 0) {
            videoView.seekTo((int) seekPosition);
        }
        seekPosition = -1;
        if (slideType != 0 && gestureListener != null) {
            gestureListener.endGesture();
        }
        slideType = 0;
    }

    private void showPanel(boolean show) {
        panelShown = show;
        if (panelControlListener != null) {
            panelControlListener.operatorPanel(show);
        }
    }

    private void applyVolume(int percent) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (percent * max + 99) / 100, 0);
    }

    public PlayerController setVideoParentLayout(View parent) {
        this.videoParentLayout = parent;
        return this;
    }

    public PlayerController setVolumeController() {
        volumeControl = true;
        return this;
    }

    public PlayerController setBrightnessController() {
        brightnessControl = true;
        return this;
    }

    public PlayerController setForbidDoulbeUp(boolean forbid) {
        this.forbidDoubleUp = forbid;
        return this;
    }

    public PlayerController setVideoParentRatio(int ratio) {
        this.videoParentRatio = ratio;
        return this;
    }

    public PlayerController setVideoRatio(int ratio) {
        this.videoRatio = ratio;
        return this;
    }

    public PlayerController setPortrait(boolean portrait) {
        this.portrait = portrait;
        return this;
    }

    public PlayerController setKeepScreenOn(boolean keepScreenOn) {
        videoView.setKeepScreenOn(keepScreenOn);
        return this;
    }

    public PlayerController setOnlyFullScreen(boolean onlyFullScreen) {
        this.onlyFullScreen = onlyFullScreen;
        return this;
    }

    public PlayerController setAutoControlListener(View controlView) {
        this.controlView = controlView;
        return this;
    }

    public PlayerController setPanelControl(PanelControlListener listener) {
        this.panelControlListener = listener;
        return this;
    }

    public PlayerController setSyncProgressListener(SyncProgressListener listener) {
        this.syncProgressListener = listener;
        handler.removeCallbacks(syncTask);
        if (listener != null) {
            handler.post(syncTask);
        }
        return this;
    }

    public PlayerController setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
        return this;
    }

    public PlayerController setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
        return this;
    }

    public PlayerController setAutoControlPanel(boolean auto) {
        this.autoControlPanel = auto;
        return this;
    }

    /** Kept for the caller; the plain video view plays at normal speed. */
    public PlayerController setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public void disableGestureControlBrightness() {
        brightnessControl = false;
    }

    public boolean getIsOnlyFullScreen() {
        return onlyFullScreen;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public int getVolume() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    /** Records a volume the system reported, so unmuting returns to it. */
    public void setVolume(int volume) {
        if (volume > 0) {
            lastVolume = volume;
        }
    }

    /** Mutes, remembering the volume for setCurrentVolume. */
    public void setMinVolume() {
        int current = getVolume();
        if (current > 0) {
            lastVolume = current;
        }
        applyVolume(0);
    }

    /** Restores the volume remembered before muting. */
    public void setCurrentVolume() {
        applyVolume(lastVolume > 0 ? lastVolume : 50);
    }

    public void toggleScreenOrientation() {
        activity.setRequestedOrientation(portrait
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        portrait = !portrait;
        if (panelControlListener != null) {
            panelControlListener.orientationChange(!portrait);
        }
    }

    public void onConfigurationChanged() {
        boolean nowPortrait = activity.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
        if (nowPortrait != portrait) {
            portrait = nowPortrait;
            if (panelControlListener != null) {
                panelControlListener.orientationChange(!portrait);
            }
        }
    }

    /** Back from landscape returns to portrait and consumes the press. */
    public boolean onBackPressed() {
        if (!portrait && !onlyFullScreen) {
            toggleScreenOrientation();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        gestureEnabled = false;
        videoView.setKeepScreenOn(false);
    }

    /** Formats milliseconds as mm:ss, or hh:mm:ss from one hour on. */
    public static String generateTime(long time) {
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public interface PanelControlListener {
        void operatorPanel(boolean show);

        void orientationChange(boolean isLandscape);
    }

    public interface SyncProgressListener {
        void syncTime(long currentPosition, long totalDuration);
    }

    public interface GestureListener {
        void onBrightnessSlide(float percent);

        void onProgressSlide(long newPosition, long duration, int fastPosition);

        void onVolumeSlide(int volume);

        void endGesture();
    }
}
