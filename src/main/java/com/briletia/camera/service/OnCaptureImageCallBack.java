/*
 * Callbacks a capture host implements so its fragments can drive preview, capture, cropping,
 * confirmation and closing.
 */
package com.briletia.camera.service;

public interface OnCaptureImageCallBack {

    void onSelectCutPicture(int[] mMaskRectArea);

    void preCommit();

    void comfirm();

    void onStartCaptureImage();

    void onStartCameraPreview();

    boolean isOpenLightWhernCapture();

    void onClose();
}
