/*
 * When the small video view reports that playback has completed, onCompletion exits the ongoing
 * video view held by this listener.
 */
package app.ongoing.express.video;

import com.t3.video.widget.T3SmallVideoView;
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView;

public final class VideoCompletionListener implements T3SmallVideoView.OnCompletionListener {
    public final OnGoingVideoView videoView;

    public VideoCompletionListener(OnGoingVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion() {
        videoView.exitVideoView();
    }
}
