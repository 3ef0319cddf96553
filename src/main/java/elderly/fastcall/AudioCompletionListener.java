/*
 * Releases the fragment's voice player once the clip loaded in initView2 finishes, so the player
 * holds nothing after one playback.
 */
package elderly.fastcall;

import android.media.MediaPlayer;

public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ElderlyFastCallFragment fragment;

    public AudioCompletionListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        fragment.voicePlayer.release();
    }
}
