/*
 * Runs a full-screen video capture screen. A record button toggles recording on a CameraView into
 * the path given in the "file" extra, a chronometer shows elapsed seconds, and a second button
 * switches cameras. When the camera listener delivers the finished file, the UI returns to idle
 * and the file's Uri is sent to VideoPreviewActivity with request code 10001. If the preview
 * returns RESULT_OK, that Uri becomes this activity's result data and the activity finishes. The
 * Uri is kept in saved instance state so the result can still be returned after the activity is
 * recreated.
 */
package com.privinex.dg.gdlibrary.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.util.CommonHelper;

import com.privinex.cameraview.CameraView;
import com.privinex.cameraview.c0;
import com.privinex.cameraview.e_2;
import com.privinex.cameraview.f_2;
import com.privinex.cameraview.h_2;
import com.privinex.dg.gdlibrary.R;
import com.privinex.dg.gdlibrary.modle.Const;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class CaptureVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private RecordVideoButton recordButton;
    private Chronometer timer;
    private CameraView cameraView;
    public ImageButton switchButton;
    /**
     * Mirrors the record button's toggle; the finished-file callback sets it back to false.
     */
    private boolean recording = false;
    private Uri videoUri = null;
    private String inputFile = null;

    private f_2 cameraListener = new f_2() {
        @Override
        public void a(h_2 options) {
            super.a(options);
            // The size cap is 300 * 1024 * 1024 = 314572800 bytes. The duration cap is
            // Const.MAX_VIDEO_TIME multiplied by 1000, the same value the chronometer stops at.
            cameraView.setVideoMaxSize(300 * 1024 * 1024);
            cameraView.setVideoMaxDuration(Const.MAX_VIDEO_TIME * 1000);
        }

        @Override
        public void a(File file) {
            super.a(file);
            // The timer, switch button and record button return to idle before the preview opens,
            // so the screen is ready again if the preview is discarded.
            timer.stop();
            switchButton.setVisibility(View.VISIBLE);
            timer.setVisibility(View.GONE);
            recording = false;
            recordButton.setRecording(false);
            Intent intent = new Intent(CaptureVideoActivity.this, VideoPreviewActivity.class);
            Uri videoUri = Uri.fromFile(file);
            // The Uri is kept in the field as well as the extra because onActivityResult needs it
            // after the preview closes, and onSaveInstanceState saves it.
            CaptureVideoActivity.this.videoUri = videoUri;
            intent.putExtra("video", videoUri);
            startActivityForResult(intent, 10001);
        }

        @Override
        public void a() {
            super.a();
        }

        @Override
        public void a(@NonNull e_2 error) {
            super.a(error);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.gd_activity_capture_video);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        if (getIntent() != null) {
            // inputFile is the target path; onClick wraps it in a File when capture begins.
            this.inputFile = getIntent().getStringExtra("file");
        }
        this.recordButton = (RecordVideoButton)this.findViewById(R.id.gd_record);
        this.recordButton.setOnClickListener(this);
        this.cameraView = (CameraView)this.findViewById(R.id.gd_camera);
        this.cameraView.setSessionType(c0.VIDEO);
        this.cameraView.setLifecycleOwner(this);
        this.cameraView.a(cameraListener);
        this.switchButton = (ImageButton)this.findViewById(R.id.gd_switch_camera);
        this.switchButton.setOnClickListener(this);
        this.timer = (Chronometer)this.findViewById(R.id.gd_timer);
        this.timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Whole seconds since the base set when recording started, e.g. 7 shows "07" and
                // 25 shows "25".
                int time = (int)((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L);
                String hms;
                if(time < 10) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("0");
                    sb.append(time);
                    hms = sb.toString();
                } else if(time > Const.MAX_VIDEO_TIME) {
                    hms = CommonHelper.appendIntString(new StringBuilder(), Const.MAX_VIDEO_TIME, "");
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(time);
                    sb.append("");
                    hms = sb.toString();
                }

                chronometer.setText(hms);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted preview (RESULT_OK) returns the video URI to the caller; a
        // discarded one keeps this screen open.
        if(requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            this.videoUri.toString();
            Intent intent = new Intent();
            intent.setData(this.videoUri);
            this.setResult(Activity.RESULT_OK, intent);
            if(!this.isFinishing()) {
                this.finish();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null is stored when nothing has been recorded yet; restore only replaces the field
        // when a value was saved.
        outState.putString("VIDEO_KEY", this.videoUri != null ? this.videoUri.toString() : null);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String videoUri = savedInstanceState.getString("VIDEO_KEY");
        if(videoUri != null) {
            this.videoUri = Uri.parse(videoUri);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gd_record) {
            // The state and button icon flip first. Only when cameraView.d() returns false is the
            // switch button hidden, the timer restarted from zero and capture begun into
            // inputFile. Turning recording off calls cameraView.g().
            this.recording = !this.recording;
            this.recordButton.setRecording(this.recording);
            if(this.recording) {
                if(!this.cameraView.d()) {
                    this.switchButton.setVisibility(View.GONE);
                    this.timer.setVisibility(View.VISIBLE);
                    this.timer.setBase(SystemClock.elapsedRealtime());
                    this.timer.start();
                    this.cameraView.a(new File(this.inputFile));
                }
            } else {
                this.cameraView.g();
            }
        } else if (id == R.id.gd_switch_camera) {
            this.cameraView.h();
        }
        // Every click, whatever the view, is passed to the Sensors Data auto-track helper after it
        // is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
