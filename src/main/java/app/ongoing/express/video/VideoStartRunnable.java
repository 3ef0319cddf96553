/*
 * Runnable whose run exits the held ongoing video view, the same action the completion listener
 * takes.
 */
package app.ongoing.express.video;

import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView;

public final class VideoStartRunnable implements Runnable {
    public final OnGoingVideoView videoView;

    public VideoStartRunnable(OnGoingVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        videoView.exitVideoView();
    }
}
