package com.briletia.camera.service;

/**
 * Links the video controls to the host that uploads the recording.
 */
public interface OnUploadListener {

    void onStartUpload();

    /** The rider confirmed stopping the running upload. */
    void onStopUpload();

    /** The rider chose to go on with the running upload. */
    void onBackUpload();

    /** After a failed upload: try again. */
    void onStartUploadAgain();

    /** After a failed upload: give it up. */
    void onStopUploadAgain();
}
