/*
 * Wraps one MediaPlayer built from a resource id. init creates it once and routes completion
 * through MediaPlayerCompletionListener to the public completionListener; restart rewinds and
 * plays, pause stops a playing player, and release stops and frees it. restart, pause and release
 * do nothing while player is null, so init must come first, and calling init after release builds
 * a fresh player. Every method logs and prints, but never throws, the exceptions it catches.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;

import app.log.CommonUtilsKt;

public class MediaPlayerManager {
    private static final String TAG = "MediaPlayerManager";
    public MediaPlayer player;
    public MediaPlayer.OnCompletionListener completionListener;

    public void init(Context activity, int voiceId) {
        CommonUtilsKt.logDefault(TAG, "init: ");
        try {
            // A second init call keeps the existing player and ignores the new voiceId; call
            // release first to switch sounds.
            if (player == null) {
                player = MediaPlayer.create(activity, voiceId);
                player.setOnCompletionListener(new MediaPlayerCompletionListener(this));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void release() {
        CommonUtilsKt.logDefault(TAG, "release: ");
        try {
            if (player != null) {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                player.release();
            }
            // Cleared even when the player was already null; a failing stop does not keep the
            // reference.
            player = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void restart() {
        CommonUtilsKt.logDefault(TAG, "restart: ");
        try {
            if (player != null) {
                // Seeking to 0 before start makes this replay from the beginning, whether playback
                // had completed or was paused midway.
                player.seekTo(0);
                player.start();
                CommonUtilsKt.logDefault(TAG, "restart: success");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void pause(){
        CommonUtilsKt.logDefault(TAG, "pause: ");
        try {
            // The isPlaying check means pause is only sent to a player that is currently playing.
            if (player != null && player.isPlaying()) {
                player.pause();
                CommonUtilsKt.logDefault(TAG, "pause: success");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
