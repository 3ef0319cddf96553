/*
 * Tracks a MediaRecorder, its output path in the app cache directory, and the timing of a
 * recording. stopRecording measures the elapsed milliseconds since startTime, stops the recorder
 * only when more than one second has passed, then releases it and clears the recording flag.
 */
package app.chat.media;

import android.media.MediaRecorder;

import com.briletia.passenger.base.utils.FileUtils;

import app.log.Logt;

public class AudioRecorder {
    public MediaRecorder recorder;
    public String filePath;
    public long startTime;
    public long duration;
    public boolean recording;

    public AudioRecorder() {
        this.recorder = null;
        this.filePath = FileUtils.cacheDir.getAbsolutePath() + "/tempAudio";
    }

    public long getDurationSeconds() {
        // Integer division truncates: 2500 ms gives 2, and anything under 1000 ms gives 0.
        return this.duration / 1000;
    }

    public void stopRecording() {
        if (this.filePath == null)
            return;
        this.duration = System.currentTimeMillis() - this.startTime;
        try {
            // Recordings of 1000 ms or less skip stop() and are only released. For longer ones a
            // RuntimeException from stop() is caught and logged, so release still runs.
            if (this.duration > 1000) {
                try {
                    this.recorder.stop();
                } catch (RuntimeException e) {
                    Logt.d("chat_module_RecorderUtil", "stop() failed");
                }
            }
            this.recorder.release();
            this.recorder = null;
            // If release throws, recorder and recording keep their old values and only a
            // log line is written.
            this.recording = false;
            return;
        } catch (Exception e) {
            Logt.d("chat_module_RecorderUtil", "release() failed");
        }
    }
}
