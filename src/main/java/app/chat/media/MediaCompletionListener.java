/*
 * Adapts an AudioPlayer.StopListener to MediaPlayer's completion callback, so onStop runs when
 * playback finishes. An IOException from onStop is printed instead of propagated, since
 * onCompletion cannot throw it.
 */
package app.chat.media;

import android.media.MediaPlayer;

import java.io.IOException;

//播放完成时通知停止监听
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer.StopListener listener;

    public MediaCompletionListener(AudioPlayer.StopListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        try {
            listener.onStop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
