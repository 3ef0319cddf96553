package com.briletia.camera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera's preview surface. Its CameraManager opens the camera onto the surface once the
 * surface has its size (and again after each change, which restarts the preview), and releases
 * the camera when the surface goes (the screen left or hidden).
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private CameraManager mCameraManager;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setmCameraManager(CameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCameraManager != null) {
            mCameraManager.openCamera(this, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCameraManager != null) {
            mCameraManager.releaseCamera();
        }
    }
}
