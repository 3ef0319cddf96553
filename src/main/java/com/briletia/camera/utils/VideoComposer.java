package com.briletia.camera.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins video files one after another into a single mp4, copying their video and audio samples
 * without re-encoding. The tracks of the first file set the output format.
 */
public class VideoComposer {
    private final List<String> videoPaths;
    private final String outputPath;

    public VideoComposer(List<String> videoPaths, String outputPath) {
        this.videoPaths = videoPaths;
        this.outputPath = outputPath;
    }

    /** Returns true when every file was copied into the output. */
    public boolean joinVideo() {
        if (videoPaths == null || videoPaths.isEmpty()) {
            return false;
        }
        MediaMuxer muxer = null;
        MediaExtractor openExtractor = null;
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = -1;
            int audioTrack = -1;
            MediaExtractor first = new MediaExtractor();
            openExtractor = first;
            first.setDataSource(videoPaths.get(0));
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = muxer.addTrack(format);
                } else if (mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = muxer.addTrack(format);
                }
            }
            first.release();
            openExtractor = null;
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String path : videoPaths) {
                MediaExtractor extractor = new MediaExtractor();
                openExtractor = extractor;
                extractor.setDataSource(path);
                long lastUs = 0;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    int target = mime == null ? -1
                            : mime.startsWith("video/") ? videoTrack
                            : mime.startsWith("audio/") ? audioTrack : -1;
                    if (target < 0) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        info.offset = 0;
                        info.size = size;
                        info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                        info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        muxer.writeSampleData(target, buffer, info);
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                    extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                }
                extractor.release();
                openExtractor = null;
                offsetUs += lastUs + 1;
            }
            muxer.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (openExtractor != null) {
                try {
                    openExtractor.release();
                } catch (Exception ignored) {
                }
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
