/*
 * Reports a taken photo's type and file path, or a back tap.
 */
package com.briletia.camera.take;

public interface ITakePhotoSuccessCallBack {
    void takePhotoSuccess(int type, String takePhotoPath);
    void onBackClick();
}
