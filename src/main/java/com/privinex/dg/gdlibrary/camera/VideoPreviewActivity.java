/*
 * Plays back a recorded video, given as a Uri in the "video" extra, and lets the user accept or
 * discard it. The play button shows once the player is prepared and again when playback ends, and
 * hides while playing. The clear button finishes with RESULT_CANCELED and the select button with
 * RESULT_OK; CaptureVideoActivity reads this result to decide whether to return the video.
 */
package com.privinex.dg.gdlibrary.camera;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.privinex.dg.gdlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoPreviewActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {
    public VideoView videoView;
    public ImageButton playButton;
    public ImageButton clearButton;
    public ImageButton selectButton;

    public VideoPreviewActivity() {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.gd_activity_video_preview);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        this.videoView = (VideoView)this.findViewById(R.id.gd_video_view);
        this.playButton = (ImageButton)this.findViewById(R.id.gd_play_video);
        this.clearButton = (ImageButton)this.findViewById(R.id.gd_clear_video);
        this.selectButton = (ImageButton)this.findViewById(R.id.gd_select_video);
        Uri videoUri = (Uri)this.getIntent().getParcelableExtra("video");
        this.videoView.setVideoURI(videoUri);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnCompletionListener(this);
        this.playButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        this.playButton.setVisibility(View.VISIBLE);
        // Seeking to 1 ms makes a frame near the start show before play is pressed.
        this.videoView.seekTo(1);
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // Showing the button again lets the user replay from the start with another tap.
        this.playButton.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.gd_play_video) {
            this.playButton.setVisibility(View.GONE);
            this.videoView.start();
        } else if(v.getId() == R.id.gd_clear_video) {
            // The isFinishing check stops a second tap during finishing from setting the result
            // again.
            if(!this.isFinishing()) {
                this.setResult(Activity.RESULT_CANCELED);
                this.finish();
            }
        } else if(v.getId() == R.id.gd_select_video && !this.isFinishing()) {
            // No Intent data is attached; the caller keeps its own copy of the Uri and returns
            // that.
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
