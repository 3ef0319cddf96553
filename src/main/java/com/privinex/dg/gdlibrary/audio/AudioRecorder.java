/*
 * Records microphone audio into files named by timestamp under a GDMedia folder in the app's files
 * directory. It reports a scaled amplitude about once a second, then the finished file and its
 * length, through RecordListener. startRecording configures and starts a MediaRecorder and then
 * starts a Handler task that reposts itself. stop ends the recording and hands the file to the
 * listener, while cancel ends it and deletes the file. Both clear pending Handler callbacks before
 * touching the recorder, which ends the amplitude loop.
 */
package com.privinex.dg.gdlibrary.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import app.log.LogUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

    private MediaRecorder recorder;
    private String tag = "AudioRecordUtils";
    private String outputFile;
    private String directory;
    private long startTime;
    private RecordListener listener;

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so
     * amplitude callbacks run on that thread.
     */
    private final Handler handler = new Handler();
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };

    public interface RecordListener {
        //录音回调
        void onFinish(String audioFile, long time);

        //振幅回调
        void onAmplitude(double amplitude, long time);
    }

    public AudioRecorder(Context context) {
        this(context.getFilesDir() + "/GDMedia/");
    }

    private AudioRecorder(String directory) {
        File path = new File(directory);
        if (!path.exists()) {
            if (!path.mkdirs()) {
                LogUtils.error(tag, "Create path error");
            }
        }
        this.directory = directory;
    }


    private void reportProgress() {
        if (this.recorder != null) {
            // The peak amplitude since the last call, from 0 to 32767, is scaled onto 1..15.
            // Silence gives 1, 16384 gives round(1 + 7.0) = 8, and full scale rounds to 15.
            double amp = Math.round(1.0D + 14.0D * (this.recorder.getMaxAmplitude()) / 32768.0D);
            if (this.listener != null) {
                this.listener.onAmplitude(amp, System.currentTimeMillis() - this.startTime);
            }
            // Reposting only while recorder is non-null keeps the reports coming about every 1000
            // ms until stop or cancel nulls the recorder.
            handler.postDelayed(progressTask, 1000);
        }
    }

    public void cancel() {
        try {
            handler.removeCallbacksAndMessages(null);
            this.recorder.stop();
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.recorder != null) {
                this.recorder.reset();
                this.recorder.release();
            }
            this.recorder = null;
        }
        if (this.outputFile != null) {
            File e = new File(this.outputFile);
            if (e.exists() && !e.delete()) {
                LogUtils.error(tag, "Delete file failed!");
            }
            // The path is cleared once the file is handled, so the deleted recording is no longer
            // tracked.
            this.outputFile = "";
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        // An existing recorder is reused. stop, cancel and the failure paths all null it, so a
        // fresh one is normally made per recording.
        if (this.recorder == null) {
            this.recorder = new MediaRecorder();
        }

        try {
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The name is the current time in milliseconds with ".mp3", although the encoder is
            // AAC in the default output format.
            this.outputFile = this.directory + System.currentTimeMillis() + ".mp3";
            this.recorder.setOutputFile(this.outputFile);
            // MediaRecorder stops capturing after 60000 ms; stop caps the reported length at the
            // same limit.
            this.recorder.setMaxDuration(60000);
            this.recorder.prepare();
            this.recorder.start();
            this.startTime = System.currentTimeMillis();
            // Called right after start, so the first amplitude report is sent at once and later
            // ones follow about every second.
            this.reportProgress();
        } catch (IllegalStateException e) {
            LogUtils.error(tag, e.getMessage());
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
        } catch (IOException e) {
            LogUtils.error(tag, e.getMessage());
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
        }

    }

    public long stop() {
        if (this.recorder == null) {
            return 0L;
        } else {
            long stopTime = System.currentTimeMillis();
            long intervalTime;
            try {
                handler.removeCallbacksAndMessages(null);
                this.recorder.stop();
                this.recorder.reset();
                this.recorder.release();
                this.recorder = null;
                // The length given to onFinish is capped, e.g. 61500 ms elapsed is reported as
                // 60000.
                intervalTime = stopTime - this.startTime > 60000L ? 60000L : stopTime - this.startTime;
                if (this.listener != null) {
                    this.listener.onFinish(this.outputFile, intervalTime);
                }
                this.outputFile = "";
            } catch (RuntimeException ex) {
                if (this.recorder != null) {
                    this.recorder.reset();
                    this.recorder.release();
                }

                this.recorder = null;
                File file = new File(this.outputFile);
                if (file.exists() && !file.delete()) {
                    LogUtils.error(tag, "Delete file failed!");
                }
                this.outputFile = "";
            }
            // The returned length is uncapped and is returned even when stopping failed, unlike
            // the value passed to onFinish.
            return stopTime - this.startTime;
        }
    }
}
