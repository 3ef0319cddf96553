/*
 * Releases the fragment's voice guide player as soon as its clip finishes, reading the voiceGuide
 * field at completion time.
 */
package elderly.fastcall;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ExactlyCallFragment fragment;

    public PlaybackCompletionListener(ExactlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ExactlyCallFragment fragment = this.fragment;
        fragment.voiceGuide.release();
    }
}
