package com.briletia.camera.service;

/**
 * Links the video controls to the host that drives the recorder.
 */
public interface OnCaptureVideoCallBack {

    void onStartCapture();

    /** isGiveUp true: the rider gave the recording up, and what was recorded is deleted. */
    void onStopCapture(boolean isGiveUp);

    void onSwitchCamera();

    void onClose();
}
