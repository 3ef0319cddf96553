/*
 * Plays audio files through one shared MediaPlayer held by the static instance. Before each clip
 * the registered StopListener, if any, is told to stop. The player is then reset, given the
 * stream's file descriptor, prepared synchronously and started, and IO errors are only logged.
 */
package app.chat.media;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

import app.log.Logt;

public class AudioPlayer {
    public static AudioPlayer instance = new AudioPlayer();
    public MediaPlayer player;
    public StopListener listener;

    public AudioPlayer() {
        player = new MediaPlayer();
    }

    //播放声音文件
    public void play(FileInputStream fis) {
        try {
            if (listener != null)
                listener.onStop();

            // reset returns the reused player to the idle state, the only state in which
            // setDataSource is allowed.
            player.reset();
            player.setDataSource(fis.getFD());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Logt.d("chat_module_MediaUtil", "play error:" + e);
        }
    }

    public interface StopListener {
        void onStop() throws IOException;
    }
}
