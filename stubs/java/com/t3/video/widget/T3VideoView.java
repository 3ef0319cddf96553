// Stand-in for the app's ijkplayer-based video view, which cannot run here: a plain
// android.widget.VideoView that takes the ijkplayer listener types T3SmallVideoView sets and passes
// a null player to them. Background play and the video info overlay are not supported.
package com.t3.video.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class T3VideoView extends VideoView {

    public T3VideoView(Context context) {
        super(context);
    }

    public T3VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(listener == null ? null
                : (MediaPlayer.OnPreparedListener) mp -> listener.onPrepared(null));
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(listener == null ? null
                : (MediaPlayer.OnCompletionListener) mp -> listener.onCompletion(null));
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        super.setOnInfoListener(listener == null ? null
                : (MediaPlayer.OnInfoListener) (mp, what, extra) -> listener.onInfo(null, what, extra));
    }

    public void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener(listener == null ? null
                : (MediaPlayer.OnErrorListener) (mp, what, extra) -> listener.onError(null, what, extra));
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
        pause();
    }

    public void stopBackgroundPlay() {
    }

    public void startVideoInfo() {
    }

    public void stopVideoInfo() {
    }
}
