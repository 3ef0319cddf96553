package chat.view;

import android.graphics.drawable.AnimationDrawable;

import app.chat.media.AudioPlayer;

/**
 * Stops a voice message's playing animation when its playback ends or another clip starts.
 */
public class DrawableStopCallback implements AudioPlayer.StopListener {
    public final AnimationDrawable animation;

    public DrawableStopCallback(AnimationDrawable animation) {
        this.animation = animation;
    }

    @Override
    public void onStop() {
        animation.stop();
        // Back to the first frame, the still icon.
        animation.selectDrawable(0);
    }
}
