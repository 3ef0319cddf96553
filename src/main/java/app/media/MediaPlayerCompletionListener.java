/*
 * Forwards a MediaPlayer's completion to whatever completionListener the manager holds when
 * playback ends, so that callback can be set or replaced after the player is created; nothing is
 * called while it is null.
 */
package app.media;

import android.media.MediaPlayer;

public final class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerManager playerManager;

    public MediaPlayerCompletionListener(MediaPlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @Override
    public final void onCompletion(MediaPlayer it) {
        MediaPlayer.OnCompletionListener listener = playerManager.completionListener;
        if (listener != null) {
            listener.onCompletion(it);
        }
    }
}
