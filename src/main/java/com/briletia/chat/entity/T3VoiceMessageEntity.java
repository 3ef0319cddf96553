/*
 * Chat message that wraps a TIMMessage whose first element is a TIMSoundElem, either built from a
 * local recording or taken from a received message. Each showMessage overload builds a voice
 * bubble from scratch: an animated speaker icon and a duration label inside a RelativeLayout, with
 * a width that grows with the duration. Tapping the bubble calls playAudio, which downloads the
 * sound into a temp file, plays it through the shared AudioPlayer instance and starts the icon
 * animation. A DrawableStopCallback on the player's completion is meant to stop the animation. The
 * adapter-specific overload also shows icons and a read or unread label.
 */
package com.briletia.chat.entity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.chat.R;
import com.briletia.passenger.base.utils.FileUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import f.j.init.AppContext;
import chat.view.DrawableStopCallback;
import app.chat.listener.ChatMessageAdapter;
import app.chat.media.MediaCompletionListener;
import app.chat.media.AudioPlayer;
import app.adapter.holder.SimpleViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class T3VoiceMessageEntity extends T3ChatMessageEntity {

    private static final String TAG = "T3VoiceMessageEntity";

    /**
     * Adds the sound element as the first and only element, which getElement(0) in the display and
     * playback code depends on.
     */
    public T3VoiceMessageEntity(long duration, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    /**
     * Wraps the message as given; if its element 0 is not a TIMSoundElem, the casts in showMessage
     * and playAudio throw ClassCastException.
     */
    public T3VoiceMessageEntity(TIMMessage message) {
        this.message = message;
    }

    @Override
    public String getSummary() {
        // A revoked message shows the revoke summary in place of the generic voice label.
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) return revokeSummary;

        return AppContext.getContext().getString(R.string.chat_summary_voice);
    }

    @Override
    public void save() {
    }

    @Override
    public void showMessage(SimpleViewHolder holder, final Context context) {
        // checkRevoke renders the revoked state itself, and the early return skips building the
        // voice bubble.
        if (checkRevoke(holder)) return;

        RelativeLayout right_layout = new RelativeLayout(AppContext.getContext());

        RelativeLayout.LayoutParams params_tv = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_tv.addRule(RelativeLayout.CENTER_VERTICAL);

        final TextView time = new TextView(AppContext.getContext());

        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int color;
        // White text for the sender's own bubble and black for received ones.
        if (isSelf()) {
            color = R.color.white;
        } else color = R.color.black;
        time.setTextColor(AppContext.getContext().getResources().getColor(color));
        // The duration is truncated to an int and shown with a trailing mark, so 12 is displayed
        // as "12’".
        int duration = (int) (((TIMSoundElem) message.getElement(0)).getDuration());

        time.setText(duration + "’");

        RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_iv.addRule(RelativeLayout.CENTER_VERTICAL);

        final ImageView right_image = new ImageView(AppContext.getContext());

        right_image.setBackgroundResource(R.drawable.right_voice);
        // The cast works only if R.drawable.right_voice is an animation-list drawable; the same
        // instance is captured and later started by playAudio.
        final AnimationDrawable anim = (AnimationDrawable) right_image.getBackground();
        // Own and received messages both place the icon and time using the rules above.
        if (message.isSelf()) {
            right_layout.addView(right_image, params_iv);
            right_layout.addView(time, params_tv);
        } else {
            right_layout.addView(time, params_tv);
            right_layout.addView(right_image, params_iv);
        }

        // Removes any previous content from a recycled holder before the new bubble is added, so
        // bubbles do not pile up.
        clearView(holder);
        LinearLayout.LayoutParams params_rl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        int maxAddSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        // width = duration/60 × 120dp, with a 50dp floor and no upper cap. At density 2, min =
        // 100px and max = 240px: duration 30 gives 120px, duration 10 gives 40px, raised to 100px,
        // and duration 90 gives 360px.
        int width = (int) (((float) duration / 60) * maxAddSize);
        width = width >= minSize ? width : minSize;
        params_rl.width = width;
        right_layout.setLayoutParams(params_rl);
        getBubbleView(holder).addView(right_layout);
        // The listener goes on the whole bubble and replaces any earlier one, so it always plays
        // this message with this binding's animation.
        getBubbleView(holder).setOnClickListener(v -> {
            playAudio(anim);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        showStatus(holder);
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder holder, final Context context) {
        if (checkRevoke(holder)) return;

        RelativeLayout right_layout = new RelativeLayout(AppContext.getContext());

        RelativeLayout.LayoutParams params_tv = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_tv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_tv.addRule(RelativeLayout.CENTER_VERTICAL);
        // A raw 50 px margin, not dp, so the gap between the label and the right-aligned icon
        // varies with screen density.
        params_tv.rightMargin = 50;

        final TextView time = new TextView(AppContext.getContext());

        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int color;
        if (isSelf()) {
            color = R.color.white;
        } else color = R.color.black;
        time.setTextColor(AppContext.getContext().getResources().getColor(color));
        int duration = (int) (((TIMSoundElem) message.getElement(0)).getDuration());

        time.setText(duration + "’");

        RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_iv.addRule(RelativeLayout.CENTER_VERTICAL);
        // Both the icon and the label align to the right edge, so the margin on the label is what
        // keeps them from overlapping.
        params_iv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        final ImageView right_image = new ImageView(AppContext.getContext());

        right_image.setBackgroundResource(R.drawable.right_voice);
        final AnimationDrawable anim = (AnimationDrawable) right_image.getBackground();
        if (message.isSelf()) {
            right_layout.addView(right_image, params_iv);
            right_layout.addView(time, params_tv);
        } else {
            right_layout.addView(time, params_tv);
            right_layout.addView(right_image, params_iv);
        }

        clearView(holder);
        LinearLayout.LayoutParams params_rl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        int maxAddSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        int width = (int) (((float) duration / 60) * maxAddSize);
        width = width >= minSize ? width : minSize;
        params_rl.width = width;
        right_layout.setLayoutParams(params_rl);
        getBubbleView(holder).addView(right_layout);
        getBubbleView(holder).setOnClickListener(v -> {
            playAudio(anim);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        showStatus(holder);
        showIcons(holder);
        // The peer-read state chooses between the grey "read" label and the orange "unread" label
        // on each bind.
        TIMMessageExt messageExt = new TIMMessageExt(message);
        if(messageExt.isPeerReaded()){
            holder.unreadStatus.setText(AppContext.getContext().getResources().getText(R.string.chat_msg_status_read));
            holder.unreadStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(),R.color.color_text_A5A7AD));

        }else {
            holder.unreadStatus.setText(AppContext.getContext().getResources().getText(R.string.chat_msg_status_unread));
            holder.unreadStatus.setTextColor(ContextCompat.getColor(AppContext.getContext(),R.color.color_main_FF8533));
        }
    }

    //播放的时候，开始做播放的动画
    private void playAudio(final AnimationDrawable frameAnimation) {
        // Assumes element 0 is the sound, as set by the constructors.
        TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        File audioFile = null;
        try {
            // A new temp file in FileUtils.cacheDir for each tap; a null suffix gives the default
            // ".tmp" extension, and deleteOnExit removes the file only when the JVM exits.
            audioFile = File.createTempFile(FileUtils.FileType.AUDIO.toString(), null, FileUtils.cacheDir);
            audioFile.deleteOnExit();
        } catch (IOException ignore) {
        }
        // If the temp file could not be created, the swallowed IOException leaves audioFile null
        // and the tap does nothing.
        if (audioFile == null) {
            return;
        }
        final File tempAudio = audioFile;
        // The download runs asynchronously, so playback and the animation start only in onSuccess,
        // after this method has returned.
        elem.getSoundToFile(audioFile.getAbsolutePath(), new TIMCallBack() {
            // Download failures are logged; no animation appears.
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "getSoundToFile failed: " + i + " " + s);
            }

            @Override
            public void onSuccess() {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(tempAudio);
                    // Playback starts before the animation, so if play throws, the catch below
                    // runs and the icon never starts animating.
                    AudioPlayer.instance.play(fis);
                    frameAnimation.start();
                    AudioPlayer player = AudioPlayer.instance;
                    DrawableStopCallback stopCallback = new DrawableStopCallback(frameAnimation);
                    MediaPlayer mediaPlayer = player.player;
                    // The completion listener is attached only when the player exposes a non-null
                    // MediaPlayer; player.listener is set to the same stop callback either way.
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(stopCallback));
                    }
                    player.listener = stopCallback;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether play succeeds or throws.
                    try {
                        if (fis != null) fis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

}
