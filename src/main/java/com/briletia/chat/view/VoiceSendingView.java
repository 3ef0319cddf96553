/*
 * Shows the recording overlay for a voice message: a press-state layout with a running seconds
 * counter, and a release-state layout with the final duration. A Handler drives the counter by
 * reposting message 1 to itself every second. At 60 it resets and tells the VoiceSendCallback to
 * end sending. This class never posts the first tick, so counting starts only when a caller sends
 * message 1 to timerHandler, and resetTimer drops any pending tick.
 */
package com.briletia.chat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.chat.R;

import app.chat.popup.action.VoiceSendCallback;

public class VoiceSendingView extends RelativeLayout {
    public Animation animation;
    public VoiceSendCallback chatView;
    public Context context;
    public ImageView recordProgress;
    public RelativeLayout recordPressLayout;
    public RelativeLayout recordReleaseLayout;
    public TextView recordTimeText;
    public TextView releaseTimeText;
    public View rootView;
    /**
     * Ticks since the last reset; showReleaseHint reads it for the final duration.
     */
    public int seconds;
    public Handler timerHandler;

    public VoiceSendingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.seconds = 0;
        // The no-argument Handler binds to the constructing thread's Looper, so the view must be
        // built on a thread that has one, such as the UI thread.
        this.timerHandler = new Handler() {

            // message 1 is the once-a-second recording tick
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1) {
                    VoiceSendingView voiceSendingView = VoiceSendingView.this;
                    voiceSendingView.seconds = voiceSendingView.seconds + 1;
                    VoiceSendingView.this.recordTimeText.setVisibility(View.VISIBLE);
                    VoiceSendingView.this.recordTimeText.setText(String.valueOf(VoiceSendingView.this.seconds) + "\"");
                    // Example: the 60th tick shows 60" and then resetTimer sets 0" and removes
                    // pending ticks, so no next tick is posted; chatView must be set by then.
                    if (VoiceSendingView.this.seconds >= 60) {
                        VoiceSendingView.this.resetTimer();
                        VoiceSendingView.this.chatView.endSendVoice();
                        return;
                    }
                    // Each tick schedules the next one second later; only resetTimer or reaching
                    // 60 breaks the chain.
                    if (VoiceSendingView.this.timerHandler != null) {
                        VoiceSendingView.this.timerHandler.sendMessageDelayed(VoiceSendingView.this.timerHandler.obtainMessage(1), 1000);
                    }
                }
            }
        };
        this.context = context;
        if (this.rootView == null) {
            // Inflating with this as the root attaches the layout's children to this view.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
        }
        this.recordPressLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_voice_record_press);
        this.recordProgress = (ImageView) this.rootView.findViewById(R.id.tv_record_voice_progress);
        this.recordTimeText = (TextView) this.rootView.findViewById(R.id.tv_record_voice_time);
        this.releaseTimeText = (TextView) this.rootView.findViewById(R.id.tv_record_voice_release_time);
        this.recordReleaseLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_voice_record_release);
        // Starts in the press state with the release layout hidden.
        this.recordPressLayout.setVisibility(View.VISIBLE);
        this.recordReleaseLayout.setVisibility(View.GONE);
    }

    /**
     * Swaps to the release layout and shows the duration with a single quote, for example 12'
     * after 12 ticks, while the press counter uses a double quote. Any running animation is
     * cancelled and cleared.
     */
    public void showReleaseHint() {
        this.recordReleaseLayout.setVisibility(View.VISIBLE);
        this.releaseTimeText.setText(new StringBuilder("").append(this.seconds).append("'").toString());
        this.recordPressLayout.setVisibility(View.GONE);
        Animation animation2 = this.animation;
        if (animation2 != null) {
            animation2.cancel();
            this.animation = null;
        }
    }

    /**
     * Zeroes the count, shows 0" and removes pending message 1, so counting stops until a caller
     * posts message 1 again.
     */
    public void resetTimer() {
        if (this.timerHandler != null) {
            this.seconds = 0;
            this.recordTimeText.setText(String.valueOf(this.seconds) + "\"");
            this.timerHandler.removeMessages(1);
        }
    }

    public void setChatView(VoiceSendCallback voiceSendCallback) {
        this.chatView = voiceSendCallback;
    }
}
