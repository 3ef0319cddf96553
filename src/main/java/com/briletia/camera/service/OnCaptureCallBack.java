package com.briletia.camera.service;

import android.hardware.Camera;

/**
 * What a camera fragment hands its host while it shoots: frames, the picture's bytes, and the
 * paths of the saved photo and video. A host takes only the events it needs; the others do
 * nothing.
 */
public interface OnCaptureCallBack {

    default void onTakePicture(byte[] data, Camera camera) {
    }

    default void onPreviewFrame(byte[] data, Camera camera) {
    }

    default void onSavePhotoFile(String path) {
    }

    default void onSaveVideoFile(String path) {
    }

    /** The recorder stopped by itself (its maximum length reached). */
    default void onAutoStopRecordVideo() {
    }
}
